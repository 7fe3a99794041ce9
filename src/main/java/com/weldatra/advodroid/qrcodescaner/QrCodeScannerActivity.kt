package com.weldatra.advodroid.qrcodescaner

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.weldatra.advodroid.util.ui.UIUtil

class QrCodeScannerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window is set up before the scanner content is composed into it.
        UIUtil.configureWindow(this.window)
        setContent {
            ComposableSingletonsQrCodeScannerActivityKt2.renderContent()
        }
    }

}
