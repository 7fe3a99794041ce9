/*
 * Renders the count string in white, condensed, extra-bold type at the size held in textSizeState,
 * with the letters set slightly tighter.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

import com.weldatra.advodroid.util.nonScaledSp

/**
 * The AnimatedContentScope receiver means this can only be called from an AnimatedContent content
 * block, as SubmissionContentItem does.
 */
@Composable
fun AnimatedContentScope.SubmissionCountTextContent(
    textSizeState: MutableState<TextUnit>,
    count: MutableState<String>
) {
    // Letter spacing of -0.05 em scales with the font size, so at 40 sp each character moves 2 sp
    // closer to the next.
    Text(
        text = count.value,
        color = Color.White,
        fontSize = textSizeState.value.nonScaledSp,
        fontFamily = FontFamily(
            Font(DeviceFontFamilyName("sans-serif-condensed"), weight = FontWeight.ExtraBold)
        ),
        letterSpacing = (-0.05).em
    )
}
