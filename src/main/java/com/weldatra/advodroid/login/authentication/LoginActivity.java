package com.weldatra.advodroid.login.authentication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.activity.WelcomeActivity;
import com.weldatra.advodroid.api.base.ApiErrorResponse;
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse;
import com.weldatra.advodroid.api.model.AuthenticationResponse;
import com.weldatra.advodroid.api.retrofit.AuthenticationApiService;
import com.weldatra.advodroid.api.retrofit.RequestUtil;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.api.retrofit.exception.ApiErrorMessage;
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.databinding.LoginViewModel;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;
import com.weldatra.advodroid.events.ConnectivityChangeEvent;
import com.weldatra.advodroid.events.ExternalNavigationEvent;
import com.weldatra.advodroid.events.FlowNavigationEvent;
import com.weldatra.advodroid.events.KeyboardVisibilityEvent;
import com.weldatra.advodroid.events.PillNavigationEvent;
import com.weldatra.advodroid.events.PkceExternalNavigationEvent;
import com.weldatra.advodroid.events.SubmissionErrorEvent;
import com.weldatra.advodroid.events.SubmissionEvent;
import com.weldatra.advodroid.fragment.BaseFragment;
import com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel;
import com.weldatra.advodroid.login.authentication.fragments.LoginNotificationFragment;
import com.weldatra.advodroid.login.authentication.viewcontroller.FlowManager;
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginFragmentManager;
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginViewController;
import com.weldatra.advodroid.login.authorization.AuthorizationActivity;
import com.weldatra.advodroid.model.Program;
import com.weldatra.advodroid.oauth.ConfigManager;
import com.weldatra.advodroid.oauth.OAuth2ProviderConfig;
import com.weldatra.advodroid.oauth.OAuthLauncher;
import com.weldatra.advodroid.oauth.PKCEUtil;
import com.weldatra.advodroid.restrictions.RestrictionHandler;
import com.weldatra.advodroid.statemanagers.AppStateManager;
import com.weldatra.advodroid.util.network.JsonUtil;
import com.weldatra.advodroid.util.text.KeyboardObserver;
import com.weldatra.advodroid.util.ui.SnackBarUtils;
import com.weldatra.advodroid.util.ui.UIUtil;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * LoginActivity manages the authentication workflow for a program
 * and creates or updates fragments for each step of the dynamic workflow
 */
@AndroidEntryPoint
public class LoginActivity extends Hilt_LoginActivity implements BaseFragment.FragmentBackHandlerInterface {
  /**
   * Data Binding views and variables
   * Loading indicator
   */
  public ProgressDialog progressDialog;
  public LoginViewModel binding;


  /**
   * Interface to provide access to flow data
   */
  public interface LoginActivityDataInterface {
    AuthenticationFlowResponse.Flow getFlow();
  }

  /**
   * Fragment views access and References
   **/
  public BaseFragment currentFragment;
  public LoginFragmentManager loginFragmentManager;
  public LoginViewController loginViewController;

  /**
   * Managers and state
   **/
  @Inject
  RetrofitHelper retrofitHelper;

  @Inject
  CacheManager cacheManager;

  @Inject
  ProgramsRepository programsRepository;
  @Inject
  RestrictionHandler restrictionHandler;
  /**
   * -1 means no step has been shown yet, so the first step at index 0 or above always animates
   * forward.
   */
  public int currentStepIndex = -1;
  public String defaultCode;
  public String emailData;
  public Program program;
  public AuthenticationFlowResponse flowResponse;
  public String submissionMethod;
  public CompositeDisposable disposables = new CompositeDisposable();
  public KeyboardObserver keyboardObserver;
  public Snackbar snackbar;
  public boolean isDeepLink;

  /**
   * Creates the launch intent for LoginActivity
   * @param context Context used to create the intent
   * @return Intent for launching LoginActivity
   */
  public static Intent createIntent(Context context) {
    // Without extras the program stays null, so the org slugs and program id come from
    // StateManager.
    return new Intent(context, LoginActivity.class);
  }

