/*
 * Places the camera preview in a column that centres its children horizontally.
 */
package com.weldatra.advodroid.qrcodescaner

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object ComposableSingletonsQrCodeScannerActivityKt1 {
    @Composable fun renderContent(){
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CameraPreview()
        }

    }

}
