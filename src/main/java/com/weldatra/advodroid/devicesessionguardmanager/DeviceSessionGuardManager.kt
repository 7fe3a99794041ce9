package com.weldatra.advodroid.devicesessionguardmanager

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.devicesessionguardmanager.biometric.BiometricsPromptHelper
import com.weldatra.advodroid.events.FlowNavigationEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The session lock: the app asks for the user's biometrics or device credential before showing a
 * signed-in session. Turning it on or off is agreed with the server (the handshake), whose answer
 * is posted as a sticky FlowNavigationEvent: "flow_handshake_success", "flow_handshake_error" or
 * "flow_handshake_cancel".
 */
class DeviceSessionGuardManager(
    val activity: FragmentActivity,
    val biometrics: BiometricsPromptHelper.Biometrics
) {

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    init {
        WeldaTraApplication.getInjectionComponent().injectDeviceSessionGuardManager(this)
    }

    companion object {
        /** The lock needs a device that can confirm its credential (Android 6 and later). */
        @JvmStatic
        fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        /**
         * The lock is offered and asked for where the signed-in member's program allows biometric
         * sign-in (stored with the session at sign-in, cleared at sign-out) on a device that can lock.
         */
        @JvmStatic
        fun isEnabled(): Boolean = isSupported() && StateManager.isBiometricAuth

        /** Whether the lock also guards returns from a custom tab. */
        @JvmStatic
        fun TLSIsEnabled(): Boolean = isEnabled()

        @JvmStatic
        fun isBiometricAvailable(): Boolean =
            canAuthenticate(WeldaTraApplication.getInstance().applicationContext)

        private fun canAuthenticate(context: Context): Boolean =
            BiometricManager.from(context)
                .canAuthenticate(Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun canUseBiometrics(): Boolean = canAuthenticate(activity)

    fun isBiometricsAvailable(): Boolean = canUseBiometrics()

    /** True when the device has a screen lock (PIN, pattern, password). */
    fun isDeviceSecure(): Boolean {
        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        return keyguardManager?.isDeviceSecure == true
    }

    /** An enabled lock on a secure device asks before the session shows. */
    fun shouldAuthenticate(): Boolean = StateManager.isSessionGuardEnabled() && isDeviceSecure()

    fun promptBiometrics() {
        biometrics.biometricsPrompt.authenticate(biometrics.biometricsInfo)
    }

    /**
     * Asks for biometrics or, without them, the device credential (the prompt accepts both).
     */
    fun startSessionGuard() {
        promptBiometrics()
    }

    /**
     * Turning the lock on needs a screen lock: without one the security settings open.
     */
    fun startDeviceRegistration() {
        if (isDeviceSecure()) {
            startSessionGuard()
        } else {
            activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
            EventBus.getDefault().postSticky(FlowNavigationEvent("flow_device_settings"))
        }
    }

    /**
     * The credential was confirmed: registration completes, a plain unlock asks again.
     */
    fun launchKeyguard(registration: Boolean) {
        if (registration) {
            completeAuthentication(true)
        } else {
            promptBiometrics()
        }
    }

    fun completeAuthentication(success: Boolean) {
        if (success) {
            performHandshake(true)
        } else {
            EventBus.getDefault().postSticky(FlowNavigationEvent("flow_handshake_cancel"))
        }
    }

    /**
     * Tells the server whether the session lock is on; the answer is posted for the screens.
     */
    fun performHandshake(enable: Boolean) {
        val body = JsonObject().apply {
            addProperty("program", StateManager.getProgramId())
            addProperty("session_guard_enabled", enable)
        }
        CoroutineScope(Dispatchers.IO).launch {
            val result = runCatching { retrofitHelper.getAdminService().updateSession(body) }
            val ok = result.isSuccess && result.getOrNull()?.isSuccess == true
            // The lock stays as the server agreed it.
            if (ok) StateManager.setSessionGuardEnabled(enable)
            EventBus.getDefault().postSticky(
                FlowNavigationEvent(if (ok) "flow_handshake_success" else "flow_handshake_error")
            )
        }
    }

    fun disableSessionGuard() {
        StateManager.setSessionGuardEnabled(false)
    }
}
