/*
 * Runs a WebView sign-in flow for one program and turns the session cookie it produces into an app
 * session. The program and start URL arrive as intent extras, and the start page loads only if its
 * host matches the program's root URL. The WelcomeActivityCustomWebClient reports each navigation
 * through setCurrentUrl, which arms ssoPending on the home or onboarding page, and reports cookies
 * through onSessionIdFound. Once armed and given a non-empty session id, the activity saves and
 * refreshes the program off the main thread, then opens the authorization screen whether or not
 * that refresh succeeds.
 */
package com.weldatra.advodroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;
import com.weldatra.advodroid.login.authorization.AuthorizationActivity;
import com.weldatra.advodroid.model.Program;
import com.weldatra.advodroid.util.ApiServiceUtil;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.network.JsonUtil;
import com.weldatra.advodroid.util.network.NetworkUtil;
import com.weldatra.advodroid.util.network.UrlUtil;
import com.weldatra.advodroid.util.ui.SnackBarUtils;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * WelcomeActivity loads the program's sign-in page in a WebView and watches for the sessionId
 * cookie. Once the cookie is retrieved the webview is stopped, the program data is refreshed
 * and the user is taken to the authorization screen.
 */
@AndroidEntryPoint
public class WelcomeActivity extends Hilt_WelcomeActivity implements WebClientDataProvider {

  /**
   * Injected by Hilt through WelcomeActivity_MembersInjector before onCreate's body uses it.
   */
  @Inject
  ProgramsRepository programsRepository;

  public WebView webView;
  public String customHomeUrl;
  /**
   * Last URL the web client reported, or the start URL from the intent before any navigation.
   */
  public String url = null;
  public Program program;
  public CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Armed by setCurrentUrl and cleared by onSessionIdFound, so the refresh chain starts once for
   * each arming, however many page starts still carry the cookie.
   */
  public AtomicBoolean ssoPending = new AtomicBoolean(false);

  private void loadStartUrl() {
    // Loads only a URL on the program's own host. A missing URL, a missing program or another host
    // leads to the error branch instead.
    if (url != null && program != null && UrlUtil.isSameHost(program.getRootUrl(), url)) {
      Map<String, String> headers = NetworkUtil.getDefaultHeaders(this);
      // The Referer header is set to the start URL itself, on top of the default app headers.
      headers.put("Referer", url);
      webView.loadUrl(url, headers);

    } else {
      // With no page to show, the activity reports the settings error and closes itself.
      SnackBarUtils.show(getApplicationContext(), getString(R.string.login_error_screen_settings), 0);
      finish();
    }
  }

  /**
   * The program travels as JSON under "program_payload", the same key that onCreate, onNewIntent
   * and onSaveInstanceState read and write. EXTRA_TEXT is copied over from the calling activity's
   * own intent.
   */
  public static Intent createLaunchIntent(Activity activity, String url, Program program) {
    Intent intent = new Intent(activity, WelcomeActivity.class);
    intent.putExtra("url", url);
    intent.putExtra(Intent.EXTRA_TEXT, activity.getIntent().getStringExtra(Intent.EXTRA_TEXT));
    intent.putExtra("program_payload", JsonUtil.toJson(program));

    return intent;
  }