  /**
   * Creates a launch intent carrying the program and an already loaded authentication flow
   */
  public static Intent createFlowIntent(Context context, Program program, AuthenticationFlowResponse flowResponse, boolean isDeepLink) {
    // The extra keys must match the ones read in restoreState. Program and flow travel as JSON
    // strings.
    return new Intent(context, LoginActivity.class)
      .putExtra("program_payload", JsonUtil.toJson(program))
      .putExtra("flow_response", JsonUtil.toJson(flowResponse))
      .putExtra("is_deep_link_flag", isDeepLink);
  }

  /**
   * Creates a launch intent carrying the program information
   */
  public static Intent createProgramIntent(Context context, Program program, boolean isDeepLink){
    return new Intent(context, LoginActivity.class)
      .putExtra("program_payload", JsonUtil.toJson(program))
      .putExtra("is_deep_link_flag", isDeepLink);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    progressDialog = new ProgressDialog(LoginActivity.this);
    progressDialog.setCancelable(false);
    progressDialog.setMessage(getResources().getString(R.string.awaiting_awesomeness));

    // Remove all fragments on back stack
    popAllBackStack();

    /**
     * This login supports a multi-state UI
     */
    binding = DataBindingUtil.setContentView(this, R.layout.login_multi_state_view);
    UIUtil.setLightStatusBar(getWindow(), true);
    // Start at the loading state
    binding.multiStateView.setViewState(3);

    // Recover the state in case the system kills the activity
    restoreState(savedInstanceState, getIntent());

    // Monitors a change in stack and update the current fragment
    setupBackNavigation();


    /**
     * Determine if we need to launch api or the flow is already available
     */
    if (flowResponse != null) {
      FlowManager flowManager = new FlowManager(flowResponse.getFlow(), flowResponse.getCanvas());
      loginViewController = new LoginViewController(flowManager);
      loginFragmentManager = new LoginFragmentManager();
      showStartFragment();
    }
    // Fetch authentication workflow steps
    else {
      loadAuthenticationFlow();
    }
  }


