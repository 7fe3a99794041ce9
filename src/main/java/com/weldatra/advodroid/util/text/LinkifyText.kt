package com.weldatra.advodroid.util.text

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

private const val URL_TAG = "URL"

/**
 * Text whose links (web, email, phone) are underlined: a tap on one opens it, a tap elsewhere
 * calls onClickCallback.
 */
@Composable
fun LinkifyText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    linkColor: Color = Color(0xFF1A73E8),
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    onClickCallback: () -> Unit = {},
) {
    val uriHandler = LocalUriHandler.current
    val annotated = remember(text, linkColor) { linkify(text, linkColor) }
    var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
    BasicText(
        text = annotated,
        modifier = modifier.pointerInput(annotated) {
            detectTapGestures { position ->
                val offset = layout?.getOffsetForPosition(position)
                val url = offset?.let { annotated.getStringAnnotations(URL_TAG, it, it).firstOrNull()?.item }
                if (url != null) uriHandler.openUri(url) else onClickCallback()
            }
        },
        style = style,
        maxLines = maxLines,
        overflow = overflow,
        onTextLayout = { layout = it },
    )
}

/** The text with each link Linkify finds (web, email, phone) marked and styled as a link. */
internal fun linkify(text: String, linkColor: Color): AnnotatedString = buildAnnotatedString {
    append(text)
    SpannableStr.linkify(text).forEach { link ->
        addStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline), link.start, link.end)
        addStringAnnotation(URL_TAG, link.url, link.start, link.end)
    }
}
