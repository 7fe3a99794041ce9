/*
 * Shows the account and app settings screen as a Compose list inside a fragment, and carries out
 * the actions its rows trigger. Rows call the fragment's methods, which open dialogs, start
 * activities, or fetch policy records on the IO dispatcher and then send the user to a browser or
 * an in-app web view. Turning device authentication on or off goes through
 * DeviceSessionGuardManager. onEvent then handles FlowNavigationEvent messages from EventBus and
 * flips the view model's enabled flag. Every flow shares one progressDialog field, so each show
 * first dismisses any earlier dialog. The bus is registered only between onResume and onPause.
 */
package com.weldatra.advodroid.preferences

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.weldatra.advodroid.DataDogTrackingConsentEnum
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.TrackingConsentListener
import com.weldatra.advodroid.activity.WebViewActivity
import com.weldatra.advodroid.analytics.tracking.BiometricAnalytics
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.api.retrofit.AdminApiService
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.baidu.PrivacyPolicyDialogFragment
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager
import com.weldatra.advodroid.devicesessionguardmanager.biometric.BiometricsPromptHelper
import com.weldatra.advodroid.events.FlowNavigationEvent
import com.weldatra.advodroid.login.authorization.AuthorizationActivity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.IntentUtils
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.network.WebUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.preferences.SectionHeader
import com.weldatra.advodroid.preferences.SettingItem
import com.weldatra.advodroid.preferences.switchSettingItem
import com.weldatra.advodroid.showConsentDialog
import com.weldatra.advodroid.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

@AndroidEntryPoint
class SCPreferencesFragment : Hilt_SCPreferencesFragment() {

    /**
     * Holds at most one progress dialog. showProgressDialog dismisses any existing dialog before
     * it creates a new one, and dismissProgressDialog sets the field to null, so a second dismiss
     * does nothing.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Stays null until onCreateView builds it, so the ?. calls elsewhere skip the prompt or
     * handshake if they run before the view exists.
     */
    private var deviceSessionGuardManager: DeviceSessionGuardManager? = null
    /**
     * Created in onCreateView from ViewModelProvider(this). Its enabledFlow drives the device-auth
     * switch and decides which analytics tags onEvent and handleBiometricError send.
     */
    lateinit var mViewModel: SCPreferenceViewModel

    /**
     * Supplies the v1 Retrofit instance that privacyPolicy and termsOfService use to build
     * AdminApiService.
     */
    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    /**
     * Gates every tap handler through shouldFire(EventQueue.eventTap); when that check returns
     * false, the handler does nothing.
     */
    @Inject
    lateinit var mEventQueue: EventQueue

    /**
     * Provides the email-preference URL, the GDPR flag and the current program, which together
     * decide which rows PreferencesList shows.
     */
    @Inject
    lateinit var mProgramDataCacheManager: ProgramDataCacheManager

    companion object {
        /**
         * The three flow_handshake_ values are the navigation types that onEvent matches; an event
         * with any other type only closes the progress dialog.
         */
        const val EVENT_ERROR = "flow_handshake_error"
        const val EVENT_SUCCESS = "flow_handshake_success"
        const val EVENT_CANCEL = "flow_handshake_cancel"
        /**
         * Screen name sent with every biometric analytics event from this class.
         */
        const val SCREEN_VAR = "organization_menu"

        /**
         * Tags for the enable path. These are private, while the disable tags below are public.
         */
        private const val EVENT_TAG_BIOMETRIC_ON_TAP = "ADV:Settings:BiometricOn:tap"
        private const val EVENT_TAG_BIOMETRIC_ON_CANCEL = "ADV:Settings:BiometricOn:cancel"
        private const val EVENT_TAG_BIOMETRIC_ON_SUCCESS = "ADV:Settings:BiometricOn:success"
        private const val EVENT_TAG_BIOMETRIC_ON_ERROR = "ADV:Settings:BiometricOn:error"

        const val EVENT_TAG_BIOMETRIC_OFF_TAP = "ADV:Settings:BiometricOff:tap"
        const val EVENT_TAG_BIOMETRIC_OFF_CANCEL = "ADV:Settings:BiometricOff:cancel"
        const val EVENT_TAG_BIOMETRIC_OFF_SUCCESS = "ADV:Settings:BiometricOff:success"
        const val EVENT_TAG_BIOMETRIC_OFF_ERROR = "ADV:Settings:BiometricOff:error"
    }

