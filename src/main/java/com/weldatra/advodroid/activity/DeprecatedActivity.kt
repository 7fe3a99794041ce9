/*
 * Shows an update prompt over a blurred background and closes itself once the prompt is dismissed.
 * onCreate sets the content first, which loads a stored blurred wallpaper for the current app
 * state or falls back to a bundled drawable. It then cancels network requests when the update is
 * mandatory, and builds and shows the dialog from the injected LauncherHelper. The companion
 * functions are the dialog callbacks, and isMandatory decides whether the optional update count is
 * reset and how far dismissal closes the app.
 */
package com.weldatra.advodroid.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.LauncherHelper
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import androidx.core.content.res.ResourcesCompat
import android.graphics.drawable.Drawable

@AndroidEntryPoint
class DeprecatedActivity : Hilt_DeprecatedActivity() {

    @Inject lateinit var mLauncherHelper: LauncherHelper
    @Inject lateinit var mRetrofitHelper: RetrofitHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UIUtil.configureWindow(window)
        setContent {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Gray),
                contentAlignment = Alignment.Center
            ) {
                val context = LocalContext.current
                val appStateKey = StateManager.getAppStateKey()
                // The wallpaper is looked up in the asset directory chosen for the current app
                // state key.
                val loginWallpaperPath = AssetManager.getAssetPath(
                    "login_landing_blurred_bg.png",
                    AssetManager.getAssetDirectory(context, appStateKey)
                )
                val bgImage = File(loginWallpaperPath)
                // Drawable.createFromPath returns null if the file cannot be decoded; the
                // placeholder and error drawables below are the same bundled image.
                val drawable = if (bgImage.exists()) {
                    Drawable.createFromPath(bgImage.absolutePath)
                } else {
                    ResourcesCompat.getDrawable(context.resources, R.drawable.brand_blurred_bg, context.theme)
                }
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(drawable)
                        .placeholder(R.drawable.brand_blurred_bg)
                        .error(R.drawable.brand_blurred_bg)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // if a mandatory update, halt all network requests.
        if (mLauncherHelper.isMandatory) {
            mRetrofitHelper.cancelAllRequests()
        }

        // The first callback runs clearStateIfLoggedOut and the second does nothing. The dismiss
        // listener is attached to the dialog returned by show(), so finishOnDismiss runs whenever
        // that dialog is dismissed.
        mLauncherHelper.buildUpdateDialog(this, { clearStateIfLoggedOut(this) }, { doNothing() })
            .show().setOnDismissListener {_ -> finishOnDismiss(this) }
    }

    companion object {
        private fun clearStateIfLoggedOut(activity: DeprecatedActivity) {
            with (activity) {
                // Reset the optional update counter unless the update is mandatory.
                if (!mLauncherHelper.isMandatory) AppStateManager.setOptionalUpdateCount(0)
            }
        }

        private fun doNothing() {}

        private fun finishOnDismiss(activity: DeprecatedActivity) {
            with(activity) {
                // finishAffinity closes this activity and those below it in the same task
                // affinity, so a mandatory update leaves the app instead of returning to the
                // previous screen.
                if (mLauncherHelper.isMandatory) finishAffinity()
                else finish()
            }
        }
    }
}
