/*
 * Builds a BiometricPrompt for an activity or a fragment and pairs it with its PromptInfo in one
 * Biometrics holder. Both factories share the same callback adapter and the same PromptInfo
 * builder, so they differ only in the host passed to the prompt. The adapter forwards only error
 * codes and successes to the caller's lambdas. The builder uses the app name as the title and
 * picks the allowed authenticators from strong-biometric support.
 */
package com.weldatra.advodroid.devicesessionguardmanager.biometric

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.Util

object BiometricsPromptHelper {

    /**
     * Plain holder that returns the prompt together with the info it is meant to be shown with;
     * nothing here checks that they belong together.
     */
    class Biometrics(val biometricsPrompt: BiometricPrompt, val biometricsInfo: PromptInfo)

    fun createBiometrics(
        activity: AppCompatActivity,
        onAuthError: (errorCode: Int) -> Unit,
        onAuthSuccess: () -> Unit,
        subtitle: String? = activity.resources.getString(R.string.use_biometrics_to_verify)
    ): Biometrics {
        val appName = activity.resources.getString(R.string.app_name)
        val prompt = BiometricPrompt(
            activity,
            ContextCompat.getMainExecutor(activity),
            getBiometricPromptAuthCallback(onAuthError, onAuthSuccess)
        )
        return Biometrics(prompt, buildPromptInfo(appName, subtitle))
    }

    fun createFragmentBiometrics(
        fragment: Fragment,
        onAuthError: (errorCode: Int) -> Unit,
        onAuthSuccess: () -> Unit,
        context: Context,
        fragSubtitle: String?
    ): Biometrics {
        val appName = fragment.resources.getString(R.string.app_name)
        val prompt = BiometricPrompt(
            fragment,
            ContextCompat.getMainExecutor(context),
            getBiometricPromptAuthCallback(onAuthError, onAuthSuccess)
        )
        return Biometrics(prompt, buildPromptInfo(appName, fragSubtitle))
    }

    fun getBiometricPromptAuthCallback(
        onAuthError: (errorCode: Int) -> Unit,
        onAuthSuccess: () -> Unit
    ) = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            onAuthError(errorCode)
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            onAuthSuccess()
        }
    }

    /**
     * A null title becomes an empty string, while the subtitle is passed through as given.
     */
    fun buildPromptInfo(title: String?, subtitle: String?): PromptInfo {
        return PromptInfo.Builder()
            .setTitle(title ?: "")
            .setSubtitle(subtitle)
            .setAllowedAuthenticators(if (Util.supportsStrongBiometrics()) Authenticators.BIOMETRIC_STRONG or Authenticators.DEVICE_CREDENTIAL else Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL or Authenticators.BIOMETRIC_STRONG)
            .build()
    }
}