    /**
     * Passing false shows the progress dialog and passing true dismisses it. The policy flows call
     * setLoading(false) before the request and setLoading(true) once the result arrives.
     */
    fun setLoading(loading: Boolean) {
        if (!loading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * Receives the state the switch asks for. The view model flag is not changed here, so the
     * switch keeps its old position until onEvent sees a successful handshake. Turning on opens
     * the biometric prompt; turning off asks for confirmation and shows no prompt.
     */
    fun setBiometricToggled(newIsOn: Boolean) {
        if (newIsOn) {
            deviceSessionGuardManager?.promptBiometrics()
            BiometricAnalytics.trackEvent(EVENT_TAG_BIOMETRIC_ON_TAP, SCREEN_VAR)
        } else {
            showDisableDeviceAuthDialog()
            BiometricAnalytics.trackEvent(EVENT_TAG_BIOMETRIC_OFF_TAP, SCREEN_VAR)
        }
    }

    /**
     * Confirming shows the progress dialog and starts the disable handshake. Only the cancel
     * button sends the OFF cancel event here; success and error are tracked in onEvent.
     */
    fun showDisableDeviceAuthDialog() {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        builder
            .setMessage(R.string.disable_device_auth)
            .setPositiveButton(R.string.turn_off) { dialog, _ ->
                try {
                    showProgressDialog()
                    deviceSessionGuardManager?.performHandshake(false)
                    dialog.dismiss()
                } catch (_: Exception) {}
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                BiometricAnalytics.trackEvent(EVENT_TAG_BIOMETRIC_OFF_CANCEL, SCREEN_VAR)
            }
            .show()
    }

    /**
     * Shows the policy picker as a child dialog. Because it is not cancelable, neither the back
     * button nor an outside touch closes it.
     */
    private fun showPrivacyAlert() {
        val policyDialogFragment = PrivacyPolicyDialogFragment.newInstance(object : PrivacyPolicyDialogFragment.PolicySelectionEventListener {
            override fun onPolicySelected(acceptedPolicy: Boolean) { }
        }, true)
        policyDialogFragment.show(childFragmentManager, "privacyPolicyPicker")
        // disable the touch to cancel popup
        policyDialogFragment.isCancelable = false
    }

    /**
     * Replaces rather than stacks, because any existing dialog is closed first. The new dialog is
     * not cancelable, so it stays up until dismissProgressDialog runs.
     */
    private fun showProgressDialog() {
        dismissProgressDialog()
        progressDialog = ProgressDialog(activity).also { it.setCancelable(false) }
        progressDialog?.setMessage(getString(R.string.awaiting_awesomeness))
        progressDialog?.show()
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Confirming closes the alert, shows progress and asks the view model to delete the account
     * and sign out. Success finishes the activity and failure shows the error in a snackbar; both
     * close the progress dialog first.
     */
    fun showDeleteAccountDialog() {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            val title = R.string.delete_account

            val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            builder
                .setTitle(title)
                .setMessage(R.string.delete_account_alert_text)
                .setPositiveButton(R.string.confirm) { dialog, _ ->
                    dialog?.dismiss()
                    showProgressDialog()
                    mViewModel.deleteAndSignOut(
                        onDeleteAction = {
                            dismissProgressDialog()
                            activity?.finish()
                        },
                        onErrorAction = {
                            dismissProgressDialog()
                            SnackBarUtils.showSnackBar(it)
                        },
                    )
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
            builder.create().show()
        }
    }

    /**
     * Opens the cached email-preference URL in WebViewActivity with no text body. PreferencesList
     * shows this row only when the URL is non-blank and the session is active.
     */
    fun openEmailPreferences() {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            val emailPreferenceUrl = mProgramDataCacheManager.emailPreferenceUrl
            startActivity(
                WebViewActivity.createIntent(
                    activity,
                    getString(R.string.email_preferences),
                    null,
                    emailPreferenceUrl,
                    true,
                ),
            )
        }
    }

    /**
     * Runs for any biometric prompt error. The failure snackbar appears first for every code, then
     * exactly one analytics call is made. Timeout and lockout send the ON error tag with a reason
     * and code -1. User cancel picks the ON or OFF cancel tag from the current enabled flag. Any
     * other code sends a plain ON error event. Example: ERROR_LOCKOUT sends the reason
     * too_many_tries with -1.
     */
    private fun handleBiometricError(errorCode: Int) {
        val requestError = resources.getString(R.string.authentication_fail)
        showMessage(requestError)
        when (errorCode) {
            BiometricPrompt.ERROR_TIMEOUT -> BiometricAnalytics.trackError(
                EVENT_TAG_BIOMETRIC_ON_ERROR,
                SCREEN_VAR,
                "timeout",
                -1,
            )
            BiometricPrompt.ERROR_LOCKOUT -> BiometricAnalytics.trackError(
                EVENT_TAG_BIOMETRIC_ON_ERROR,
                SCREEN_VAR,
                "too_many_tries",
                -1,
            )
            BiometricPrompt.ERROR_USER_CANCELED -> if (!mViewModel.enabledFlow.value) {
                BiometricAnalytics.trackEvent(EVENT_TAG_BIOMETRIC_ON_CANCEL, SCREEN_VAR)
            } else {
                BiometricAnalytics.trackEvent(EVENT_TAG_BIOMETRIC_OFF_CANCEL, SCREEN_VAR)
            }
            else -> BiometricAnalytics.trackEvent(EVENT_TAG_BIOMETRIC_ON_ERROR, SCREEN_VAR)
        }
    }

    /**
     * Success callback of the biometric prompt. It shows progress and starts the enable handshake;
     * onEvent closes the dialog later.
     */
    private fun enableDeviceAuth() {
        showProgressDialog()
        deviceSessionGuardManager?.performHandshake(true)
    }

    /**
     * Shows the text as a snackbar; used for the biometric failure text and the enable success
     * text.
     */
    fun showMessage(message: String) {
        SnackBarUtils.showSnackBar(message)
        deviceAuthTitleRes
    }

    /**
     * Continue sends the data request email with false, the same helper that exportMyData calls
     * with true. Cancel records the SignOut cancel event and closes the dialog.
     */
    fun showForgetMeDialog() {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            builder.setTitle(R.string.forget_me)
                .setMessage(R.string.forget_me_pop_up_body)
                .setPositiveButton(R.string.text_continue) { _, _ ->
                    val activity: Activity = requireActivity()
                    IntentUtils.sendDataRequestEmail(activity, false)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    CommonTrackingUtil.trackEvent("ADV:Settings:SignOut:cancel")
                    dialog.dismiss()
                }
            val alert11 = builder.create()
            alert11.show()
        }
    }

    /**
     * Starts AuthorizationActivity through its deep-link intent with the update_password target.
     */
    fun openUpdatePassword() {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            startActivity(
                AuthorizationActivity.createDeepLinkIntent(
                    activity,
                    true,
                    "update_password",
                ),
            )
        }
    }

