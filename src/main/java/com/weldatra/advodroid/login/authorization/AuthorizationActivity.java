/*
 * Hosts the sign-in screens and decides where the user goes once sign-in, a deep link or
 * device-security setup ends. onCreate binds the layout, builds a DeviceSessionGuardManager with
 * biometric callbacks, and hands the launch intent to handleIntent. handleIntent picks a
 * BaseAuthorizationManager subclass by deep-link target, or a plain one for normal sign-in, and
 * passes this activity as its UI callback. onFlowLoaded, navigateToFlow and onApiError then swap
 * fragments in root_container or leave for another activity. EventBus handlers, registered only
 * between onResume and onPause, react to session-guard, handshake and external-navigation events,
 * and several of these endings go through startMainActivity.
 */
package com.weldatra.advodroid.login.authorization;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.biometric.BiometricPrompt;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.activity.LauncherActivity;
import com.weldatra.advodroid.activity.MainActivity;
import com.weldatra.advodroid.activity.WelcomeActivity;
import com.weldatra.advodroid.analytics.tracking.BiometricAnalytics;
import com.weldatra.advodroid.api.base.ApiErrorResponse;
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse;
import com.weldatra.advodroid.api.network.RequestQueueManager;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.databinding.LoginViewModel;
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager;
import com.weldatra.advodroid.devicesessionguardmanager.biometric.BiometricsPromptHelper;
import com.weldatra.advodroid.events.DeviceSessionGuardEvent;
import com.weldatra.advodroid.events.ExternalNavigationEvent;
import com.weldatra.advodroid.events.FlowNavigationEvent;
import com.weldatra.advodroid.events.PkceExternalNavigationEvent;
import com.weldatra.advodroid.fragment.BaseFragment;
import com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel;
import com.weldatra.advodroid.login.authentication.viewcontroller.FlowManager;
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginFragmentManager;
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginViewController;
import com.weldatra.advodroid.login.authorization.authorizationManager.EmailAuthenticationManager;
import com.weldatra.advodroid.login.authorization.authorizationManager.InivtesAuthenticationManager;
import com.weldatra.advodroid.login.authorization.authorizationManager.ResetPasswordManager;
import com.weldatra.advodroid.login.authorization.authorizationManager.baseManager.BaseAuthorizationManager;
import com.weldatra.advodroid.login.deeplink.LoginDeepLinkHelper;
import com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity;
import com.weldatra.advodroid.login.programlist.ProgramListActivity;
import com.weldatra.advodroid.model.Program;
import com.weldatra.advodroid.oauth.ConfigManager;
import com.weldatra.advodroid.oauth.OAuth2ProviderConfig;
import com.weldatra.advodroid.oauth.OAuthLauncher;
import com.weldatra.advodroid.oauth.PKCEUtil;
import com.weldatra.advodroid.statemanagers.AppStateManager;
import com.weldatra.advodroid.userprofile.SessionManager;
import com.weldatra.advodroid.util.AccountUtils;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.ui.SnackBarUtils;
import com.weldatra.advodroid.util.ui.UIUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

import kotlin.Unit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@DeepLink
@AndroidEntryPoint
public class AuthorizationActivity extends Hilt_AuthorizationActivity implements BaseFragment.FragmentBackHandlerInterface, BaseAuthorizationManager.AuthorizationNotificationUIInterface {

    /**
     * Set by the superclass's injection once the activity's context is available, which happens
     * before the EventBus handlers registered in onResume can read it.
     */
    @Inject
    CacheManager cacheManager;

