/*
 * Compose helpers for the app's screens: resource lookups for dimensions, text sizes, plurals and
 * colours, count shortening, HTML-span conversion, click and focus modifiers, status-bar set-up,
 * and expanding text and zoomable images. Every dimension alias returns dimensionResource of its
 * id, and the lookups are read-only composables that read the current resources. limitCount,
 * addEmptyLines and spannedToAnnotatedString run outside composition. The composables and composed
 * modifiers keep their own state with remember, one copy per call site.
 */
package com.weldatra.advodroid.util

import android.app.Activity
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import coil.compose.SubcomposeAsyncImage
import com.weldatra.advodroid.R
import java.util.Locale

// ---- dimensions ----

@Composable
@ReadOnlyComposable
fun getDimen(@DimenRes id: Int): Dp = dimensionResource(id)

/**
 * This is the receiver form of getDimen. Without the JvmName, both forms would compile to the same
 * static getDimen(int) with the same composer parameters and clash on the JVM.
 */
@Composable
@ReadOnlyComposable
@JvmName("getDimenOf")
fun Int.getDimen(): Dp = dimensionResource(this)

@Composable
@ReadOnlyComposable
fun Int.toDimen(): Dp = dimensionResource(this)

/**
 * The aliases from here down to dimenResToDp all return dimensionResource(id) unchanged, so a call
 * site can use any of them.
 */
@Composable
@ReadOnlyComposable
fun dimen(@DimenRes id: Int): Dp = dimensionResource(id)

@Composable
@ReadOnlyComposable
fun dimenToDp(@DimenRes id: Int): Dp = dimensionResource(id)

@Composable
@ReadOnlyComposable
fun dimenResource(@DimenRes id: Int): Dp = dimensionResource(id)

@Composable
@ReadOnlyComposable
fun dimenResourceToDp(@DimenRes id: Int): Dp = dimensionResource(id)

@Composable
@ReadOnlyComposable
fun dimenResToDp(@DimenRes id: Int): Dp = dimensionResource(id)

/**
 * Each padding helper reads one fixed dimension resource, so changing a value in the resources
 * changes every screen that uses the helper.
 */
@Composable
@ReadOnlyComposable
fun standardPadding(): Dp = dimensionResource(R.dimen.standard_padding)

@Composable
@ReadOnlyComposable
fun halfPadding(): Dp = dimensionResource(R.dimen.half_padding)

@Composable
@ReadOnlyComposable
fun miniPadding(): Dp = dimensionResource(R.dimen.mini_padding)

@Composable
@ReadOnlyComposable
fun miniHalfPadding(): Dp = dimensionResource(R.dimen.mini_half_padding)

@Composable
@ReadOnlyComposable
fun mediumPadding(): Dp = dimensionResource(R.dimen.medium_padding)

@Composable
@ReadOnlyComposable
fun mediumUpperOverPadding(): Dp = dimensionResource(R.dimen.medium_upper_over_padding)

/** Padding around a sheet's title. */
@Composable
@ReadOnlyComposable
fun titlePadding(): Dp = dimensionResource(R.dimen.standard_padding)

/** Space between the items of a row or list. */
@Composable
@ReadOnlyComposable
fun itemSpacing(): Dp = dimensionResource(R.dimen.half_padding)

/** Space between an icon and its label. */
@Composable
@ReadOnlyComposable
fun iconTextSpacing(): Dp = dimensionResource(R.dimen.mini_padding)

@Composable
@ReadOnlyComposable
fun horizontalMargin(): Dp = dimensionResource(R.dimen.activity_horizontal_margin)

/** Corner radius of cards and buttons. */
@Composable
@ReadOnlyComposable
fun cornerRadius(): Dp = dimensionResource(R.dimen.half_padding)

// ---- text sizes ----

/** A text-size dimension as sp, as declared (it follows the user's font scale). */
@Composable
@ReadOnlyComposable
fun fontDimensionResource(@DimenRes id: Int): TextUnit {
    // For an sp dimension, getDimension gives pixels already multiplied by scaledDensity, and
    // dividing back gives the declared number. For example, 16sp at scaledDensity 3 is 48px, and
    // 48 / 3 = 16, returned as 16.sp so Compose applies the font scale again when drawing.
    val resources = LocalContext.current.resources
    @Suppress("DEPRECATION")
    return (resources.getDimension(id) / resources.displayMetrics.scaledDensity).sp
}

@Composable
@ReadOnlyComposable
fun getFontDimension(@DimenRes id: Int): TextUnit = fontDimensionResource(id)

/** The same size whatever the user's font scale. */
val TextUnit.nonScaledSp: TextUnit
    /**
     * Compose multiplies sp by fontScale when drawing, so dividing first cancels it. For example,
     * 14.sp at fontScale 1.3 becomes about 10.77.sp, which is drawn at the size 14.sp has at scale
     * 1. The getter is composable, so it can only be read during composition.
     */
    @Composable
    @ReadOnlyComposable
    get() = (value / LocalDensity.current.fontScale).sp

