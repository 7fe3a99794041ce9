/*
 * Shows one image, whose URL comes from the launching intent, full screen with zoom, and closes
 * with a slide-down animation. onCreate checks the URL first and quits with a snackbar if it is
 * blank or invalid. Otherwise it configures the window, trims the URL and puts a Compose layout
 * into the data-bound view. The back icon and the back press both leave through close, so they
 * share the same exit animation.
 */
package com.weldatra.advodroid.customviews

import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.SwipeDismissActivity
import com.weldatra.advodroid.databinding.ScImageViewBinding
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.mediumPadding
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.util.zoomableSubcomposeAsyncImage

class SCImageViewer : SwipeDismissActivity() {
    lateinit var viewBinding: ScImageViewBinding

    /**
     * Uses the API 34 transition override when it is available and the deprecated
     * pending-transition call otherwise. In both cases the enter animation is 0 and the exit
     * slides down, and it is set before finish so it applies to this exit.
     */
    private fun close() {
        if (Util.isAtLeastApi34()) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                0,
                R.anim.slide_down
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, R.anim.slide_down)
        }
        finish()
    }

    /**
     * Calls close before the base result, so a back press ends with the slide-down animation.
     */
    override fun allowBackPress(): Boolean {
        close()
        return super.allowBackPress()
    }

    override fun isSwipeDismissEnabled() = true

    /**
     * A missing intent or extra gives an empty string, which onCreate rejects as blank.
     */
    fun getImageUrl(intent: Intent?): String = (intent?.getStringExtra("image_url") ?: "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nonSignedImageUrl = getImageUrl(intent)
        if (nonSignedImageUrl.isBlank() || !Util.isValidUrl(nonSignedImageUrl)) {
            SnackBarUtils.showSnackBar(
                applicationContext,
                getString(R.string.login_error_screen), 0
            )
            // The return stops the layout from being built on an activity that is already
            // finishing.
            finish()
            return
        }
        val requestWindow: Window = window
        UIUtil.configureWindow(requestWindow, false)
        // Drop anything in front of the "https" scheme; the URL is kept whole when it starts there or has none
        val imageUrl: String = nonSignedImageUrl.substring(
            nonSignedImageUrl.indexOf("https").takeIf { it > 0 } ?: 0
        )
        // This is where viewBinding is first set; reading it earlier, or after the invalid-URL
        // return, throws.
        viewBinding = DataBindingUtil.setContentView(this, R.layout.sc_image_view)
        viewBinding.composeView.setContent {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // zIndex 1 draws the icon above the image, so taps in the corner reach close.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = stringResource(R.string.back),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(horizontal = mediumPadding())
                        .size(32.dp)
                        .zIndex(1f)
                        .clickableSingle { close() },
                    tint = Color.Black
                )
                zoomableSubcomposeAsyncImage(imageUrl) {}
            }
        }
    }

}