    public LoginViewModel loginViewModel;
    public LoginViewController loginViewController;
    public LoginFragmentManager loginFragmentManager;
    /**
     * Replaced on each handled intent: a deep-link target picks the subclass, otherwise a plain
     * BaseAuthorizationManager is used; a deep link that matches no known target leaves the
     * previous value, which is null on the first intent.
     */
    public BaseAuthorizationManager authorizationManager;
    public boolean isDeepLink = false;
    /**
     * Built once in onCreate and passed to every authorization manager;
     * completeAuthentication(true) is called on it after a RESULT_OK activity result or a
     * biometric fallback.
     */
    public DeviceSessionGuardManager deviceSessionGuardManager;
    public String deepLinkUri;
    /**
     * Registered in onCreate after handleIntent and unregistered in onDestroy; every result it
     * receives goes to handleActivityResult.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = null;

    @Override
    public void onFragmentSelected(BaseFragment fragment) {

    }

    /**
     * Delivered on the main thread. Declining or postponing the session guard goes straight to
     * MainActivity, and the biometric setup stage only records a display event. Every stage, these
     * included, is then passed to trackSessionGuardEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceSessionGuardEvent deviceSessionGuardEvent) {
        if (deviceSessionGuardEvent.getStage().equals(ApplicationConstants.DeviceSessionManagerStage.SESSION_GUARD_NO_THANKS) ||
                deviceSessionGuardEvent.getStage().equals(ApplicationConstants.DeviceSessionManagerStage.SESSION_GUARD_REMIND_LATER)) {
            startMainActivity();
        } else if (deviceSessionGuardEvent.getStage().equals(ApplicationConstants.DeviceSessionManagerStage.BIOMETRICS_LOGIN_SETUP)) {
            BiometricAnalytics.trackEvent("ADV:BiometricEnable:display", "sign_in");
        }
        BiometricAnalytics.trackSessionGuardEvent(deviceSessionGuardEvent, "sign_in");
    }

    /**
     * Sticky, so a handshake result posted while the activity was paused is delivered when
     * onResume registers again; removing it first stops a later resume from delivering it a second
     * time. Success turns on the session guard before leaving for MainActivity. Cancel and error
     * record analytics and leave the same way. Device settings only finishes this activity, and
     * any other flow name is just consumed.
     */
    @Subscribe(sticky = true)
    public void onEvent(FlowNavigationEvent navEvent) {
        EventBus.getDefault().removeStickyEvent(navEvent);
        if (StringUtils.equals(navEvent.flowName, "flow_handshake_success")) {
            StateManager.setSessionGuardEnabled(true);
            SnackBarUtils.showSnackBar(R.string.device_auth_success);
            BiometricAnalytics.trackEvent("ADV:BiometricEnable:success", "sign_in");
            startMainActivity();
        } else if (StringUtils.equals(navEvent.flowName, "flow_handshake_cancel")) {
            BiometricAnalytics.trackError("ADV:BiometricEnable:error", "sign_in", "handshake_cancel", -1);
            startMainActivity();
        } else if (StringUtils.equals(navEvent.flowName, "flow_handshake_error")) {
            BiometricAnalytics.trackError("ADV:BiometricEnable:error", "sign_in", "handshake_error", navEvent.errorCode);
            startMainActivity();
        } else if (StringUtils.equals(navEvent.flowName, "flow_device_settings")) {
            finish();
        }
    }

