/*
 * Shows a one-button screen that runs the DeviceSessionGuardManager prompt and reports how it
 * ends. onCreateView builds the manager with the error and success callbacks and labels the button
 * by canUseBiometrics. onResume starts the guard automatically once, and the button can start it
 * again later. The managerStarted flag is shared by these paths and the success callback, and it
 * keeps onResume from starting the guard a second time. Errors are only recorded in analytics,
 * while success posts a sticky navigation event.
 */
package com.weldatra.advodroid.devicesessionguardmanager.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.tracking.BiometricAnalytics
import com.weldatra.advodroid.databinding.BiometricsIdentityViewModel
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager
import com.weldatra.advodroid.devicesessionguardmanager.biometric.BiometricsPromptHelper
import com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel
import com.weldatra.advodroid.events.FlowNavigationEvent
import com.weldatra.advodroid.fragment.BaseFragment
import org.greenrobot.eventbus.EventBus

class DeviceBiometricsIdentityFragment : BaseFragment() {

    private var viewModel: BiometricsIdentityViewModel? = null
    private lateinit var mDeviceSessionGuardManager: DeviceSessionGuardManager
    private var model: BiometricsIdentityModel = BiometricsIdentityModel()
    private var managerStarted: Boolean = false

    /**
     * Only tracks the failure. managerStarted stays true here, so after a cancel, timeout or
     * lockout the next onResume does not restart the guard, and only the button does.
     */
    private fun reportBiometricError(error: Int) {
        when (error) {
            BiometricPrompt.ERROR_USER_CANCELED -> {
                BiometricAnalytics.trackEvent("ADV:BiometricEnable:cancel", "in_app")
            }
            BiometricPrompt.ERROR_TIMEOUT -> {
                BiometricAnalytics.trackError("ADV:BiometricEnable:error", "in_app", "timeout", -1)
            }
            BiometricPrompt.ERROR_LOCKOUT -> {
                BiometricAnalytics.trackError("ADV:BiometricEnable:error", "in_app", "too_many_tries", -1)
            }
            else -> {
                BiometricAnalytics.trackEvent("ADV:BiometricEnable:error", "in_app")
            }
        }
    }

    private fun reportBiometricSuccess() {
        // Clearing the flag lets the next onResume start the guard again. Posting the event sticky
        // keeps it held by EventBus, so a subscriber that registers later still receives it.
        managerStarted = false
        EventBus.getDefault().postSticky(FlowNavigationEvent("flow_biometrics_success"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = DataBindingUtil.inflate<BiometricsIdentityViewModel>(inflater, R.layout
            .session_guard_fragment, container, false)
        viewModel?.model = model
        // A new view gets a new manager that has not run yet, so the flag is reset to match it.
        managerStarted = false
        mDeviceSessionGuardManager = DeviceSessionGuardManager(requireActivity(),
            BiometricsPromptHelper.createFragmentBiometrics(this,
                { error -> reportBiometricError(error) },
                { reportBiometricSuccess() }, requireContext(), getResources().getString
                (R.string.cancel_to_sign_in)))
        // Picks the label from the manager's check: true gives the biometrics string, and any
        // other result gives the keyguard string.
        model.setName(when (mDeviceSessionGuardManager.canUseBiometrics()) {
            true -> getResources().getString(R.string.continue_with_biometrics)
            else -> getResources().getString(R.string.continue_with_keyguard)
        })
        viewModel?.continueButton?.setOnClickListener {
            mDeviceSessionGuardManager.startSessionGuard()
            // Marks the guard as running so a later onResume does not start it again.
            managerStarted = true
        }
        return viewModel?.root
    }

    override fun shouldShowActionBar(): Boolean = false

    override fun onResume() {
        super.onResume()
        if (!managerStarted) {
            mDeviceSessionGuardManager.startSessionGuard()
            managerStarted = true
        }
    }
}