@Composable
@ReadOnlyComposable
fun getNonScaledSp(size: TextUnit): TextUnit = size.nonScaledSp

// ---- strings ----

@Composable
@ReadOnlyComposable
fun pluralResource(@PluralsRes id: Int, count: Int, vararg formatArgs: Any): String =
    pluralStringResource(id, count, *formatArgs)

@Composable
@ReadOnlyComposable
fun quantityStringResource(@PluralsRes id: Int, count: Int, vararg formatArgs: Any): String =
    pluralStringResource(id, count, *formatArgs)

@Composable
@ReadOnlyComposable
fun formatedText(@StringRes id: Int, args: Array<out Any>): String = stringResource(id, *args)

@Composable
@ReadOnlyComposable
fun Int.formatedText(): String = stringResource(this)

/**
 * The count in the plural text; from a thousand on it is shortened to "1.2K", "3M" (one
 * decimal, dropped when it is 0), the plural chosen by the full count.
 */
@Composable
@ReadOnlyComposable
fun getLimitedCount(count: Int, @PluralsRes pluralsId: Int): String =
    pluralStringResource(pluralsId, count, limitCount(count))

/**
 * This is named getLimitedCountOf on the JVM because it and getLimitedCount(count, pluralsId)
 * would both compile to a static method taking two ints.
 */
@Composable
@ReadOnlyComposable
@JvmName("getLimitedCountOf")
fun Int.getLimitedCount(@PluralsRes pluralsId: Int): String = getLimitedCount(this, pluralsId)

/** 999 → "999", 1000 → "1K", 1250 → "1.2K", 2500000 → "2.5M". */
fun limitCount(count: Int): String {
    // Formats a value already divided down to thousands or millions with one decimal and the
    // suffix, dropping a zero decimal: 1000 gives "1.0", which is trimmed to "1K".
    fun short(value: Double, suffix: String): String {
        // Flooring to tenths before formatting makes the text truncate rather than round. For
        // example, 1999 gives 1.999, and floor(19.99) / 10 = 1.9, so the result is "1.9K" and not
        // "2.0K". Locale.US keeps the dot that the next line looks for.
        val text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10)
        return text.removeSuffix(".0") + suffix
    }
    // Negative counts fall in the first branch and print unchanged, and 999999 gives "999.9K",
    // never "1000K".
    return when {
        count < 1_000 -> count.toString()
        count < 1_000_000 -> short(count / 1_000.0, "K")
        else -> short(count / 1_000_000.0, "M")
    }
}

/** Pads the text with line breaks so it fills at least lines lines. */
fun addEmptyLines(text: String?, lines: Int): String {
    val value = text ?: ""
    val present = value.lines().size
    return if (present >= lines) value else value + "\n".repeat(lines - present)
}

/** Bold, italic, underline and links of the HTML text, as an AnnotatedString. */
fun spannedToAnnotatedString(spanned: Spanned?): AnnotatedString {
    if (spanned == null) return AnnotatedString("")
    return buildAnnotatedString {
        // The plain text goes in first at offset 0, so each span's start and end in spanned index
        // the same characters here.
        append(spanned.toString())
        // Asking for Any returns every span of the text. The when below keeps only bold, italic,
        // bold-italic, underline and URL spans, so any other kind, such as a colour span or a
        // normal StyleSpan, is dropped.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    Typeface.BOLD_ITALIC -> addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end
                    )
                }
                is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                is URLSpan -> {
                    addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                    // The link is stored under the tag "URL" over the same range, so a click
                    // handler can read it back with getStringAnnotations("URL", offset, offset).
                    addStringAnnotation("URL", span.url, start, end)
                }
            }
        }
    }
}

// ---- colours ----

@Composable
@ReadOnlyComposable
fun parseColorResource(@ColorRes id: Int): Color = colorResource(id)

