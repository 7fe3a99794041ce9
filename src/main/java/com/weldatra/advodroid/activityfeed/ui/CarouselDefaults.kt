/*
 * Builds CarouselColors for carousel components by wrapping four Compose colors in SolidColor
 * brushes and passing them to DefaultCarousalColors.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import com.weldatra.advodroid.R

/**
 * Both factories share one chain of defaults: contentColor copies containerColor, disabledColor is
 * contentColorFor(containerColor) at 25% alpha, and selectedColor copies disabledColor, so passing
 * only a container color makes the selected and disabled colors identical. colors and defColors
 * differ only in their default container color, which is the theme primary for colors and the
 * light_grey resource for defColors.
 */
object CarouselDefaults {

    /**colors of the carousels in carousel components*/
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = containerColor,
        disabledColor: Color = contentColorFor(containerColor).copy(alpha = 0.25f),
        selectedColor: Color = disabledColor,
    ) : CarouselColors = DefaultCarousalColors(
        containerColor = SolidColor(containerColor),
        contentColor = SolidColor(contentColor),
        disabledColor = SolidColor(disabledColor),
        selectedColor = SolidColor(selectedColor)
    )

    /**Used for default design colors*/
    @Composable
    fun defColors(
        containerColor: Color = colorResource(id = R.color.light_grey),
        contentColor: Color = containerColor,
        disabledColor: Color = contentColorFor(containerColor).copy(alpha = 0.25f),
        selectedColor: Color = disabledColor,
    ) : CarouselColors = DefaultCarousalColors(
        containerColor = SolidColor(containerColor),
        contentColor = SolidColor(contentColor),
        disabledColor = SolidColor(disabledColor),
        selectedColor = SolidColor(selectedColor)
    )

}
