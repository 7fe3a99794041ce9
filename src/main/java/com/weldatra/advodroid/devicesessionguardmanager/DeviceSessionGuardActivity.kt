/*
 * Gates the app behind device authentication or registers the device for it, depending on the
 * start_registration flag. onCreate builds a DeviceSessionGuardManager whose biometric prompt
 * reports back through handleBiometricError and handleBiometricFallback. Results from fragments
 * and flows arrive as EventBus events and drive swaps between the biometrics and password
 * fragments. They end by opening a deeplink, MainActivity, or just finishing. The model must exist
 * before EventBus registration because a sticky event is delivered during register.
 * WeldaTraApplication.instance.sessionGuardShowing is set while authentication is shown and
 * cleared on every exit path.
 */
package com.weldatra.advodroid.devicesessionguardmanager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricPrompt
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.analytics.tracking.BiometricAnalytics
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.databinding.SessionGuardViewModel
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.devicesessionguardmanager.biometric.BiometricsPromptHelper
import com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel
import com.weldatra.advodroid.devicesessionguardmanager.datamodelInitializers.SessionGuardInitializer
import com.weldatra.advodroid.devicesessionguardmanager.fragments.DeviceBiometricsIdentityFragment
import com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment
import com.weldatra.advodroid.events.DeviceSessionGuardEvent
import com.weldatra.advodroid.events.FlowNavigationEvent
import com.weldatra.advodroid.events.KeyboardVisibilityEvent
import com.weldatra.advodroid.events.LoginSuccessfulEvent
import com.weldatra.advodroid.fragment.BaseFragment
import com.weldatra.advodroid.security.SkipSecureCheckActivity
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.text.KeyboardObserver
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class DeviceSessionGuardActivity : Hilt_DeviceSessionGuardActivity(),
    BaseFragment.FragmentBackHandlerInterface, SkipSecureCheckActivity {
    private lateinit var deviceSessionGuardManager: DeviceSessionGuardManager
    /**
     * Nullable binding; every access uses safe calls.
     */
    private var sessionGuardViewModel: SessionGuardViewModel? = null
    /**
     * Created on first use and reused for every later transaction.
     */
    private var deviceBiometricsIdentityFragment: DeviceBiometricsIdentityFragment? = null
    private var passwordLoginIdentityFragment: PasswordLoginIdentityFragment? = null
    private lateinit var sessionGuardModel: SessionGuardModel

    /**
     * Chooses registration over authentication in updateSessionGuardState, handleBiometricError,
     * handleBiometricFallback and the handshake success snackbar.
     */
    private var startRegistration: Boolean = false

    /**
     * Set by fragments through setBackHandledFragment so they get the first chance to consume back
     * presses.
     */
    private var backHandledFragment: BaseFragment? = null

    @Inject
    lateinit var cacheManager: CacheManager

    @Inject
    lateinit var retrofitHelper: RetrofitHelper


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UIUtil.configureWindow(window)
        /**check if we're starting flow for device registration**/
        startRegistration = if (savedInstanceState != null) {
            // After recreation the saved value wins over the intent extra; onSaveInstanceState
            // writes it under the same key.
            savedInstanceState.getBoolean("start_registration")
        } else {
            intent.getBooleanExtra("start_registration", false)
        }
        deviceSessionGuardManager = DeviceSessionGuardManager(
            this,
            BiometricsPromptHelper.createBiometrics(this,
                {
                    handleBiometricError(it)
                },
                {
                    handleBiometricFallback()
                })
        )

        sessionGuardViewModel = DataBindingUtil.setContentView(
            this,
            R.layout.session_guard_activity
        )

        // Needs startRegistration resolved first, since the model is built for either mode.
        sessionGuardModel = SessionGuardInitializer.create(startRegistration, retrofitHelper)

        // Registered only after sessionGuardModel is created, because a sticky FlowNavigationEvent
        // is delivered during register() and its handler uses the model. Unregistered in finish()
        // or onDestroy().
        EventBus.getDefault().register(this)

        initKeyboardObserver()
        updateSessionGuardState()

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // ComponentActivity.onBackPressed dispatches to enabled callbacks again, so
                    // disabling this one first stops it from calling itself endlessly; it is
                    // re-enabled for the next press.
                    isEnabled = false
                    onBackPressed()
                    isEnabled = true
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on every return, for example after the user removed the screen lock in system
        // settings; the result is ignored here because the check logs out by itself.
        checkDeviceSecurityEnabled()
    }

    /**
     * CLEAR_TASK with NEW_TASK drops this activity and everything under it, so back cannot return
     * to the guard.
     */
    private fun openMainActivity() {
        WeldaTraApplication.instance.sessionGuardShowing = false
        startActivity(
            MainActivity.newIntentWithFlags(
                this,
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        )
        finish()
    }

    private fun initKeyboardObserver() {
        sessionGuardViewModel?.let {
            val rootView: View = it.root
            val viewTreeObserver = it.root.viewTreeObserver
            val keyboardObserver =
                KeyboardObserver(rootView, viewTreeObserver, this)
            keyboardObserver.startObserving()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(deviceSessionGuardEvent: DeviceSessionGuardEvent) {
        // Remind-later and no-thanks close the guard; any stage, including those two, is tracked
        // afterwards.
        when (deviceSessionGuardEvent.stage) {
            ApplicationConstants.DeviceSessionManagerStage.SESSION_GUARD_REMIND_LATER,
            ApplicationConstants.DeviceSessionManagerStage.SESSION_GUARD_NO_THANKS -> finish()
            ApplicationConstants.DeviceSessionManagerStage.BIOMETRICS_LOGIN_SETUP ->
                BiometricAnalytics.trackEvent("ADV:BiometricEnable:display", "in_app")
            else -> {}
        }
        BiometricAnalytics.trackSessionGuardEvent(deviceSessionGuardEvent, "in_app")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginSuccessfulEvent: LoginSuccessfulEvent?) {
        // Marks the guard as enabled before leaving, so later checkDeviceSecurityEnabled calls
        // treat a missing device lock as grounds to log out.
        StateManager.setSessionGuardEnabled(true)
        openDeeplinkOrFinish()
    }

    @Subscribe(sticky = true)
    fun onEvent(flowNavigationEvent: FlowNavigationEvent) {
        // Removing the sticky event keeps it from being delivered again on the next register(),
        // such as by a later instance of this activity. Without a threadMode it runs on the
        // posting thread, which during onCreate is the main thread.
        EventBus.getDefault().removeStickyEvent(flowNavigationEvent)
        if ("flow_biometrics_success".contentEquals(flowNavigationEvent.flowName)) {
            openDeeplinkOrFinish()
        } else if ("flow_handshake_success".contentEquals(flowNavigationEvent.flowName)) {
            StateManager.setSessionGuardEnabled(true)
            if (startRegistration) {
                SnackBarUtils.showSuccess(R.string.device_auth_success)
            }
            BiometricAnalytics.trackEvent("ADV:BiometricEnable:success", "in_app")
            // Registration ends on MainActivity whether or not it started from registration; the
            // success snackbar appears only for registration.
            openMainActivity()
        } else if ("flow_handshake_error".contentEquals(flowNavigationEvent.flowName)) {
            BiometricAnalytics.trackError(
                "ADV:BiometricEnable:error",
                "in_app",
                "handshake_error",
                flowNavigationEvent.errorCode
            )
        } else if ("flow_handshake_cancel".contentEquals(flowNavigationEvent.flowName)) {
            BiometricAnalytics.trackError(
                "ADV:BiometricEnable:error",
                "in_app",
                "handshake_cancel",
                -1
            )
            openMainActivity()
        } else {
            // go to fragment two which is Password Entry

            if (supportFragmentManager.backStackEntryCount == 2) {
                onBackPressed()
                sessionGuardModel.setMessage(getString(R.string.use_password))
            } else if ("flow_device_settings".contentEquals(flowNavigationEvent.flowName)) {
                updateSessionGuardState()
            } else {
                showPasswordFragment()
                sessionGuardModel.setMessage(if (deviceSessionGuardManager.isBiometricsAvailable()) {
                    resources.getString(R.string.use_biometrics)
                } else {
                    resources.getString(R.string.use_keyguard)
                })
            }
        }
    }

    @Subscribe
    fun onEvent(visibilityEvent: KeyboardVisibilityEvent) {
        // INVISIBLE keeps the buttons' and footer's layout space while the keyboard is up.
        if (visibilityEvent.isVisible) {
            sessionGuardViewModel?.backgroundImage?.visibility = View.VISIBLE
            sessionGuardViewModel?.primaryButton?.visibility = View.INVISIBLE
            sessionGuardViewModel?.secondaryButton?.visibility = View.INVISIBLE
            sessionGuardViewModel?.footerView?.visibility = View.INVISIBLE
        } else {
            sessionGuardViewModel?.backgroundImage?.visibility = View.GONE
            sessionGuardViewModel?.backgroundImage?.scaleType = ImageView.ScaleType.CENTER_CROP
            // Buttons come back only if the program data does not ask to hide them; the footer
            // always returns.
            if (!cacheManager.programDataCacheManager.shouldHideActionButtons()) {
                sessionGuardViewModel?.primaryButton?.visibility = View.VISIBLE
                sessionGuardViewModel?.secondaryButton?.visibility = View.VISIBLE
            }
            sessionGuardViewModel?.footerView?.visibility = View.VISIBLE
        }
    }

    fun openDeeplinkOrFinish() {
        val userToken = cacheManager.getUserToken()
        // A null or blank value such as "  " counts as no token, so the screen just closes.
        if (userToken != null && !userToken.isBlank()) {
            openDeeplink()
        } else {
            UIUtil.hideKeyboard(this)
            finish()
        }
    }

    fun updateSessionGuardState() {
        // Nothing is shown or bound when the check fails, because it has already logged the user
        // out.
        if (checkDeviceSecurityEnabled()) { //check if security enabled

            if (startRegistration) {
                deviceSessionGuardManager.startDeviceRegistration()
            } else {
                WeldaTraApplication.instance.sessionGuardShowing = true
                // When no authentication is needed or the device has no lock, no fragment is
                // added, but the model is still bound below.
                if (deviceSessionGuardManager.shouldAuthenticate()) {
                    if (deviceSessionGuardManager.isDeviceSecure()) {
                        showBiometricsFragment()
                        sessionGuardModel.setMessage(getString(R.string.use_password))
                        sessionGuardModel.setKeyguardLaunch(false)
                    }
                }
            }
            sessionGuardViewModel?.setModel(sessionGuardModel)
        }
    }

    fun showBiometricsFragment() {
        if (deviceBiometricsIdentityFragment == null) {
            deviceBiometricsIdentityFragment = DeviceBiometricsIdentityFragment()
        }

        // Each call replaces the container and pushes a back stack entry, unlike
        // showPasswordFragment, which skips when its fragment is visible.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left,
            R.anim.slide_in_from_left,
            R.anim.slide_out_to_right
        )
        transaction.replace(
            R.id.root_container,
            deviceBiometricsIdentityFragment!!,
            "biometrics"
        )
        transaction.addToBackStack(null) //addToBackStack

        transaction.commit()
    }

    fun openDeeplink() {
        val intent: Intent = DeeplinkHandler.createIntent(this)
        // The token is read into the intent before it is reset to null, so the deeplink is used
        // only once.
        intent.setData(Uri.parse(cacheManager.getUserToken()))
        cacheManager.resetUserData(null)

        WeldaTraApplication.instance.sessionGuardShowing = false

        startActivity(intent)
        finish()
    }

    fun showPasswordFragment() {
        if (passwordLoginIdentityFragment == null) {
            passwordLoginIdentityFragment = PasswordLoginIdentityFragment()
        }
        // Prevents stacking a second password entry when repeated events arrive.
        if (!passwordLoginIdentityFragment!!.isVisible()) {
            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right
            )
            transaction.replace(
                R.id.root_container,
                passwordLoginIdentityFragment!!,
                "password"
            )
            transaction.addToBackStack(null) //addToBackStack
            transaction.commit()
        }
    }

    override fun setBackHandledFragment(fragment: BaseFragment) {
        backHandledFragment = fragment
    }

    fun handleBiometricError(code: Int) {
        when (code) {
            BiometricPrompt.ERROR_TIMEOUT ->
                BiometricAnalytics.trackError(
                    "ADV:BiometricEnable:error", "in_app",
                    "timeout", -1
                )

            BiometricPrompt.ERROR_LOCKOUT ->
                BiometricAnalytics.trackError(
                    "ADV:BiometricEnable:error", "in_app",
                    "too_many_tries", -1
                )

            // Cancelling during registration sends the user on to MainActivity; when
            // authenticating, the guard stays open.
            BiometricPrompt.ERROR_USER_CANCELED -> {
                BiometricAnalytics.trackEvent(
                    "ADV:BiometricEnable:cancel", "in_app"
                )
                if (startRegistration) {
                    openMainActivity()
                }
            }

            else -> BiometricAnalytics.trackEvent(
                "ADV:BiometricEnable:error",
                "in_app"
            )
        }
    }

    fun handleBiometricFallback() {
        if (startRegistration) {
            // The prompt callbacks are built while the manager is being constructed, so this
            // guards against a call before the field is assigned.
            if (::deviceSessionGuardManager.isInitialized) {
                deviceSessionGuardManager.launchKeyguard(true)
            }
        } else {
            WeldaTraApplication.instance.sessionGuardShowing = false
            openDeeplinkOrFinish()
        }
    }

    override fun onDestroy() {
        // finish() may already have unregistered this subscriber, so it is checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        EventBus.getDefault().unregister(this)
        // Cleared here because every exit path above goes through finish.
        WeldaTraApplication.instance.sessionGuardShowing = false
    }

    fun checkDeviceSecurityEnabled(): Boolean {

        // Returns false and logs out only when the device has no lock but the guard was enabled;
        // with both off it returns true.
        if (!deviceSessionGuardManager.isDeviceSecure()
            && StateManager.isSessionGuardEnabled()
        ) {
            AccountUtils.logout(this)
            SnackBarUtils.showMessage(
                this,
                R.string.security_setting_off_logout,
                Toast.LENGTH_LONG
            )
            return false
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("start_registration", startRegistration)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        val backHandledFragment = backHandledFragment
        // Falls through to the default back handling when no fragment is set or the fragment
        // declines.
        if (backHandledFragment == null || backHandledFragment?.handleBackPressed() == false) {
            super.onBackPressed()
            // An empty back stack after the pop means the last guard screen is gone. The dismissed
            // flag is reset, and finishAffinity also closes the other activities in this task.
            if (supportFragmentManager.backStackEntryCount == 0) {
                WeldaTraApplication.instance.sessionGuardDismissed = false
                finish()
                finishAffinity()
            } else {
                sessionGuardModel.setMessage(getString(R.string.use_password))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, startRegistration: Boolean): Intent {
            val intent = Intent(context, DeviceSessionGuardActivity::class.java)
            // NEW_TASK allows starting from a non-activity context; onCreate reads the extra under
            // the same key.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("start_registration", startRegistration)
            return intent
        }
    }
}
