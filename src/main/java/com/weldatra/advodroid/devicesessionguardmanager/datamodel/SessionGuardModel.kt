/*
 * Backs a screen that offers sign-out, holding an observable message, a signing-out flag and a
 * keyguard-launch flag. A sign-out tap only posts a flow navigation event, while signOut performs
 * the actual sign-out through AccountUtils. The binding adapters combine the signing-out flag with
 * global state (session type, cached program data, app state key) to hide views or set colors and
 * the background. retrofitHelper is handed on as it stands, so it may still be null if never
 * assigned.
 */
package com.weldatra.advodroid.devicesessionguardmanager.datamodel

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.events.FlowNavigationEvent
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.ui.UtilColor
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

class SessionGuardModel : BaseObservable() {
    var retrofitHelper: RetrofitHelper? = null

    /**
     * Bound to the main looper, so the delayed re-enable always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var signingOut = false
    private var message: String? = null

    @Bindable
    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String?) {
        this.message = message
        notifyPropertyChanged(90)
    }

    /**
     * Only setKeyguardLaunch changes this flag, and it also notifies binding, so it must be called
     * before the tap for the event name to reflect it.
     */
    var isKeyguardLaunch = false
        private set

    val isSigningOut: Boolean
        @Bindable
        get() { return signingOut }

    fun setSigningOut(signingOut: Boolean) {
        this.signingOut = signingOut
        notifyPropertyChanged(81)
    }

    /**
     * The button is disabled at once and re-enabled 300 ms later, so a double tap within that
     * window posts only one navigation event.
     */
    fun onSignOutClicked(button: View) {
        button.isEnabled = false
        // Re-enable the button after a short delay to block repeated taps
        handler.postDelayed({ enableView(button) }, 300)
        // The event name depends on isKeyguardLaunch; with the flag set, the posted event carries
        // "flow_launch_keyguard".
        val launchEvent =
            if (isKeyguardLaunch) "flow_launch_keyguard" else ""
        EventBus.getDefault().post(FlowNavigationEvent(launchEvent))
    }

    fun setKeyguardLaunch(keyguardLaunch: Boolean) {
        isKeyguardLaunch = keyguardLaunch
        notifyPropertyChanged(80)
    }

    /**
     * Order matters: the sign-out request is issued first, an offline failure is then tracked, and
     * the local sign-out completes regardless of network state.
     */
    fun signOut(view: View) {
        AccountUtils.signOut(retrofitHelper)
        // Network availability only decides whether the analytics error is sent; it never stops
        // the sign-out.
        if (!Util.isNetworkAvailable(
                WeldaTraApplication.getInstance(), false, false
            )
        ) {
            val trackEvent = FeedTrackEvent(
                "personal_profile",
                "ADV:Profile:Settings:SignOut:error",
                StateManager.getProfileId()
            )
            // The offline case is reported with error code "-1" and a fixed message, under the
            // current profile id.
            trackEvent.setErrorCode("-1")
            trackEvent.setErrorMessage("No Network Error")
            CommonTrackingUtil.trackEvent(trackEvent)
        }
        val context = view.context
        AccountUtils.completeSignOut(context)
    }

    companion object {
        @BindingAdapter("signingOutTint")
        @JvmStatic
        fun bindButtonStyle(button: Button, model: SessionGuardModel?) {
            applyButtonStyle(button, model)
        }

        private fun enableView(view: View) {
            view.isEnabled = true
        }

        @BindingAdapter("sessionBackground")
        @JvmStatic
        fun bindBackground(view: View, model: SessionGuardModel?) {
            applyBackground(view, model)
        }

        @BindingAdapter("signingOutHideBySso")
        @JvmStatic
        fun bindHideIfSso(button: Button, model: SessionGuardModel?) {
            hideIfSsoOrSignedOut(button, model)
        }

        @BindingAdapter("signingOutHide")
        @JvmStatic
        fun bindHideIfSignedOut(view: View, model: SessionGuardModel?) {
            hideIfSignedOut(view, model)
        }

        @BindingAdapter("signingOutTextColor")
        @JvmStatic
        fun bindTextColor(view: TextView, model: SessionGuardModel?) {
            applyTextColor(view, model)
        }

        @BindingAdapter("signingOutHideIfUnavailable")
        @JvmStatic
        fun bindHideIfUnavailable(view: View, model: SessionGuardModel?) {
            hideIfUnavailable(view, model)
        }

        private fun hideIfUnavailable(signout: View, model: SessionGuardModel?) {
            // && binds tighter than ||, so the view is hidden when the model is signing out, or
            // whenever cached program data disables sign-out, even with a null model.
            if (model != null && model.isSigningOut
                || CacheManager.instance.programDataCacheManager.isSignOutDisabled()
            ) {
                // The adapters in this object only ever set GONE and never restore VISIBLE, so a
                // later rebind with signingOut false does not show the view again.
                signout.visibility = View.GONE
            }
        }

        private fun applyBackground(view: View, model: SessionGuardModel?) {
            // A background drawable keyed by the app state is preferred; otherwise the background
            // color is passed through invertWithAlpha with 0.3f.
            val accountBaseBackground =
                AssetManager.getBackgroundDrawable(view.context, StateManager.getAppStateKey())
            if (accountBaseBackground != null) {
                view.background = accountBaseBackground
            } else {
                val color = AssetManager.getBackgroundColor(view.context)
                val invertedColor = UtilColor.invertWithAlpha(color, 0.3f)
                view.setBackgroundColor(invertedColor)
            }
        }

        private fun applyButtonStyle(button: Button, model: SessionGuardModel?) {
            // A null model hides the button and makes it unclickable; any model, whatever its
            // state, only gets the configured button text color.
            if (model != null) {
                val color = AssetManager.getButtonTextColor(button.context)
                button.setTextColor(color)
            } else {
                button.visibility = View.GONE
                button.isClickable = false
            }
        }

        private fun hideIfSsoOrSignedOut(view: Button, model: SessionGuardModel?) {
            if (model != null && model.isSigningOut
                || StringUtils.equals(StateManager.getSessionType(), "sso")
            ) {
                view.visibility = View.GONE
            }
        }

        private fun hideIfSignedOut(view: View, model: SessionGuardModel?) {
            if (model != null && model.isSigningOut) {
                view.visibility = View.GONE
            }
        }

        private fun applyTextColor(button: TextView, model: SessionGuardModel?) {
            val color = AssetManager.getButtonTextColor(button.context)
            button.setTextColor(color)
        }
    }
}