/** "#RRGGBB" or "#AARRGGBB" (or a colour name) as a Compose colour; null when it does not parse. */
fun Color.Companion.parseComposeColor(color: String?): Color? {
    if (color.isNullOrBlank()) return null
    return try {
        // parseColor takes a hex string or a known colour name and returns an ARGB int, with full
        // alpha for "#RRGGBB". Trimming lets padded input through, and a bad string throws, which
        // the catch turns into null.
        Color(android.graphics.Color.parseColor(color.trim()))
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * A ripple that draws nothing, for LocalRippleTheme (deprecated at error level in Compose 1.7,
 * still what the like button provides).
 */
@Suppress("DEPRECATION_ERROR")
fun getTransparentRipple(): androidx.compose.material.ripple.RippleTheme = TransparentRippleTheme

/**
 * Zero alpha in every state plus a transparent colour means no part of the ripple shows.
 */
@Suppress("DEPRECATION_ERROR")
private object TransparentRippleTheme : androidx.compose.material.ripple.RippleTheme {
    @Composable
    override fun defaultColor(): Color = Color.Transparent

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}

// ---- modifiers ----

/** An unbounded ripple of radius (default R.dimen.compose_ripple_radius) around the click. */
fun Modifier.borderlessClickable(
    radius: Dp = Dp.Unspecified,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // Dp.Unspecified marks that no radius was given. The resource is read here, inside composed,
    // because dimensionResource needs the composition.
    val rippleRadius = if (radius == Dp.Unspecified) dimensionResource(R.dimen.compose_ripple_radius) else radius
    BorderlessClickableModifier(rippleRadius.value, enabled, onClick).clickableModifier(Modifier)
}

fun Modifier.borderlessClickable(action: () -> Unit): Modifier = borderlessClickable(onClick = action)

/** For a modifier chosen by a condition: the borderless click on its own. */
fun borderlessClickable(enabled: Boolean, onClick: () -> Unit): Modifier =
    Modifier.borderlessClickable(enabled = enabled, onClick = onClick)

/** A click without any ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // The interaction source is remembered per call site so it survives recompositions, and
    // indication null removes all press feedback, not just the ripple.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

/** A focused text field loses its focus when the keyboard is closed. */
fun Modifier.clearFocusOnKeyboardDismiss(): Modifier = composed {
    var isFocused by remember { mutableStateOf(false) }
    // This flag guards against clearing focus before the keyboard opens. Right after focus the IME
    // is still hidden, and without the flag that first hidden reading would clear the focus at
    // once.
    var keyboardAppearedSinceFocus by remember { mutableStateOf(false) }
    if (isFocused) {
        val imeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
        val focusManager = LocalFocusManager.current
        // Keyed by visibility, the effect runs again on each change: hidden, then shown (flag
        // set), then hidden (focus cleared).
        LaunchedEffect(imeVisible) {
            if (imeVisible) {
                keyboardAppearedSinceFocus = true
            } else if (keyboardAppearedSinceFocus) {
                focusManager.clearFocus()
            }
        }
    }
    // Only a real change updates the state, so a repeated callback with the same focus does not
    // reset the flag while the keyboard is up.
    onFocusChanged {
        if (isFocused != it.isFocused) {
            isFocused = it.isFocused
            if (it.isFocused) keyboardAppearedSinceFocus = false
        }
    }
}

// ---- views and windows ----

fun performHapticTick(view: View) {
    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
}

/** Transparent status bar with dark icons for the screen being composed. */
@Composable
fun applyStatusBarTheme() {
    val view = LocalView.current
    if (view.isInEditMode) return
    // SideEffect runs after each successful composition, so the bar is set again on every
    // recomposition of the caller. In a layout preview, or when the context is not itself an
    // Activity, the window is left unchanged.
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        @Suppress("DEPRECATION")
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        // A light appearance means dark status-bar icons, which stay visible on the transparent
        // bar over light content.
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
    }
}

/** A soft shadow under the bar above it. */
@Composable
fun drawBottomShadow(color: Color) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .background(Brush.verticalGradient(listOf(color, Color.Transparent)))
    )
}

// ---- text and images ----

/**
 * Text cut at maxLines with an ellipsis; a tap shows all of it, a second tap calls
 * onClickCallback.
 */
@Composable
fun appExpandingText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int,
    style: TextStyle = TextStyle.Default,
    lineHeight: TextUnit = TextUnit.Unspecified,
    onClickCallback: () -> Unit = {},
) {
    // Keyed on text, both flags reset when the text changes, so new text starts collapsed.
    var expanded by remember(text) { mutableStateOf(false) }
    var overflowing by remember(text) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.noRippleClickable {
            // When the text fits, overflowing stays false, and even the first tap goes to
            // onClickCallback.
            if (!expanded && overflowing) expanded = true else onClickCallback()
        },
        style = style,
        lineHeight = lineHeight,
        maxLines = if (expanded) Int.MAX_VALUE else maxLines,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { if (!expanded) overflowing = it.hasVisualOverflow }
    )
}

/** An image that zooms with two fingers and pans while zoomed; a tap calls onTap. */
@Composable
fun zoomableSubcomposeAsyncImage(model: Any?, onTap: () -> Unit) {
    // Scale stays between 1 and 5, and offset is the pan in pixels applied on top of it.
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Gestures are read on the Box and applied to the image. pointerInput is keyed on Unit, so the
    // detectors start once and keep running across recompositions.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Each gesture step multiplies the scale: at 4, a pinch with zoom 2 gives 8, which
                // is clamped to 5. Back at scale 1, the offset resets, so the image recentres and
                // cannot be panned.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(1f, 5f)
                    offset = if (scale == 1f) Offset.Zero else offset + pan
                }
            }
            .pointerInput(Unit) { detectTapGestures(onTap = { onTap() }) }
    ) {
        SubcomposeAsyncImage(
            model = model,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                    translationX = offset.x,
                    translationY = offset.y
                )
        )
    }
}