  @Override
  public void onDestroy() {
    // The dialog is dismissed so it does not outlive the activity window.
    if (progressDialog.isShowing()) progressDialog.dismiss();
    if(disposables != null && !disposables.isDisposed()){
      disposables.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    /**
     * Restore the program when the intent carries one and reload the flow
     */
    if (intent != null) {
      if (intent.hasExtra("program_payload")) {
        // The program is replaced only when the new intent carries one. The flow is always fetched
        // again, even if the intent includes it.
        restoreState(null, intent);
      }

      popAllBackStack();
      loadAuthenticationFlow();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Events are delivered only between onResume and onPause. Every register here is paired with
    // this unregister.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onBackPressed() {
    // Check if the current fragment has the focus to handle the event
    if (currentFragment == null || !currentFragment.handleBackPressed()) {
      super.onBackPressed();
      // An empty back stack after the default handling means the user left the flow, so user data
      // is reset and the activity closes.
      if(getSupportFragmentManager().getBackStackEntryCount() == 0){
        // Reset user data on moving back from login flow
        cacheManager.resetUserData(null);
        finish();
      }
    }
  }

  /**
   * Reloads the authentication flow once the connection is restored
   */
  @Subscribe
  public void onEvent(ConnectivityChangeEvent event) {
    if (event.isConnected()) {
      if (snackbar != null) snackbar.dismiss();
      // The flow is reloaded only while no fragment is displayed, so a user already in the flow
      // keeps their place.
      if (currentFragment == null) loadAuthenticationFlow();
    }
  }

  /**
   * Requests a fragment navigation based on a workflow from the API
   * @param event navigation data
   */
  @Subscribe
  public void onEvent(FlowNavigationEvent event) {
    // A blank email never overwrites the cached one.
    if (StringUtils.isNotBlank(event.email))
      emailData = event.email;
    showFragment(event.step, false);
  }

  /**
   * Request authentication API submission
   * @param event submission data
   */
  @Subscribe
  public void onEvent(SubmissionEvent event) {
    // Cache email
    if (StringUtils.isNotBlank(event.getEmail()))
      emailData = event.getEmail();

    // Cache submission method
    submissionMethod = event.getMethod();


    submitEvent(event, false);
  }

  /**
   * Request an external url to be open
   * @param event navigation data
   */
  @Subscribe
  public void onEvent(ExternalNavigationEvent event) {
    startActivity(WelcomeActivity.createLaunchIntent(this, event.url, program));
  }

  @Subscribe
  public void onEvent(PkceExternalNavigationEvent event) throws NoSuchAlgorithmException {
    ConfigManager configManager = ConfigManager.INSTANCE;
    OAuth2ProviderConfig config = configManager.getConfig("SSO");
    // The "SSO" config is created only once. Later events reuse it, keeping the first URL, program
    // and random string. Creating it needs a non-null program.
    if (config == null) {
      config = new OAuth2ProviderConfig(
        "SSO",
        event.getUrl(),
        this.program.getId(),
        String.valueOf(this.program.getBrandId()),
        this.program.getSlug(),
        this.program.getServerBaseUrl(),
        PKCEUtil.INSTANCE.generateRandomString(),
        null
      );
      configManager.registerConfig(config);
    }
    OAuthLauncher.INSTANCE.launchOAuth(this, config);
  }

  /**
   * Request external pill navigation
   * @param event navigation data
   */
  @Subscribe
  public void onEvent(PillNavigationEvent event) {
    // Only pills not yet consumed and of type "navigation" are followed.
    if (!event.isConsumed() && event.getPill().getType().equals("navigation"))
      navigateToDestination(event.getPill().getDestinationCode(), event.getPosition());
  }

  /**
   * Notify the activity that the view must be hidden
   */
  @Subscribe
  public void onEvent(KeyboardVisibilityEvent event) {
    // While the keyboard is visible, only the logo stays shown. The program name returns
    // afterwards only if it is not set as hidden.
    if (event.isVisible()) {
      binding.logo.setVisibility(View.VISIBLE);
      binding.footer.setVisibility(View.GONE);
      binding.programName.setVisibility(View.GONE);
      binding.helpView.setVisibility(View.GONE);
    } else {
      binding.logo.setVisibility(View.GONE);
      binding.logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
      binding.footer.setVisibility(View.VISIBLE);
      if (!cacheManager.getProgramDataCacheManager().isHideProgramNameOnLogin()) {
        binding.programName.setVisibility(View.VISIBLE);
      }
      binding.helpView.setVisibility(View.VISIBLE);
    }

  }


  /**
   * Start monitor for keyboard visibility
   */
  private void startKeyboardObserver() {
    keyboardObserver = new KeyboardObserver(binding.getRoot(), binding.getRoot().getViewTreeObserver(), this);
    keyboardObserver.startObserving();

  }

  /**
   * Internal navigation within the workflow
   * @param code navigation data
   */
  public final void navigateToDestination(String code, int step) {
    if (loginFragmentManager == null || loginViewController == null) {
      showErrorState();
    } else {
      Fragment fragment = loginFragmentManager.getFragment(loginViewController.getFragmentKey(code));

      if (fragment == null)
        showErrorState();
      else {
        AuthenticationFlowResponse.Flow flow = loginViewController.getFlow(code);

        Bundle arguments = new Bundle();
        arguments.putSerializable("flow_data", flow);
        arguments.putString("email_data", emailData);
        arguments.putString("org_slugs", getOrgSlugs());
        fragment.setArguments(arguments);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This must run before setFlowCanvas, which populates the model with the step index set
        // here.
        setTransitionAnimations(fragmentTransaction, step);

        setFlowCanvas(flow);
        // The fragment replaces the current one without a back stack entry, so Back does not
        // return to the previous step.
        fragmentTransaction.replace(R.id.root_container, fragment, code);
        fragmentTransaction.commit();
      }
    }
  }


  /**
   * Adds animation transitions when moving to and from fragments
   * @param fragmentTransaction used to add the animation
   * @param step used to identify forwards or backward animation
   */
  public final void setTransitionAnimations(FragmentTransaction fragmentTransaction, int step){
    // Determine the animation direction based on whether it's forwards or backwards
    // and set the matching animations on the transaction.

    if (step - currentStepIndex > 0) {
      fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                                            R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    } else {
      fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right,
                                                            R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
    // The index is updated before the transaction commits. setFlowCanvas reads it afterwards, so
    // it must be called after this method.
    currentStepIndex = step;
  }

  /**
   * Update canvas components based on the specified flow
   * @param flow the flow responsible for providing layout configuration
   */
  public final void setFlowCanvas(AuthenticationFlowResponse.Flow flow){
    if (flow != null && flow.getCanvasElements() != null) {
      /**
       * Reset the main text before populating the model
       * with the new flow
       */
      binding.getLoginViewDataModel().setMainText(null);

      binding.setLoginViewDataModel(
        loginViewController.populateModel(binding.getLoginViewDataModel(),
          flow, currentStepIndex));
    }
  }


  /**
   * Triggers an error view to allow the user to restart the flow
   */
  public final void showErrorState() {
    binding.multiStateView.setViewState(1);
    popAllBackStack();
  }

  /**
   * Executes an authentication API POST call on the specified flow
   * @param event informs about the particular authentication flow step
   */
  public final void submitEvent(SubmissionEvent event, boolean loadEmailFragment) {
    // Initialize and show progress dialog
    progressDialog.show();

    /**
     * Pass the token input of the first flow step, when present,
     * along with the request
     */
    StringBuilder token = new StringBuilder();
    // Only the first flow step is searched, and only its first "token" input is used. With none,
    // an empty token string is sent.
    if(this.flowResponse != null && !this.flowResponse.getFlow().isEmpty()){
      if(this.flowResponse.getFlow().get(0).getInputs() != null) {
        this.flowResponse.getFlow().get(0).getInputs().stream()
          .filter(input -> isTokenInput(input))
          .findFirst()
          .ifPresent(Input -> appendInputValue(token, Input));
      }
    }

    AuthenticationApiService apiService = retrofitHelper.buildApiRetrofit(getOrgSlugs())
      .create(AuthenticationApiService.class);
    AuthenticationApiHelper apiHelper = new AuthenticationApiHelper(apiService);

    JsonObject apiPayload = RequestUtil.buildAuthBody(getProgramIdOrDefault(), event.getEmail(), event.getPassword(), true, token.toString());

    Call<AuthenticationResponse> apiCall = apiHelper.submit(event.getEndpoint(), event.getMethod(), apiPayload);

    apiCall.enqueue(new Callback<AuthenticationResponse>() {
      @Override
      public void onFailure(Call<AuthenticationResponse> call, Throwable t) {
        progressDialog.dismiss();

        // Only timeouts and lost connectivity show the connection snackbar. Other failures just
        // dismiss the dialog.
        if (t instanceof SocketTimeoutException || t instanceof NoConnectivityException) {
          snackbar = SnackBarUtils.showConnectionSnackBar(new WeakReference<Context>(LoginActivity.this), true);
        }
      }

      @Override
      public void onResponse(Call<AuthenticationResponse> call, Response<AuthenticationResponse> response) {
        if (isFinishing()) return;

        progressDialog.dismiss();

        if (response.isSuccessful()) {
          // A returned code takes precedence over data. The next stage is shown, and the session
          // is not stored.
          if (response.body().getCode() != null) {
            String stage = response.body().getCode().toString();
            showFragment(stage, true);
          } else if (response.body().getData() != null) {
            // The user flag is set before the program is saved, and only for deep links into an
            // already logged in program.
            if (isDeepLink && AppStateManager.isProgramLoggedIn()) {
              cacheManager.setUserFlag(true);
            }
            // Save the program before authorizing when one is available
            if (program != null) {
              handleLoginSuccess(response);
            } else {
              // Without a program, nothing is saved to the repository. The session is stored and
              // authorization starts at once.
              StateManager.setSessionId(response.body().getData().getSessionId());
              StateManager.setSessionType("email");
              startActivity(AuthorizationActivity.createIntent(LoginActivity.this));
              finish();
            }
          }
        } else if (!isFinishing()) {
          progressDialog.dismiss();


          // Only these four codes are handled. Any other unsuccessful code just dismisses the
          // dialog and leaves the current screen.
          if (response.code() == 400 || response.code() == 401 || response.code() == 403 || response.code() == 404) {
            if (loadEmailFragment) showStartFragment();
            else {
              try {
                String errorJson = response.errorBody().string();
                Gson gson = new Gson();
                ApiErrorMessage error = gson.fromJson(errorJson, ApiErrorMessage.class);
                if (error != null && error.getErrors() != null && !error.getErrors().isEmpty()) {
                  ApiErrorResponse.Error err = error.getErrors().get(0);
                  String code = err.getCode();

                  // Error code "1" carries a message for the current form. Any other code is
                  // treated as a stage to navigate to.
                  if (StringUtils.equals(code, "1")) {
                    EventBus.getDefault().post(new SubmissionErrorEvent(err.getMessage()));
                  }
                  // Show a fragment using the error code response
                  else {
                    showFragment(code, false);
                  }
                } else {
                  // An error body with no errors, or one that cannot be read, posts an empty
                  // message.
                  EventBus.getDefault().post(new SubmissionErrorEvent(""));
                }
              } catch (IOException | JsonParseException e) {
                EventBus.getDefault().post(new SubmissionErrorEvent(""));
              }
            }
          }

        }
      }

      private void handleLoginSuccess(Response<AuthenticationResponse> response) {
        // The steps run in order: save, mark as logged in, then fetch. completeLogin runs only
        // after all three complete. An error is only logged and leaves the user on this screen.
        Completable isVerifiedStatus = programsRepository
          .saveProgram(program)
          .andThen(programsRepository.updateProgramStatus(program.getIdentifier(), true))
          .andThen(programsRepository.fetchPrograms(program.getId(), program.getIdentifier()));
        // The chain is held in disposables so that onDestroy cancels it and completeLogin never
        // runs on a destroyed activity.
        disposables.add(isVerifiedStatus
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(() -> completeLogin(response), this::logError));
      }

      public final void completeLogin(Response<AuthenticationResponse> response) {
        StateManager.setSessionId(response.body().getData().getSessionId());
        StateManager.setBiometricAuth(program.getBiometricLoginEnabled());
        StateManager.setSessionType("email");
        CacheManager.clearCookiesAndReset();
        // Indicate that a user has logged into a program
        AppStateManager.setProgramLoggedIn(true);
        startActivity(AuthorizationActivity.createIntent(LoginActivity.this));
        LoginActivity.this.finish();
      }

      private void logError(Throwable error) {
        Timber.e(error);
      }
    });
  }


  /**
   * Appends the token value to string builder
   * @param builder container for the token
   * @param field token input value
   */
  public static void appendInputValue(StringBuilder builder, AuthenticationFlowResponse.Input field) {
    builder.append(field.getValue());
  }

  /**
   * Validates if input is the oauth token value
   * @param input field to be validated
   * @return true if is the oauth token value
   */
  public static boolean isTokenInput(AuthenticationFlowResponse.Input input) {
    // The comparison is case-sensitive, and it expects every input to have a field name.
    return input.getFieldName().equals("token");
  }

  /**
   * Authentication flow API is called
   */
  public final void loadAuthenticationFlow() {
    AuthenticationApiService apiService = retrofitHelper.programRetrofit("v1", getOrgSlugs())
      .create(AuthenticationApiService.class);

    String programId = getProgramIdOrDefault();

    Call<AuthenticationFlowResponse> authenticationFlowCall = apiService.getAuthentications(programId);

    authenticationFlowCall.enqueue(new Callback<AuthenticationFlowResponse>() {

      @Override
      public void onFailure(Call<AuthenticationFlowResponse> call, Throwable t) {
        // A timeout leaves the view in the loading state. A later ConnectivityChangeEvent reloads
        // the flow, because no fragment is shown yet.
        if (t instanceof SocketTimeoutException) {
          progressDialog.dismiss();
          // Notify of connection error
          snackbar = SnackBarUtils.showConnectionSnackBar(new WeakReference<Context>(LoginActivity.this), true);
        } else {
          progressDialog.dismiss();
          // Any other failure shows the error view and offers a retry that returns to the loading
          // state first.
          showErrorState();

          // Allow retrying
          snackbar = SnackBarUtils.showRetrySnackBar(new WeakReference<Context>(LoginActivity.this), null, this::retryAfterFailure);
        }
      }

      public final void retryAfterFailure() {
        binding.multiStateView.setViewState(3);
        loadAuthenticationFlow();
      }

      @Override
      public void onResponse(Call<AuthenticationFlowResponse> call, Response<AuthenticationFlowResponse> response) {
        // Avoid fragment transaction while the activity is finishing
        if (isFinishing()) return;

        progressDialog.dismiss();

        if (response.isSuccessful()) {
          FlowManager flowManager = new FlowManager(response.body().getFlow(), response.body().getCanvas());
          loginViewController = new LoginViewController(flowManager);
          loginFragmentManager = new LoginFragmentManager();

           /**
          * Auto login when the restrictions provide credentials
          * Conditions to check:
          * 1. We have stored the provided email and password
          * 2. They are not stored as empty data
          * If all this conditions are met it will perform an auto login Api call
          */
          if(StringUtils.isNotEmpty(restrictionHandler.getEmail(LoginActivity.this))
            && StringUtils.isNotEmpty(restrictionHandler.getPassword(LoginActivity.this))
          ){
            // Auto login needs the default stage and at least two buttons. The second button
            // supplies the endpoint and method.
            AuthenticationFlowResponse.Flow flow = loginViewController.getFlow(LoginViewController.DEFAULT_STAGE);

            SubmissionEvent autoLoginRequest = new SubmissionEvent(restrictionHandler.getEmail(LoginActivity.this),
              restrictionHandler.getPassword(LoginActivity.this),
              flow.getStage(),
              flow.getButtons().get(1).getEndpoint(),
              flow.getButtons().get(1).getMethod());
            // The method is cached just as it is for a user submission.
            submissionMethod = autoLoginRequest.getMethod();
            // Passing true makes a 4xx response fall back to the start fragment instead of showing
            // an error to a user who typed nothing.
            submitEvent(autoLoginRequest, true);
            // The start fragment is skipped here. It is shown only if the auto login request is
            // rejected.
            return;
          }
          showStartFragment();
        } else {
          showErrorState();
          snackbar = SnackBarUtils.showRetrySnackBar(new WeakReference<Context>(LoginActivity.this), null, this::retryLoad);
        }
      }

      private void retryLoad() {
        binding.multiStateView.setViewState(3);
        loadAuthenticationFlow();
      }
    });
  }

  /**
   * Manually remove all the fragments stacked
   */
  private void popAllBackStack() {
    // Check if any other fragment is on the screen and pop it before showing above
    int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

    // Pop every entry of the back stack
    if (backStackCount > 0) {
      for (int i = 0; i < backStackCount; i++) {
        // The count is read once before popping. Immediate pops leave the stack empty before the
        // next transaction begins.
        getSupportFragmentManager().popBackStackImmediate();
      }
    }
  }

  /**
   * Saves auto recovery states and extra information
   * @param outState container where any relevant information is stored
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Only the default code, the program and the deep link flag are saved. The flow response is
    // not, so after recreation restoreState finds no flow and onCreate fetches it again.
    outState.putString("code_default", defaultCode);
    if (program != null) {
      outState.putString("program_payload", JsonUtil.toJson(program));
    }
    outState.putBoolean("is_deep_link_flag", isDeepLink);
    super.onSaveInstanceState(outState);
  }

  /**
   * Restores states and extra values from a bundle or an intent
   */
  private void restoreState(Bundle savedInstanceState, Intent intent) {
    // Restore the email used for lookup
    emailData = AppStateManager.getProgramEmailLookup();
    // A saved bundle takes precedence over the intent for every value. When it is present, the
    // intent extras are ignored entirely.
    defaultCode = (savedInstanceState == null) ? intent.getStringExtra("code_default") : savedInstanceState.getString("code_default");
    isDeepLink = (savedInstanceState == null) ? intent.getBooleanExtra("is_deep_link_flag", false) : savedInstanceState.getBoolean("is_deep_link_flag");

    String programPayload = (savedInstanceState == null) ?
      intent.getStringExtra("program_payload") :
      savedInstanceState.getString("program_payload");

    String flowResponsePayload = (savedInstanceState == null) ?
      intent.getStringExtra("flow_response") :
      savedInstanceState.getString("flow_response");

    // Parse the flow response and the program when available
    if(StringUtils.isNotBlank(flowResponsePayload)){
      flowResponse = JsonUtil.fromJson(flowResponsePayload, AuthenticationFlowResponse.class);
    }
    if (StringUtils.isNotBlank(programPayload)) {
      program = JsonUtil.fromJson(programPayload, Program.class);
    }

    // This touches binding, so it must run after setContentView. onCreate calls it only after the
    // layout is set. It only ever shows the program name and never hides it.
    if (program != null) {
      if(!program.getHideProgramNameOnLogin()){
        binding.programName.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Setup behavior to control the view event to be available in multiple fragments
   */
  public final void setupBackNavigation() {
    // Monitor for device's keyboard visibility
    startKeyboardObserver();
    getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
      @Override
      public void onBackStackChanged() {
        //update the reference to the current fragment
        currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.root_container);
        if (currentFragment instanceof LoginActivityDataInterface) {
          AuthenticationFlowResponse.Flow flow = ((LoginActivityDataInterface) currentFragment).getFlow();
          setFlowCanvas(flow);
        }
      }
    });

    // If the current fragment does not handle the back press, pop the back stack,
    // or reset the user data and close the activity when at most one entry remains.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        if (currentFragment == null || !currentFragment.handleBackPressed()) {
          // The start fragment is the first back stack entry. Backing out of it resets user data
          // and closes the activity instead of leaving an empty container.
          if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            cacheManager.resetUserData(null);
          }
          if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
          } else {
            LoginActivity.this.finish();
          }
        }
      }
    });
  }

  /**
   * Show the first login fragment if is available.
   * It will be passed with a specific stage to display or the default public auth step
   */
  public final void showStartFragment() {
    if (loginFragmentManager == null || loginViewController == null) {
      showErrorState();
    } else {
      binding.multiStateView.setViewState(0);
      if (StringUtils.isBlank(defaultCode)) {

        Fragment fragment = loginFragmentManager.getFragment(loginViewController.getStartFragmentKey());
        if (fragment != null) {
          AuthenticationFlowResponse.Flow flow = loginViewController.getFlow(LoginViewController.DEFAULT_STAGE);

          LoginViewDataModel loginViewDataModel = new LoginViewDataModel();
          loginViewDataModel.orgSlugs = getOrgSlugs();

          binding.setLoginViewDataModel(
            loginViewController.populateModel(loginViewDataModel,
              flow, currentStepIndex));

          /**
           * Show the program name when it is not yet visible,
           * the flow has a subtitle and the name is not set as hidden
           */
          if (binding.programName.getVisibility() != View.VISIBLE
              && !StringUtils.isBlank(loginViewController.getSubtitle())) {
            if (!cacheManager.getProgramDataCacheManager().isHideProgramNameOnLogin()) {
              binding.programName.setVisibility(View.VISIBLE);
            }
          }

          Bundle arguments = new Bundle();
          arguments.putSerializable("flow_data", flow);
          arguments.putString("email_data", emailData);
          arguments.putString("org_slugs", getOrgSlugs());
          fragment.setArguments(arguments);

          FragmentManager fragmentManager = getSupportFragmentManager();
          FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
          fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
            R.anim.slide_in_from_left, R.anim.slide_out_to_right);
          // The start fragment is added, not replaced, and goes on the back stack. It is tagged
          // with the default stage.
          fragmentTransaction.add(R.id.root_container, fragment, LoginViewController.DEFAULT_STAGE);
          fragmentTransaction.addToBackStack(null);
          fragmentTransaction.commitAllowingStateLoss();
        } else {
          showErrorState();
        }
      } else {
        // A non-blank default code skips the start fragment and opens that stage directly.
        showFragment(defaultCode, false);
      }
    }
  }

  /**
   * Get the organization slugs used for the API
   * @return program id and slug, or the stored value if no program details are available
   */
  public final String getOrgSlugs() {
    // The id and slug are joined with no separator. For example, id "12" and slug "acme" give
    // "12acme".
    return (program != null) ? program.getId() + program.getSlug() : StateManager.getAppStateKey();
  }

  /**
   * Get a program id if is not null or take a backup option to allow public api access when
   * no organization id is available
   */
  public final String getProgramIdOrDefault() {
    // Without a program, the id stored in StateManager is used.
    return (program != null) ? program.getId() : StateManager.getProgramId();
  }

  /**
   * Used to update view properties from a fragment
   * @param fragment currently active and responded to the view
   */
  @Override
  public void setCurrentFragment(BaseFragment fragment) {
    currentFragment = fragment;
  }

  /**
   * Show a fragment from the specified workflow code
   * @param stage authentication flow stage specified by the api
   */
  public final void showFragment(String stage, boolean reloadUnrecognizedCodes) {
    if(loginFragmentManager == null || loginViewController == null){
      showErrorState();
    }else {
      Fragment fragment = loginFragmentManager.getFragment(loginViewController.getFragmentKey(stage));
      // The footer visibility is updated before the fragment check, so it changes even when the
      // error view follows.
      binding.footer.setVisibility(loginViewController.getViewVisibility(stage));
      if (fragment == null) {
        showErrorState();
      } else {
        UIUtil.hideKeyboard(this);

        AuthenticationFlowResponse.Flow flow = loginViewController.getFlow(stage);

        Bundle arguments = new Bundle();
        arguments.putSerializable("flow_data", flow);
        arguments.putString("email_data", emailData);
        arguments.putString("org_slugs", getOrgSlugs());
        fragment.setArguments(arguments);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Notification screens fade while the other screens slide. Both kinds are added to the
        // back stack.
        if (fragment instanceof LoginNotificationFragment) {
          // Apply fade transaction for notification screens
          fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
          fragmentTransaction.replace(R.id.root_container, fragment, stage);
        } else {
          // Apply slide transaction
          fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
            R.anim.slide_in_from_left, R.anim.slide_out_to_right);
          fragmentTransaction.replace(R.id.root_container, fragment, stage);
        }

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
      }
    }
  }
}