  @Override
  public void setCurrentUrl(String url) {
    this.url = url;
    // Reaching the configured home URL or an onboarding page arms session capture. A URL anywhere
    // else leaves ssoPending as it was.
    if (url.equals(customHomeUrl) || isOnboardingUrl(this.url)) {
      ssoPending.set(true);
    }
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  public String getProgramId() {
    // Falls back to the id held in StateManager when no program was passed in.
    return program != null ? program.getId() : StateManager.getProgramId();
  }

  /**
   * Stores the session as an SSO session, takes the program's biometric setting, and clears every
   * cache before the authorization screen opens.
   */
  public final void onLoginSuccess(String sessionId) {
    StateManager.setSessionId(sessionId);
    StateManager.setBiometricAuth(program.getBiometricLoginEnabled());
    StateManager.setSessionType("sso");
    CacheManager.Companion.getInstance().clearAllCaches();
    startActivity(AuthorizationActivity.createIntent(this));
  }

  /**
   * The error is only logged, and the user is still sent on to authorization.
   */
  public final void onLoginError(Throwable e) {
    Timber.e(e);
    startActivity(AuthorizationActivity.createIntent(this));
  }

  public final boolean isOnboardingUrl(String url) {
    boolean isOnboardingUrl;
    try {
      URL parsedUrl = new URL(url);
      isOnboardingUrl = StringUtils.isEmpty(parsedUrl.getPath())
          || parsedUrl.getPath().endsWith("/onboarding");
    } catch (MalformedURLException ex) {
      Timber.w("Malformed Url :%s", url);
      isOnboardingUrl = false;
    }
    return isOnboardingUrl;
  }

  public void configureWebView() {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WelcomeActivityCustomWebClient(this));
    webView.setWebChromeClient(new WebChromeClient());

    String userAgent = webView.getSettings().getUserAgentString();
    // The app name and version are appended to the WebView's default user agent, separated by a
    // slash.
    userAgent += " " + getString(R.string.app_name) + "/" + NetworkUtil.getAppVersion();
    webView.getSettings().setUserAgentString(userAgent);

    webView.getSettings().setDomStorageEnabled(true);
  }

  @Override
  public void onSessionIdFound(String sessionId) {
    // All three must hold: a program id (from the program or StateManager), an armed ssoPending,
    // and a non-empty session id.
    if (StringUtils.isNotEmpty(getProgramId()) && ssoPending.get() && StringUtils.isNotEmpty(sessionId)) {
      // Disarmed first, so further page starts during the async chain do not start a second one.
      ssoPending.set(false);
      findViewById(R.id.loading).setVisibility(View.VISIBLE);
      // The page is stopped and the loading view shown while the program is refreshed.
      webView.stopLoading();
      // We have a program and a sessionId; refresh the program data and sign in.
      disposables.add(
              programsRepository.saveProgram(program)
                  .andThen(programsRepository.updateProgramStatus(program.getIdentifier(), true))
                  .andThen(programsRepository.fetchPrograms(program.getId(), program.getIdentifier()))
                  .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(() -> onLoginSuccess(sessionId),
                      e -> onLoginError(e))
      );
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Clears cookies before any page loads, so a session cookie left from an earlier visit is not
    // reported.
    CookieManager.getInstance().removeAllCookies(null);

    setContentView(R.layout.activity_welcome);

    // After recreation the program comes from the saved state. The URL is always read again from
    // the intent.
    String payload = savedInstanceState == null
        ? getIntent().getStringExtra("program_payload")
        : savedInstanceState.getString("program_payload");

    if (StringUtils.isNotEmpty(payload)) {
      program = JsonUtil.fromJson(payload, Program.class);
    }

    url = getIntent().getStringExtra("url");

    webView = (WebView) findViewById(R.id.webview);
    configureWebView();
    customHomeUrl = getString(R.string.custom_home_url);
    if (TextUtils.isEmpty(customHomeUrl)) {
      // When the resource is empty, the home URL is derived from the start URL.
      customHomeUrl = ApiServiceUtil.getHomeUrl(url);
    }
    findViewById(R.id.loading).setVisibility(View.GONE);
    loadStartUrl();
  }

  @Override
  public void onDestroy() {
    if (disposables != null && !disposables.isDisposed()) {
      // Disposing the pending chain keeps its success or error callbacks from starting activities
      // after destruction.
      disposables.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    String payload = intent.getStringExtra("program_payload");
    if (StringUtils.isNotEmpty(payload)) {
      // An intent without a payload keeps the current program.
      program = JsonUtil.fromJson(payload, Program.class);
    }

    // The URL is replaced even when this intent has none, and a null URL makes loadStartUrl show
    // the error and finish.
    url = intent.getStringExtra("url");

    loadStartUrl();
  }

  @Override
  public void onResume() {
    super.onResume();
    Util.updateSystemBars(this, true, true);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (program != null) {
      // Only the program is saved; onCreate reads the URL from the intent again.
      outState.putString("program_payload", JsonUtil.toJson(program));
    }
    super.onSaveInstanceState(outState);
  }
}