    /**
     * Opens WelcomeActivity with the event's url and the cached program for the current app-state
     * key; this activity is finished only when the status is exactly "locked".
     */
    @Subscribe
    public void onEvent(ExternalNavigationEvent externalNavigationEvent) {
        Program currentProgram = cacheManager.getProgramById(StateManager.getAppStateKey());
        Intent intent = WelcomeActivity.createLaunchIntent(this, externalNavigationEvent.url, currentProgram);
        startActivity(intent);
        if (StringUtils.isNotEmpty(externalNavigationEvent.status) && StringUtils.equals(externalNavigationEvent.status, "locked")) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(PkceExternalNavigationEvent pkceExternalNavigationEvent) throws NoSuchAlgorithmException {
        // The "SSO" config is built and registered only the first time, so later events reuse it
        // and its random string. Building it needs a cached program for the current app-state key,
        // whose id, brand id, slug and server url are read directly.
        OAuth2ProviderConfig oAuth2ProviderConfig = ConfigManager.INSTANCE.getConfig("SSO");
        if (oAuth2ProviderConfig == null) {
            Program currentProgram = cacheManager.getProgramById(StateManager.getAppStateKey());
            oAuth2ProviderConfig = new OAuth2ProviderConfig("SSO", pkceExternalNavigationEvent.getUrl(), currentProgram.getId(), String.valueOf(currentProgram.getBrandId()), currentProgram.getSlug(), currentProgram.getServerBaseUrl(), PKCEUtil.INSTANCE.generateRandomString(), null);
            ConfigManager.INSTANCE.registerConfig(oAuth2ProviderConfig);
        }
        OAuthLauncher.INSTANCE.launchOAuth(this, oAuth2ProviderConfig);
    }

    /**
     * NEW_TASK with CLEAR_TASK removes the activities already in the task so MainActivity starts
     * as its root; finish() ends this instance as well.
     */
    private void startMainActivity() {
        Intent intent = MainActivity.Companion.newIntentWithFlags(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Create intent for {@link AuthorizationActivity}.
     *
     * @param context context
     * @return intent
     */
    public static Intent createIntent(Activity context) {
        return new Intent(context, AuthorizationActivity.class);
    }

    /**
     * The two extras keys are the ones handleIntent reads back; with a false flag, handleIntent
     * takes the normal sign-in path even when a uri is given.
     */
    public static Intent createDeepLinkIntent(Activity context, boolean isDeepLinkFlag, String deepLinkUri) {
        Intent intent = new Intent(context, AuthorizationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_deep_link_flag", isDeepLinkFlag);
        bundle.putString("deep_link_uri", deepLinkUri);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void navigateToFlow(String flowType) {
        // Both helpers exist only after onFlowLoaded has run. If the flow is not loaded yet, or
        // the flow type maps to no fragment, the whole login flow is restarted instead.
        if (loginFragmentManager != null && loginViewController != null) {
            Fragment fragment = loginFragmentManager.getFragment(loginViewController.getFragmentKey(flowType));

            if (fragment == null) {
                AccountUtils.restartLoginFlow(this);
                return;
            }

            UIUtil.hideKeyboard(this);

            // The flow data travels in the "flow_data" argument and the flow type becomes the
            // fragment tag. Unlike the initial fragment in onFlowLoaded, this replace is not added
            // to the back stack.
            AuthenticationFlowResponse.Flow flow = loginViewController.getFlow(flowType);
            Bundle bundle = new Bundle();
            bundle.putSerializable("flow_data", flow);
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.hold, R.anim.hold, R.anim.slide_down);

            transaction.replace(R.id.root_container, fragment, flowType);

            transaction.commit();
        } else {
            AccountUtils.restartLoginFlow(this);
        }
    }

    /**
     * Returns true whichever branch runs. After a password-update link whose update has finished,
     * the login flow restarts; the cast relies on handleDeepLink having set a ResetPasswordManager
     * for that target. A signed-in user who is neither a guest nor registering gets the program
     * picker (multi-tenant when bootstrap is enabled), but only when fewer than two activities
     * exist, for example a count of 1 with this one alone. Otherwise, when alone, MainActivity
     * restarts the task; when not alone, pending "program_memberships" requests are cancelled.
     */
    @Override
    public boolean allowBackPress() {
        if (LoginDeepLinkHelper.getTarget(deepLinkUri) == LoginDeepLinkHelper.DeepLinkTarget.PASSWORD_UPDATE && ((ResetPasswordManager) authorizationManager).passwordUpdated) {
            AccountUtils.restartLoginFlow(this);
        } else if (!SessionManager.isUserIdBlank(this) && !SessionManager.isGuest(this) && !SessionManager.isRegistering(this)) {
            if (Util.getActivityCount() < 2) {
                if (AppStateManager.isBootstrapEnabled()) {
                    startActivity(MultiTenantLoginActivity.createIntent(this, LoginViewController.INITIAL_FLOW, StringUtils.EMPTY));
                } else {
                    startActivity(new Intent(this, ProgramListActivity.class));
                }
            }
        } else {
            if (Util.getActivityCount() < 2) {
                Intent intent = MainActivity.Companion.newIntentWithFlags(this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                RequestQueueManager.getInstance(this).cancelRequests("program_memberships");
            }
        }
        return true;
    }

    /**
     * Reads the count once and pops that many entries synchronously, one per call. onNewIntent
     * runs this so the fragments of an earlier flow are gone before the new intent is handled.
     */
    public final void clearBackStack() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Each target builds its own manager with the parsed uri and the shared guard manager, then
     * starts that target's step with a token taken from the uri; password update takes no token. A
     * uri matching none of the four targets leaves authorizationManager unchanged.
     */
    public final void handleDeepLink() {
        if (LoginDeepLinkHelper.getTarget(deepLinkUri) == LoginDeepLinkHelper.DeepLinkTarget.EMAIL_CONFIRMATION) {
            authorizationManager = new EmailAuthenticationManager(this, Uri.parse(deepLinkUri), deviceSessionGuardManager);
            ((EmailAuthenticationManager) authorizationManager).processConfirmationToken(LoginDeepLinkHelper.getConfirmationToken(deepLinkUri));
        } else if (LoginDeepLinkHelper.getTarget(deepLinkUri) == LoginDeepLinkHelper.DeepLinkTarget.PASSWORD_RESET) {
            authorizationManager = new ResetPasswordManager(this, this, Uri.parse(deepLinkUri), deviceSessionGuardManager);
            ((ResetPasswordManager) authorizationManager).processResetToken(LoginDeepLinkHelper.getResetToken(deepLinkUri));
        } else if (LoginDeepLinkHelper.getTarget(deepLinkUri) == LoginDeepLinkHelper.DeepLinkTarget.PASSWORD_UPDATE) {
            authorizationManager = new ResetPasswordManager(this, this, Uri.parse(deepLinkUri), deviceSessionGuardManager);
            ((ResetPasswordManager) authorizationManager).startPasswordUpdate();
        } else if (LoginDeepLinkHelper.getTarget(deepLinkUri) == LoginDeepLinkHelper.DeepLinkTarget.INVITES) {
            authorizationManager = new InivtesAuthenticationManager(this, Uri.parse(deepLinkUri), deviceSessionGuardManager);
            ((InivtesAuthenticationManager) authorizationManager).processInvitationToken(LoginDeepLinkHelper.getInvitationToken(deepLinkUri));
        }
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            SnackBarUtils.showErrorSnackBar(R.string.login_error_screen);
        }
        // The extras come from createDeepLinkIntent. When an intent carries none, isDeepLink and
        // deepLinkUri keep the values they already had.
        Bundle getBundle = intent.getExtras();
        if (getBundle != null) {
            isDeepLink = getBundle.getBoolean("is_deep_link_flag", false);
            deepLinkUri = getBundle.getString("deep_link_uri", "");
        }
        if (isDeepLink) {
            handleDeepLink();
        } else {
            // Normal sign-in: a base manager with no uri, holding this activity as its callback
            // target, starts the flow.
            authorizationManager = new BaseAuthorizationManager(this, null, deviceSessionGuardManager);
            authorizationManager.start();
        }
    }

    /**
     * RESULT_OK completes the device authentication and the activity stays open. Any other code
     * leaves for MainActivity, and only RESULT_CANCELED also shows the failure snackbar and
     * records a cancel event.
     */
    public final void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            deviceSessionGuardManager.completeAuthentication(true);
        } else {
            if (result.getResultCode() == RESULT_CANCELED) {
                SnackBarUtils.showSnackBar(R.string.authentication_fail);
                BiometricAnalytics.trackEvent("ADV:BiometricEnable:cancel", "sign_in");
            }
            startMainActivity();
        }
    }

    /**
     * Builds the controller and fragment manager that navigateToFlow depends on and switches the
     * multi-state view to state 0. It then adds the INITIAL_FLOW fragment with its flow data and
     * the bootstrap org slug. If that flow has no fragment, the activity finishes.
     */
    @Override
    public void onFlowLoaded(AuthenticationFlowResponse authenticationFlowResponse, String bootstrapOrgSlug) {
        FlowManager flowManager = new FlowManager(authenticationFlowResponse.getFlow(), authenticationFlowResponse.getCanvas());
        loginViewController = new LoginViewController(flowManager);
        loginFragmentManager = new LoginFragmentManager();
        loginViewModel.multiStateView.setViewState(0);
        Fragment fragment = loginFragmentManager.getFragment(loginViewController.getFragmentKey(LoginViewController.INITIAL_FLOW));

        if (fragment != null) {
            AuthenticationFlowResponse.Flow authenticateFlow = loginViewController.getFlow(LoginViewController.INITIAL_FLOW);
            Bundle bundle = new Bundle();
            bundle.putSerializable("flow_data", authenticateFlow);
            bundle.putString("org_slugs", bootstrapOrgSlug);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.setCustomAnimations(R.anim.slide_up, R.anim.hold, R.anim.hold, R.anim.slide_down);
            transaction.add(R.id.root_container, fragment, LoginViewController.INITIAL_FLOW);
            // The initial fragment goes on the back stack. Allowing state loss lets the commit go
            // through even if this callback arrives after the state has been saved.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            finish();
        }
    }

    @Override
    public void onApiError(ApiErrorResponse apiErrorResponse) {
        if (apiErrorResponse != null) {
            if (apiErrorResponse.hasErrors()) {
                SnackBarUtils.showToast(getApplicationContext(), apiErrorResponse.getErrors().get(0).getMessage(), 1);
            } else if (StringUtils.isNotEmpty(apiErrorResponse.getMessage())) {
                SnackBarUtils.showToast(getApplicationContext(), apiErrorResponse.getMessage(), 1);
            }
        }

        if (SessionManager.isGuest(this) || SessionManager.isRegistering(this) || SessionManager.isUserIdBlank(this)) {
            startActivity(LauncherActivity.createIntent(this));
        } else {
            if (AppStateManager.isBootstrapEnabled()) {
                startActivity(MultiTenantLoginActivity.createIntent(this, LoginViewController.INITIAL_FLOW, StringUtils.EMPTY));
            } else {
                startActivity(new Intent(this, ProgramListActivity.class));
            }
        }
        finish();
    }

    /**
     * Returns Unit for the Kotlin callback, as null. A user cancel is tracked as a cancel, a lockout
     * as too many tries, and a timeout under a different event name; any other code is a generic error.
     * Every code ends in MainActivity.
     */
    public final Unit onBiometricError(int errorCode) {
        SnackBarUtils.showSnackBar(R.string.authentication_fail);
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
            BiometricAnalytics.trackEvent("ADV:BiometricEnable:cancel", "sign_in");
        } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
            BiometricAnalytics.trackError("ADV:BiometricEnable:error", "sign_in", "too_many_tries", -1);
        } else if (errorCode == BiometricPrompt.ERROR_TIMEOUT) {
            BiometricAnalytics.trackError("ADV:Settings:BiometricOn:error", "sign_in", "timeout", -1);
        } else {
            BiometricAnalytics.trackEvent("ADV:BiometricEnable:error", "sign_in");
        }
        startMainActivity();
        return null;
    }

