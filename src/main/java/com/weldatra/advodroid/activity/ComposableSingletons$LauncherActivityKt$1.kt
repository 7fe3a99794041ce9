/*
 * Draws a full-screen splash layout with the launcher icon centred both vertically and
 * horizontally.
 */
package com.weldatra.advodroid.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

internal object `ComposableSingletons$LauncherActivityKt$1` {

    @Composable
    fun content() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_launcher),
                contentDescription = null,
                modifier = Modifier.size(getDimen(R.dimen.splash_screen_icon_size)),
                contentScale = ContentScale.Fit
            )
        }
    }
}
