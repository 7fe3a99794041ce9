/*
 * Holds shared composable lambdas as fields of nested objects, so each lambda instance is built
 * once and reused wherever it is referenced.
 */
package com.weldatra.advodroid.preferences

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

internal object ComposableSingletons {

    internal object PrimarySettingsKt {
        /**
         * Loading-state content for a Coil subcompose image: ignores the state and shows
         * ContentLoadingIndicator while the image loads.
         */
        val `lambda-1`: @Composable ((SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit)) =
            { _ ->
                ContentLoadingIndicator()
            }
    }

    internal object SearchTextViewKt {

        /**
         * Color.Unspecified leaves the drawable's own colors untinted; the null contentDescription
         * marks the icon as decorative for accessibility.
         */
        val `lambda-1`: @Composable () -> Unit =
            {
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_assistant_search
                    ),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
    }
}
