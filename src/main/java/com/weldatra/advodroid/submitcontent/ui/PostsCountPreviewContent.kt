/*
 * Draws a post count as white, condensed device-font text inside an animated-content transition.
 * The size comes from a shared mutable state passed to the constructor. Reading textSize.value
 * during composition makes the text recompose whenever that state is set. The size goes through
 * getNonScaledSp before use.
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

import com.weldatra.advodroid.util.getNonScaledSp

internal class PostsCountPreviewContent(
    private val textSize: MutableState<TextUnit>
) {
    @Composable
    fun AnimatedContentScope.drawPostsCount(count: Int) {
        // The -0.05em letter spacing pulls characters closer together, for example by about 1sp at
        // a 20sp size.
        Text(
            text = "$count",
            color = Color.White,
            fontSize = getNonScaledSp(textSize.value),
            fontFamily = FontFamily(
                Font(
                    familyName = DeviceFontFamilyName("sans-serif-condensed"),
                    weight = FontWeight.Normal
                )
            ),
            letterSpacing = (-0.05).em
        )
    }
}