    /**
     * Treats the fallback as a success, the same call handleActivityResult makes on RESULT_OK, and
     * returns null to the Kotlin Unit callback.
     */
    public final Unit onBiometricFallback() {
        deviceSessionGuardManager.completeAuthentication(true);
        return null;
    }

    /**
     * Swaps in a fresh model that carries only the current app-state key as program id, and sets
     * the view back to state 0.
     */
    public void reloadLoginModel() {
        LoginViewDataModel loginViewDateModel = new LoginViewDataModel();
        loginViewDateModel.programId = StateManager.getAppStateKey();
        loginViewModel.setLoginModel(loginViewDateModel);
        loginViewModel.multiStateView.setViewState(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        UIUtil.setupWindow(window, true);
        loginViewModel = DataBindingUtil.setContentView(this, R.layout.login_multi_state_view);
        // State 3 stays shown until onFlowLoaded or reloadLoginModel sets state 0.
        loginViewModel.multiStateView.setViewState(3);

        deviceSessionGuardManager = new DeviceSessionGuardManager(this, BiometricsPromptHelper.INSTANCE.createBiometrics(this, errorCode -> this.onBiometricError(errorCode), this::onBiometricFallback, getResources().getString(R.string.cancel_to_sign_in)));
        handleIntent(getIntent());
        activityResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            handleActivityResult(result);
                        });
    }

    @Override
    public void onDestroy() {
        activityResultLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            clearBackStack();
            handleIntent(intent);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here and registering in onResume limits event delivery to the time the
        // activity is resumed. Sticky events posted in between arrive on the next resume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