    /**
     * Takes one of two paths. When Util.isBaiduBuild() is true, it shows the local policy picker
     * with no network call. Otherwise it tracks the tap, shows progress and fetches the policy.
     */
    fun onPrivacyPolicyTapped() {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            if (Util.isBaiduBuild()) {
                showPrivacyAlert()
            } else {
                CommonTrackingUtil.trackEvent("ADV:Settings:PrivacyPolicy:tap")
                setLoading(false)
                privacyPolicy()
            }
        }
    }

    /**
     * Tracks the tap, shows progress and fetches the terms. PreferencesList hides this row when
     * Util.isBaiduBuild() is true.
     */
    fun onTermsTapped() {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            CommonTrackingUtil.trackEvent("ADV:Settings:TOS:tap")
            setLoading(false)
            termsOfService()
        }
    }

    /**
     * Builds the settings list. Row conditions are read on each recomposition. The switch needs
     * biometrics; export and forget-me need a non-guest session with GDPR enabled; delete needs a
     * current program that allows it; password reset needs a non-guest session that is not sso;
     * email preferences need a URL and an active session.
     */
    @Composable
    fun PreferencesList(
        viewModel: SCPreferenceViewModel,
        isGranted: Boolean,
    ) {
        // Collecting enabledFlow here makes the switch recompose whenever the view model flag
        // changes, including after a handshake succeeds.
        val newIsOn = viewModel.enabledFlow.collectAsState().value
        Column {

            SectionHeader(stringResource(id = R.string.settings))
            // deviceAuthTitleRes is null when biometrics are unavailable, which leaves the switch
            // out of the list.
            deviceAuthTitleRes?.let {
                switchSettingItem(
                    title = stringResource(id = it),
                    checked = newIsOn,
                    onCheckedChange = {
                        setBiometricToggled(it)
                    },
                )
            }

            if (!SessionManager.isGuest(activity)) {
                if (mProgramDataCacheManager.isGdprComplianceEnabled) {
                    SettingItem(
                        title = stringResource(id = R.string.export_my_data),
                        null,
                        onClick = {
                            exportMyData()
                        },
                    )
                    SettingItem(
                        title = stringResource(id = R.string.forget_me),
                        null,
                        onClick = {
                            showForgetMeDialog()
                        },
                    )
                }

                // With no current program, no delete row is shown.
                mProgramDataCacheManager.getCurrentProgram()?.let {
                    if (it.isAllowAccountDeletion()) {
                        SettingItem(
                            title = stringResource(id = R.string.delete_my_account),
                            null,
                            onClick = {
                                showDeleteAccountDialog()
                            },
                        )
                    }
                }
            }

            // The session type is compared case-insensitively, so either sso or SSO hides the
            // reset row.
            if (!StringUtils.equalsIgnoreCase(StateManager.getSessionType(), "sso") &&
                !SessionManager.isGuest(activity)
            ) {
                SettingItem(
                    title = stringResource(id = R.string.reset_account_password),
                    null,
                    onClick = {
                        openUpdatePassword()
                    },
                )
            }

            if (!mProgramDataCacheManager.emailPreferenceUrl.isNullOrBlank() &&
                SessionManager.isActive(activity)
            ) {
                SettingItem(
                    title = stringResource(id = R.string.email_preferences),
                    null,
                    onClick = {
                        openEmailPreferences()
                    },
                )
            }

            // Local switch state seeded from isGranted. remember keeps it across recompositions,
            // and LaunchedEffect resets it whenever a new isGranted value is passed in.
            var isStabilityMonitoringEnabled by remember { mutableStateOf(isGranted) }
            LaunchedEffect(isGranted) {
                isStabilityMonitoringEnabled = isGranted
            }

            switchSettingItem(
                stringResource(id = R.string.stability_monitoring_enabled),
                isStabilityMonitoringEnabled,
                onCheckedChange = { isChecked ->
                    if (isChecked) {
                        // Turning on does not store consent directly. The consent dialog's
                        // listener sets the switch to the dialog's result and persists GRANTED
                        // only when consent is granted, so a refusal leaves the switch off and the
                        // stored value unchanged.
                        showConsentDialog(
                            requireActivity(),
                            object : TrackingConsentListener {
                                override fun onConsentChanged(isGranted: Boolean) {
                                    isStabilityMonitoringEnabled = isGranted
                                    if (isGranted) {
                                        // Stores the value in AppStateManager, which onCreateView
                                        // reads back into isGranted, and also applies it to the
                                        // running Datadog SDK.
                                        DataDogTrackingConsentEnum.GRANTED.let {
                                            AppStateManager.setDatadogTrackingConsent(it.value)
                                            Datadog.setTrackingConsent(DataDogTrackingConsentEnum.toTrackingConsent(it.value))
                                        }
                                    }
                                }
                            },
                        )
                    } else {
                        // Turning off takes effect at once: the switch, the stored consent value
                        // and the live Datadog consent all become not granted.
                        isStabilityMonitoringEnabled = false
                        DataDogTrackingConsentEnum.NOT_GRANTED.let {
                            AppStateManager.setDatadogTrackingConsent(it.value)
                            Datadog.setTrackingConsent(DataDogTrackingConsentEnum.toTrackingConsent(it.value))
                        }
                    }
                },
            )

            SectionHeader(stringResource(id = R.string.about))

            // The version block is two plain text lines with no click handler.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = R.dimen.medium_upper_over_padding.getDimen())
                    .padding(horizontal = R.dimen.standard_padding.getDimen()),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = stringResource(id = R.string.Version),
                    fontSize = 16.sp,
                )
                Text(
                    text = Util.getAppVersion(activity),
                    color = Color.Gray,
                    fontSize = 16.sp,
                )
            }
            SettingItem(
                title = stringResource(id = R.string.privacy_policy),
                null,
                onClick = {
                    onPrivacyPolicyTapped()
                },
            )

            if (!Util.isBaiduBuild()) {
                SettingItem(
                    title = stringResource(id = R.string.terms_of_service),
                    null,
                    onClick = {
                        onTermsTapped()
                    },
                )
            }
        }
    }

    /**
     * Sends the data request email with the flag true. The row is shown only for non-guest
     * sessions with GDPR compliance enabled.
     */
    fun exportMyData() {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            val activity = requireActivity()
            IntentUtils.sendDataRequestEmail(activity, true)
        }
    }

    /**
     * Recomputed on each read. It is non-null only when DeviceSessionGuardManager reports
     * biometrics available, and the string id becomes the switch title.
     */
    val deviceAuthTitleRes: Int? get() = when {
        DeviceSessionGuardManager.isBiometricAvailable() -> R.string.device_auth
        else -> null
    }

    /**
     * Sets things up in order: injection, the view model, then the guard manager, whose prompt
     * callbacks call enableDeviceAuth and handleBiometricError, then the initial enabled flag. The
     * stored consent is read once here and passed to the Compose list.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        WeldaTraApplication.getInjectionComponent().injectSCPreferencesFragment(this)

        mViewModel = ViewModelProvider(this)[SCPreferenceViewModel::class.java]

        deviceSessionGuardManager = DeviceSessionGuardManager(
            activity = requireActivity(),
            biometrics = BiometricsPromptHelper.createFragmentBiometrics(
                fragment = this,
                onAuthSuccess = { enableDeviceAuth() },
                onAuthError = { handleBiometricError(it) },
                context = requireContext(),
                fragSubtitle = resources.getString(R.string.login_with_biometrics),
            ),
        )

        // Seeds the switch from the stored session-guard setting each time the view is created.
        mViewModel.setEnabled(StateManager.isSessionGuardEnabled())

        // True only when the stored value maps to TrackingConsent.GRANTED; any other mapping gives
        // false.
        val isGranted = DataDogTrackingConsentEnum.toTrackingConsent(AppStateManager.getDatadogTrackingConsent()) == TrackingConsent.GRANTED

        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed. It
        // adds no items and handles only the home button, by finishing the activity.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == android.R.id.home) {
                    activity?.finish()
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
        return ComposeView(requireContext()).apply {
            setContent {
                PreferencesList(viewModel = mViewModel, isGranted)
            }
        }
    }

    override fun onDestroyView() {
        // Closes any progress dialog so it does not outlive the view.
        dismissProgressDialog()
        super.onDestroyView()
    }

    /**
     * Sticky subscription: on register, EventBus delivers the latest sticky FlowNavigationEvent,
     * so a result posted while the fragment is paused is handled on resume. The event is removed
     * first so it is not delivered again on the next register.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: FlowNavigationEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        dismissProgressDialog()
        when (event.navigationType) {
            EVENT_SUCCESS -> {
                // Success inverts the current flag. Example: a false flag becomes true, sets the
                // session-guard reminder and shows the success message; a true flag becomes false
                // and disables the session guard.
                val turnOn = !(mViewModel.enabledFlow.value)
                mViewModel.setEnabled(turnOn)
                if (!turnOn) {
                    deviceSessionGuardManager?.disableSessionGuard()
                    SnackBarUtils.showSnackBarRes(R.string.device_auth_disabled)
                } else {
                    StateManager.setSessionGuardRemind(true)
                    showMessage(getString(R.string.device_auth_success))
                }

                // Reads the flag after the flip, so a newly enabled flag sends the ON success tag.
                BiometricAnalytics.trackEvent(
                    if (mViewModel.enabledFlow.value) {
                        EVENT_TAG_BIOMETRIC_ON_SUCCESS
                    } else {
                        EVENT_TAG_BIOMETRIC_OFF_SUCCESS
                    },
                    SCREEN_VAR,
                )
            }
            // Errors and cancels leave the flag unchanged, so a false flag means an enable attempt
            // and sends the ON error tag, while a true flag sends the OFF error tag.
            EVENT_ERROR ->
                BiometricAnalytics.trackError(
                    if (!mViewModel.enabledFlow.value) {
                        EVENT_TAG_BIOMETRIC_ON_ERROR
                    } else {
                        EVENT_TAG_BIOMETRIC_OFF_ERROR
                    },
                    SCREEN_VAR,
                    "handshake_error",
                    event.errorCode,
                )
            EVENT_CANCEL ->
                BiometricAnalytics.trackError(
                    if (!mViewModel.enabledFlow.value) {
                        EVENT_TAG_BIOMETRIC_ON_ERROR
                    } else {
                        EVENT_TAG_BIOMETRIC_OFF_ERROR
                    },
                    SCREEN_VAR,
                    "handshake_cancel",
                    -1,
                )
        }
    }

    /**
     * Events arrive only between onResume and onPause; sticky delivery on the next register covers
     * anything posted in between.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    fun privacyPolicy() {
        // Fetches the policy record for the current program through the v1 API. The request runs
        // on the IO dispatcher.
        val adminApiService = mRetrofitHelper.versionedRetrofit("v1").create(AdminApiService::class.java)
        // Launched on the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { adminApiService.getPolicies(StateManager.getProgramId()) }
                .onSuccess {
                    setLoading(true)
                    val activity: FragmentActivity? = activity
                    val policiesResponse = it
                    // The result is used only while the fragment still has an activity that is not
                    // finishing and the response is non-null.
                    if (activity != null && !activity.isFinishing && policiesResponse != null) {
                        // The format is matched case-insensitively. link opens privacyLink, text
                        // shows the privacy body in WebViewActivity, and any other value is only
                        // logged.
                        if (StringUtils.equalsIgnoreCase("link", policiesResponse.privacyFormat)) {
                            openWebPage(policiesResponse.privacyLink, getString(R.string.privacy_policy))
                        } else if (StringUtils.equalsIgnoreCase("text", policiesResponse.privacyFormat)) {
                            startActivity(
                                WebViewActivity.createIntent(
                                    activity,
                                    getString(R.string.privacy_policy),
                                    policiesResponse.privacy,
                                    null,
                                    true,
                                ),
                            )
                        } else {
                            Timber.e("onResponse: Privacy Policy format error")
                        }
                    }
                }
                .onFailure {
                    setLoading(true)
                    // Only a failure whose cause is an IOException shows the network error; other
                    // failures just close the progress dialog.
                    if (it.cause is IOException) {
                        UIUtil.showNetworkError(activity, false)
                    }
                }
        }
    }

    /**
     * Follows the same flow as privacyPolicy, but reads termsFormat, termsLink and terms.
     */
    fun termsOfService() {
        val adminApiService = mRetrofitHelper.versionedRetrofit("v1").create(AdminApiService::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { adminApiService.getPolicies(StateManager.getProgramId()) }
                .onSuccess {
                    setLoading(true)
                    val activity: FragmentActivity? = activity
                    val policiesResponse = it
                    if (activity != null && !activity.isFinishing && policiesResponse != null) {
                        if (StringUtils.equalsIgnoreCase("link", policiesResponse.termsFormat)) {
                            openWebPage(policiesResponse.termsLink, getString(R.string.terms_of_service))
                        } else if (StringUtils.equalsIgnoreCase("text", policiesResponse.termsFormat)) {
                            startActivity(
                                WebViewActivity.createIntent(
                                    activity,
                                    getString(R.string.terms_of_service),
                                    policiesResponse.terms,
                                    null,
                                    true,
                                ),
                            )
                        } else {
                            Timber.e("onResponse: ToS format error")
                        }
                    }
                }
                .onFailure {
                    setLoading(true)
                    if (it.cause is IOException) {
                        UIUtil.showNetworkError(activity, false)
                    }
                }
        }
    }

    /**
     * Tries an external handler first. Only when WebUtils.tryOpenExternally returns false does it
     * open the link in WebViewActivity through the redirect intent. It does nothing when the
     * fragment has no activity.
     */
    fun openWebPage(
        policyLink: String,
        policyTitle: String,
    ) {
        activity?.let {
            if (!WebUtils.tryOpenExternally(it, policyLink)) {
                startActivity(
                    WebViewActivity.createRedirectIntent(
                        it,
                        policyTitle,
                        null,
                        policyLink,
                        true,
                        true,
                    ),
                )
            }
        }
    }
}
