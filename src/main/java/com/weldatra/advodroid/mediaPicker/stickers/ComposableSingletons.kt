/*
 * Holds three reusable composable lambdas, each drawing a white progress indicator inside a
 * fixed-size box. Two take a LazyGridItemScope receiver, so they can be passed as lazy grid item
 * content. The third takes a SubcomposeAsyncImageScope receiver and a Coil loading state, which
 * fits an async image's loading slot. The fields are mutable vars, and JvmField exposes them to
 * Java as plain fields.
 */
package com.weldatra.advodroid.mediaPicker.stickers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Shared composable content used by the sticker picker.
 */
object ComposableSingletons {
    /**
     * The nested object groups these lambdas, and internal keeps them visible only inside this
     * module.
     */
    internal object StickerSelectActivityKt {
        /**
         * Full-width linear progress bar shown as a grid item.
         */
        @JvmField
        var gridItemLinearLoading: @Composable LazyGridItemScope.() -> Unit = {
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Fills the full width while the box caps the height at 8dp, and with no progress
                // value the bar runs indeterminate.
                androidx.compose.material.LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    strokeCap = StrokeCap.Butt,
                )
            }
        }

        /**
         * Small circular progress shown while a sticker image loads.
         */
        @JvmField
        var imageLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
            androidx.compose.foundation.layout.Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.size(16.dp),
            ) {
                // With no progress value this spinner is indeterminate, and the 16dp box bounds
                // its size.
                androidx.compose.material.CircularProgressIndicator(
                    color = Color.White,
                    strokeWidth = 3.dp,
                )
            }
        }

        /**
         * Small circular progress shown as a grid item.
         */
        @JvmField
        var gridItemCircularLoading: @Composable LazyGridItemScope.() -> Unit = {
            androidx.compose.foundation.layout.Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.size(16.dp),
            ) {
                // Draws the same spinner as imageLoading but with a grid item receiver, so it fits
                // grid content instead of Coil's loading slot.
                androidx.compose.material.CircularProgressIndicator(
                    color = Color.White,
                    strokeWidth = 3.dp,
                )
            }
        }
    }
}
