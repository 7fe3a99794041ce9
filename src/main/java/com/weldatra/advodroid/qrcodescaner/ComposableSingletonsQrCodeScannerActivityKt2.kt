/*
 * Wraps the centred camera preview column in a Material surface painted with the theme's surface
 * colour.
 */
package com.weldatra.advodroid.qrcodescaner

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object ComposableSingletonsQrCodeScannerActivityKt2 {
    @Composable fun renderContent(){
        Surface(color = MaterialTheme.colors.surface) {
            ComposableSingletonsQrCodeScannerActivityKt1.renderContent()
        }

    }

}
