// Stand-in for androidx.compose.foundation.text.TextAutoSize and BasicText's autoSize parameter
// (foundation 1.8+), which the registry does not serve (foundation-android 1.8.0, 1.8.2, 1.9.0
// tried; the build has 1.7.2): step-based auto size on top of 1.7's BasicText, shrinking the font
// by one step after each layout that overflows, down to the minimum size.
package androidx.compose.foundation.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/** How BasicText picks its font size to fit its bounds. */
interface TextAutoSize {
    companion object {
        /** Font sizes from maxFontSize down to minFontSize, stepSize apart; the largest that fits wins. */
        fun StepBased(
            minFontSize: TextUnit = 12.sp,
            maxFontSize: TextUnit = 112.sp,
            stepSize: TextUnit = 0.25.sp
        ): TextAutoSize = StepBasedTextAutoSize(minFontSize, maxFontSize, stepSize)
    }
}

private class StepBasedTextAutoSize(
    val minFontSize: TextUnit,
    val maxFontSize: TextUnit,
    val stepSize: TextUnit
) : TextAutoSize

/**
 * BasicText that fits its font size with [autoSize]: it starts at the largest size and takes one
 * step down after each layout that overflows, drawing only once the text fits (or the smallest
 * size is reached).
 */
@Composable
fun BasicText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    autoSize: TextAutoSize?
) {
    val stepBased = autoSize as? StepBasedTextAutoSize
    if (stepBased == null) {
        BasicText(text, modifier, style, overflow = overflow, softWrap = softWrap, maxLines = maxLines, minLines = minLines)
        return
    }
    val largest = if (stepBased.maxFontSize.isSpecified) stepBased.maxFontSize.value else style.fontSize.value
    val smallest = stepBased.minFontSize.value
    var fontSize by remember(text, largest, smallest) { mutableStateOf(largest) }
    var fits by remember(text, largest, smallest) { mutableStateOf(false) }
    BasicText(
        text,
        modifier.drawWithContent { if (fits) drawContent() },
        style.copy(fontSize = fontSize.sp),
        onTextLayout = { result ->
            if (result.hasVisualOverflow && fontSize > smallest) {
                fontSize = maxOf(smallest, fontSize - stepBased.stepSize.value)
            } else {
                fits = true
            }
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines
    )
}
