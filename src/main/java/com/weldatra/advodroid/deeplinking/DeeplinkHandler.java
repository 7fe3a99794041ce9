/*
 * Receives deeplink intents and assistant widget taps, waits until program data is ready, then
 * sends the link to login, a program switch, asset loading or the deeplink dispatch library, and
 * finishes itself. onCreate registers the activity as its own lifecycle observer, so each resume,
 * and each onNewIntent, calls processDeeplink. When other activities are already open, the link is
 * handled at once. Otherwise a progress dialog is shown while an update check and program sync
 * run, and the programsLoaded LiveData is watched until it turns true before handleDeeplink runs.
 * The Rx work lives in disposables, which onDestroy clears.
 */
package com.weldatra.advodroid.deeplinking;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.weldatra.advodroid.AssetManager;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.activity.AssetsLoadingActivity;
import com.weldatra.advodroid.activity.DeprecatedActivity;
import com.weldatra.advodroid.activity.LauncherActivity;
import com.weldatra.advodroid.activity.MainActivity;
import com.weldatra.advodroid.activity.WebViewActivity;
import com.weldatra.advodroid.analytics.BehaviorAnalytics;
import com.weldatra.advodroid.analytics.tracking.DeeplinkAnalytics;
import com.weldatra.advodroid.api.model.assistant.WidgetItem;
import com.weldatra.advodroid.api.network.ConnectionStateMonitor;
import com.weldatra.advodroid.assistant.IActionNavigator;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;
import com.weldatra.advodroid.deeplinking.router.Route;
import com.weldatra.advodroid.deeplinking.router.RouteHelper;
import com.weldatra.advodroid.events.SwitchProgramEvent;
import com.weldatra.advodroid.login.LoginBootStrapActivity;
import com.weldatra.advodroid.login.ProgramsCacheUtil;
import com.weldatra.advodroid.login.authorization.AuthorizationActivity;
import com.weldatra.advodroid.model.Program;
import com.weldatra.advodroid.oauth.ConfigManager;
import com.weldatra.advodroid.oauth.OAuthLauncher;
import com.weldatra.advodroid.restrictions.RestrictionHandler;
import com.weldatra.advodroid.security.RootDetectionUtil;
import com.weldatra.advodroid.security.SkipSecureCheckActivity;
import com.weldatra.advodroid.statemanagers.AppStateManager;
import com.weldatra.advodroid.userprofile.SessionManager;
import com.weldatra.advodroid.util.AccountUtils;
import com.weldatra.advodroid.util.EventQueue;
import com.weldatra.advodroid.util.LauncherHelper;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper;
import com.weldatra.advodroid.util.network.JsonUtil;
import com.weldatra.advodroid.util.ui.SnackBarUtils;
import com.weldatra.advodroid.util.ui.UIUtil;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Acts as both the activity and its own lifecycle observer, so the observer's
 * onResume(LifecycleOwner) callback, not the activity override, starts deeplink processing on each
 * resume.
 */
@AndroidEntryPoint
@DeepLinkHandler
public class DeeplinkHandler extends Hilt_DeeplinkHandler implements SkipSecureCheckActivity, DefaultLifecycleObserver {
    /**
     * Holds the subscriptions for the update check and the program fetch; onDestroy disposes it so
     * no result is delivered to a destroyed activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Shown while a cold start syncs. processDeeplink also checks it, so a repeated resume does
     * not start a second sync while it is showing.
     */
    public Dialog progressDialog;

    @Inject
    CacheManager cacheManager;
    @Inject
    AssistantRepository assistantRepository;
    @Inject
    ProgramDataHelper programDataHelper;
    @Inject
    LauncherHelper launcherHelper;

    /*
		Create a virtually-empty DeeplinkHandler activity intent with tracking disabled.
	 */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DeeplinkHandler.class);
        // trackDeeplinkSource reads this extra and skips analytics for intents built here.
        intent.putExtra("do_not_track_deeplink", true);
        return intent;
    }

    /*
		Create a virtually-empty DeeplinkHandler activity intent with tracking disabled and a specific uri.
	 */
    public static Intent createIntentWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, DeeplinkHandler.class);
        intent.putExtra("do_not_track_deeplink", true);
        // The uri becomes the intent data that handleDeeplink reads; createIntent leaves it null,
        // so handleDeeplink finishes unless the intent is a widget tap.
        intent.setData(uri);
        return intent;
    }

    /**
     * Chooses the most specific program identity for AssetsLoadingActivity: the id and slug that
     * ProgramsCacheUtil gets from the uri, else the "program" query parameter, else the uri host
     * as a domain. For example, a uri with program=42 whose id or slug can't be resolved takes the
     * middle branch with "42".
     */
    public final void launchAssetsLoading(Uri uri, boolean fromDeeplink) {
        String programExtId = uri.getQueryParameter("program");

        String programId = ProgramsCacheUtil.getProgramId(uri);
        String programSlug = ProgramsCacheUtil.getProgramSlug(uri);

        if (StringUtils.isNotEmpty(programId) && StringUtils.isNotEmpty(programSlug)) {
            startActivity(AssetsLoadingActivity.newIntentForLinkFlags(this, uri, fromDeeplink, true));
        } else {
            if (StringUtils.isNotEmpty(programExtId)) {
                startActivity(AssetsLoadingActivity.newIntentForProgramIdFlags(this, fromDeeplink, programExtId, true));
            } else {
                startActivity(AssetsLoadingActivity.newIntentForDomain(this, uri.getHost(), fromDeeplink, true));
            }
        }

        // Finishes after each branch, so this handler does not stay behind the loading screen.
        finish();
    }

    /**
     * Show Snackbar depending on route type.
     * @param route the route to check
     * @return true if a snackbar was shown
     */
    public final boolean showRouteSnackBar(Route route) {
        // Do not show a snackbar to a logged-in user unless the route is submit
        final boolean shouldBeLoggedIn =
                route.getType() != Route.RouteType.SUBMIT;
        // A logged-in user only ever gets a snackbar for SUBMIT routes; every other type returns
        // false here, so the caller goes on to dispatch the link.
        if (SessionManager.isActive(DeeplinkHandler.this) && shouldBeLoggedIn) {
            return false;
        }
        // reg mode - normal user
        // guest mode - guest user
        final boolean guestMode = SessionManager.isGuest(this);
        // Each case picks the guest-mode string when guestMode is true and the registering-mode
        // string otherwise.
        int stringResourceId;

        switch (route.getType()) {
            case COMMENTS:
                stringResourceId = guestMode ? R.string.guest_mode_comments : R.string.registering_mode_comments;
                SnackBarUtils.show(getApplication(), stringResourceId, Toast.LENGTH_LONG);
                return true;

            case ASSISTANT:
            case SEARCH:
            case NOTIFICATIONS:  // these are all through assistant
                stringResourceId = guestMode ? R.string.guest_mode_assistant_tab : R.string.registering_mode_assistant_tab;
                SnackBarUtils.show(getApplication(), stringResourceId, Toast.LENGTH_LONG);
                return true;

            case EXPLORE:
                // The message depends on whether the route has an id and whether topics or channels are used
                boolean Topics = StringUtils.isNotEmpty(route.getId());
                // With an id, this picks the topics or channels message, chosen by the
                // channels-to-topics flag, in guest or registering form; without an id it picks
                // the explore-tab message. For example, an id with a guest user and the flag off
                // gives guest_mode_channels; no id with a non-guest user and the flag on gives
                // registering_mode_exlpore_tab_topic.
                stringResourceId = Topics ? guestMode ? cacheManager.getFeatureFlagCacheManager().isChannelsToTopicsEnabled() ? R.string.guest_mode_topics
                        : R.string.guest_mode_channels
                        : cacheManager.getFeatureFlagCacheManager().isChannelsToTopicsEnabled() ? R.string.registering_mode_topics
                        : R.string.registering_mode_channels
                        : cacheManager.getFeatureFlagCacheManager().isChannelsToTopicsEnabled() ? guestMode ? R.string.guest_mode_exlpore_tab_topics
                        : R.string.registering_mode_exlpore_tab_topic
                        : guestMode ? R.string.guest_mode_exlpore_tab
                        : R.string.registering_mode_exlpore_tab;
                SnackBarUtils.show(getApplication(), stringResourceId, Toast.LENGTH_LONG);
                return true;
            case ACTIVITIES:
                stringResourceId = guestMode ? R.string.guest_mode_recent_activity : R.string.registering_mode_recent_activity;
                SnackBarUtils.show(getApplication(), stringResourceId, Toast.LENGTH_LONG);
                return true;
            case PROFILE:
                // A profile route without an id shows nothing and breaks to the final return
                // false.
                if (StringUtils.isNotEmpty(route.getId())) {
                    stringResourceId = guestMode ? R.string.guest_mode_profile : R.string.registering_mode_profile;
                    SnackBarUtils.show(getApplication(), stringResourceId, Toast.LENGTH_LONG);
                    return true;
                }
                break;
            case SUBMIT:
                // When the program disallows mobile submission, every session gets the unavailable
                // message. Otherwise guest or registering users get their mode message, and
                // everyone else falls through to false.
                if (!cacheManager.getProgramDataCacheManager().isMobileContentSubmissionAllowed()) {
                    SnackBarUtils.show(getApplication(), R.string.feature_unavailable, Toast.LENGTH_LONG);
                    return true;
                } else if (
                        guestMode ||
                                SessionManager.isRegistering(getApplication())
                ) {
                    stringResourceId = guestMode ? R.string.guest_mode_submit_tab : R.string.registering_mode_submit_tab;
                    SnackBarUtils.show(getApplication(), stringResourceId, Toast.LENGTH_LONG);
                    return true;
                }
                break;

            // Any other route type gets no snackbar.
            default:
                return false;
        }
        return false;
    }

    /**
     * Reads an assistant inbox widget tap, parses the item JSON into a WidgetItem and navigates to
     * its action, then tracks the tap with the widget size and, only when it is 0 or more, the
     * position. It returns true for any widget action, even if nothing was navigated, so
     * handleDeeplink stops; it returns false for all other intents.
     */
    public final boolean handleWidgetClick(Intent intent) {
        if (intent != null && "com.weldatra.dea.android.googleplay.AssistantInboxWidget.action.list.item.click".equals(intent.getAction())) {
            int position = intent.getIntExtra("com.weldatra.dea.android.googleplay.AssistantInboxWidget.list.item.position.extra", -1);
            String size = intent.getStringExtra("com.weldatra.dea.android.googleplay.AssistantInboxWidget.list.item.size.extra");
            String json = intent.getStringExtra("com.weldatra.dea.android.googleplay.AssistantInboxWidget.list.item.extra");
            Map<String, Object> itemExtra = new HashMap<>();

            if (position >= 0) {
                itemExtra.put("position", position);
            }
            itemExtra.put("widget_size", size);
            if (StringUtils.isNotEmpty(json)) {
                WidgetItem item = JsonUtil.fromJson(json, WidgetItem.class);
                if (item != null && item.action != null) {
                    // When EventQueue declines another tap event, the activity finishes and
                    // returns before tracking, so that tap is not logged.
                    if (!EventQueue.getInstance().shouldFire(EventQueue.eventTap)) {
                        finish();
                        return true;
                    }
                    IActionNavigator.navigate(this, item.action, "");
                } else {
                    // JSON that doesn't parse, or an item without an action, just closes the
                    // activity; the tap is still tracked below.
                    finish();
                }
            } else {
                finish();
            }

            BehaviorAnalytics.getInstance()
                    .withProperties(itemExtra)
                    .track("ADV:Widget:tap");

            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launcher theme is set before super.onCreate so it is in place before the window
        // content is created.
        setTheme(R.style.AppTheme_Launcher);
        super.onCreate(savedInstanceState);

        // Without this registration, onResume(LifecycleOwner) would never be called and no link
        // would be processed on resume.
        getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy() {
        // Disposing first stops pending sync callbacks from reaching a destroyed activity; the
        // dialog is dismissed so its window is not leaked.
        disposables.dispose();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleDeeplink reads getIntent(), so without setIntent the previous link would be
        // handled again.
        setIntent(intent);
        processDeeplink();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        // Runs on every resume, not only the first. The progress dialog check in processDeeplink
        // and the 500 ms window in wasRecentlyHandled limit repeats, such as the resume that
        // follows onNewIntent.
        processDeeplink();
    }

    /**
     * Does nothing when ensureNotRooted returns false. With more than one activity open, the link
     * is handled without syncing. Otherwise a dialog is shown and, when offline, MainActivity
     * opens and this finishes without handling the link.
     */
    public void processDeeplink() {
        if (RootDetectionUtil.ensureNotRooted(this)) {
            if (Util.getOpenActivityCount() > 1) {
                handleDeeplink();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                progressDialog = UIUtil.createProgressDialog(this, getResources().getString(R.string.awaiting_awesomeness), false);
                progressDialog.show();
                if (ConnectionStateMonitor.isConnected()) {
                    // With no update type known, the update check runs first and then
                    // continueAfterSync or onSyncError. Otherwise the check is skipped and
                    // programs sync without forcing a refetch.
                    if (launcherHelper.getUpdateType() == null) {
                        disposables.add(programDataHelper.updateGooglePlayApp()
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        () -> continueAfterSync(),
                                        error -> onSyncError(error)
                                ));
                    } else {
                        syncProgramsThenProceed(false);
                    }
                } else {
                    launchMainActivity();
                    finish();
                }
            }
        }
    }

    public final boolean isAppReady() {
        // When this is true, handleDeeplink only stores the link as pending and finishes, instead
        // of routing it here.
        return StateManager.isInitialized() && WeldaTraApplication.getInstance().sessionGuardShowing;
    }

    public final boolean isLoginRoute(Route route) {
        // Null-safe; compares the route path with "login" exactly, separate from the LOGIN route
        // type used by needsLoginSwitch.
        return route != null && StringUtils.equals(route.getPath(), "login");
    }

    public final boolean hasActiveSession(Uri uri) {
        // Needs all three: a stored session id, an active SessionManager session and a non-null
        // uri.
        return StateManager.getSessionId() != null &&
                SessionManager.isActive(getApplication()) &&
                uri != null;
    }

    /**
     * Switches to the program of the route when it is not the current one.
     * @param route the Route parsed from the deeplink uri
     * @param programDeeplinkUri the route string converted from the deeplink uri
     * @param uri the deeplink uri
     * @return true if a program switch was started
     */
    public final boolean switchProgramIfNeeded(Route route, String programDeeplinkUri, Uri uri) {
        // Login routes never switch here; needsLoginSwitch has already handled the logged-in case
        // earlier in the caller's chain.
        if (route.getType() == Route.RouteType.LOGIN) {
            return false;
        }
        else if (StringUtils.isEmpty(route.getProgramIdentifier())) {
            // For a route without a program identifier, a switch event is posted only when no
            // program is cached for the uri; otherwise this returns false below.
            if (!cacheManager.isProgramCached(uri)) {
                // A sticky post keeps the event for a subscriber that registers later, since this
                // activity finishes right after routing.
                EventBus.getDefault().postSticky(new SwitchProgramEvent(route.getProgramIdentifier(), programDeeplinkUri, route.getDomain(), route.getProgramExtId(), uri.getHost()));
                return true;
            }
        } else if (!StringUtils.equals(StateManager.getAppStateKey(), route.getProgramIdentifier())) {

            // The identifier differs from the current app state key: a program already logged in
            // by slug is switched directly, and otherwise a switch event is posted for another
            // component to handle.
            if (cacheManager.getProgramDataCacheManager().isLoggedBySlug(route.getProgramIdentifier())) {
                AccountUtils.switchProgram(this, route.getProgramIdentifier(), false, programDeeplinkUri,
                        route.getDomain(), cacheManager);
            } else {
                String programExtId = route.getProgramExtId();
                // The ext id falls back to the id derived from the uri when the route lacks one.
                if (StringUtils.isEmpty(programExtId)) {
                    programExtId = ProgramsCacheUtil.getProgramId(uri);
                }

                EventBus.getDefault().postSticky(new SwitchProgramEvent(route.getProgramIdentifier(), programDeeplinkUri, route.getDomain(), programExtId, uri.getHost()));
            }

            return true;
        }

        // Reached when the identifier matches the current program, or when there is no identifier
        // and the program is already cached.
        return false;
    }

    public final void continueAfterSync() {
        // After the update check, a mandatory update replaces the whole task with
        // DeprecatedActivity; otherwise programs are refetched, with true forcing it.
        if (launcherHelper.isMandatory()) {
            startActivity(new Intent(this, DeprecatedActivity.class));
            finishAffinity();
        } else {
            syncProgramsThenProceed(true);
        }
    }

    public final void onSyncError(Throwable error) {
        // A failed update check still continues with a forced program sync, so the pending link is
        // still handled.
        syncProgramsThenProceed(true);
    }

    public final void onSessionLoaded(Boolean isLoaded) {
        // The observers are removed before handling, so later LiveData changes don't run
        // handleDeeplink again; a false value is ignored and the wait continues.
        if (isLoaded) {
            cacheManager.getProgramDataCacheManager().getProgramsLoaded()
                    .removeObservers(this);
            handleDeeplink();
        }
    }

    public final void launchAssetsForUri(Uri uri) {
        startActivity(AssetsLoadingActivity.newIntentForLink(getApplication(), uri));
    }

    public final void launchLoginBootstrap(Uri uri) {
        startActivity(LoginBootStrapActivity.createIntent(getApplication(), uri.toString()));
    }

    public final void launchMainActivity() {
        startActivity(MainActivity.Companion.newIntent(getApplication()));
    }

    public final void switchAccountAndOpen(String programIdentifier, String domain, String programDeeplinkUri) {
        // The account key is the identifier joined directly to the domain. For example, "acme" and
        // "x.com" match the key "acmex.com", and MainActivity opens at once; otherwise the program
        // is switched, carrying the route string.
        if (StringUtils.equals(programIdentifier + domain, StateManager.getAccountKey())) {
            startActivity(MainActivity.Companion.newIntent(this));
        } else {
            AccountUtils.switchProgram(this, programIdentifier, false, programDeeplinkUri, domain, cacheManager);
        }
    }

    public final void launchLauncherActivity() {
        startActivity(LauncherActivity.createIntent(getApplication()));
    }

    public final void launchAuthorization(Uri uri) {
        Intent intent = AuthorizationActivity.createDeepLinkIntent(this, true, uri.toString());
        // NEW_TASK with CLEAR_TASK drops the existing task so authorization starts at the root of
        // a fresh one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void syncProgramsThenProceed(boolean fromNotification) {
        // Passing true forces a refetch by clearing programsLoaded.
        if (fromNotification) {
            programDataHelper.programsLoaded = false;
        }
        // The fetch runs only with a non-empty account key. doFinally starts the session wait
        // whether the fetch succeeds or fails; without an account key, the wait starts directly.
        if (!programDataHelper.programsLoaded && StringUtils.isNotEmpty(StateManager.getAccountKey())) {
            disposables.add(programDataHelper.fetchProgramData(StateManager.getProgramId(), StateManager.getAppStateKey(), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> observeSessionThenProceed())
                    .subscribe()
            );
        } else {
            observeSessionThenProceed();
        }
    }

    public final void observeSessionThenProceed() {
        // With this activity as the owner, callbacks arrive only while it is started and stop when
        // it is destroyed; onSessionLoaded handles the link once the value is true.
        cacheManager.getProgramDataCacheManager().getProgramsLoaded()
                .observe(this, isLoaded -> onSessionLoaded(isLoaded));
    }

    /**
     * Writes the converted route back as the intent data, so DeepLinkDelegate.dispatchFrom(this)
     * later sees the route rather than the raw link. It returns an empty string for a null intent
     * or uri, a link that doesn't convert, or a NullPointerException during conversion.
     */
    public final String convertDeeplinkToRoute(Uri uri) {
        Intent intent = getIntent();
        String routeString = "";
        if (intent != null && uri != null) {
            try {
                routeString = RouteHelper.convertToRoute(uri.toString());
                if (StringUtils.isNotEmpty(routeString)) {
                    intent.setData(Uri.parse(routeString));
                    setIntent(intent);
                }
            } catch (NullPointerException ex) {
                Timber.w("Error when trying to convert deeplink to route");
            }
        }
        return routeString;
    }

    public final void trackDeeplinkSource(Route route) {
        // Tracks only when the do_not_track_deeplink extra is absent or false, the route is not
        // ERROR, and the source is email_deeplink or push_deeplink; other sources are ignored.
        if (!getIntent().getBooleanExtra("do_not_track_deeplink", false) &&
                route.getType() != Route.RouteType.ERROR &&
                StringUtils.isNotEmpty(route.getSource())) {
            if (StringUtils.equals(route.getSource(), "email_deeplink")) {
                DeeplinkAnalytics.trackDeeplink(route, DeeplinkAnalytics.DeeplinkSource.EMAIL);
            } else if (StringUtils.equals(route.getSource(), "push_deeplink")) {
                DeeplinkAnalytics.trackDeeplink(route, DeeplinkAnalytics.DeeplinkSource.PUSH_NOTIFICATION);
            }
        }
    }

    public final boolean wasRecentlyHandled(String uri) {
        long timeRecentlyOpened = cacheManager.getRecentDeeplinks().getTimestamp(uri);
        // Compares the current time with the stored timestamp for this exact uri string. For
        // example, stored at 10,000 ms with now at 10,300 gives 300 < 500, so the link counts as a
        // repeat.
        return System.currentTimeMillis() - timeRecentlyOpened < 500;
    }

    public final boolean needsLoginSwitch(Route route) {
        // True only for a LOGIN route with a non-blank identifier whose program is already logged
        // in by slug.
        if (route != null && route.getType() == Route.RouteType.LOGIN) {
            if (!StringUtils.isBlank(route.getProgramIdentifier())) {
                return cacheManager.getProgramDataCacheManager().isLoggedBySlug(route.getProgramIdentifier());
            }
        }
        return false;
    }

    public final void cancelDeeplinkNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            // Cancels notification 1984 only when it is the single active notification; if any
            // other notification is showing, nothing is cancelled.
            if (activeNotifications != null && activeNotifications.length == 1 && activeNotifications[0].getId() == 1984) {
                notificationManager.cancel(1984);
            }
        }
    }

    /**
     * Early exits run in a fixed order: widget tap, matching SSO callback, a repeat within 500 ms,
     * a missing bootstrap url, the bypass flag, and a missing session. Only after these is the
     * link recorded, given program parameters and routed. Each path calls finish here, except the
     * no-session path, which relies on launchAssetsLoading to finish.
     */
    public final void handleDeeplink() {
        if (handleWidgetClick(getIntent())) {
            finish();
            return;
        }
        RestrictionHandler.Companion.applyRestrictions(this);
        Intent intent = getIntent();
        Uri uri = intent != null ? intent.getData() : null;
        if (uri == null) {
            finish();
            return;
        }
        // An SSO callback whose state matches the stored SSO config resumes the OAuth flow; if the
        // state differs, the link falls through to normal handling.
        if (uri.getPathSegments().contains("saml") &&
                uri.getPathSegments().contains("sso") &&
                uri.getQueryParameter("challenge_code_method") != null &&
                uri.getQueryParameter("state") != null) {

            ConfigManager configManager = ConfigManager.INSTANCE;
            if (configManager.getConfig("SSO") != null &&
                   configManager.getConfig("SSO").getState().contentEquals(uri.getQueryParameter("state"))) {
                OAuthLauncher.INSTANCE.openAuthUrl(this, uri.toString());
                finish();
                return;
            }
        }
        // This runs before the put call below, so a link counts as a repeat only if an earlier
        // call recorded it.
        if (wasRecentlyHandled(uri.toString())) {
            finish();
            return;
        }

        if (StringUtils.isEmpty(AppStateManager.INSTANCE.getBootstrapUrl())) {
            launchLoginBootstrap(uri);
            finish();
            return;
        }

        if (StringUtils.equals(uri.getQueryParameter("bypass_deeplink"), "true")) {
            startActivity(WebViewActivity.createIntent(this, "", "", uri.toString(), false));
            finish();
            return;
        }

        // A non-login link without a session is saved as pending, and the session guard flag is
        // cleared so isAppReady reports false until the flag is set again.
        if (!RouteHelper.isLoginLink(uri.toString()) && StringUtils.isEmpty(StateManager.getSessionId())) {
            cacheManager.setPendingDeeplink(uri.toString());
            WeldaTraApplication.getInstance().sessionGuardShowing = false;

            launchAssetsLoading(uri, true);
            return;
        }

        // The timestamp stored here is what wasRecentlyHandled reads on the next call for the same
        // uri string.
        cacheManager.getRecentDeeplinks().put(uri.toString()); // put the item in the cache.
        cancelDeeplinkNotification();
        Program program = cacheManager.getProgramByUri(uri);

        // program, program_slug and org_slug are filled from the cached program only where
        // missing. For example, a link with program=7 and no slug keeps 7 and gains program_slug.
        if (StringUtils.isEmpty(uri.getQueryParameter("program")) &&
                program != null) {
            uri = uri.buildUpon()
                    .appendQueryParameter("program", program.getId())
                    .build();
        }
        if (StringUtils.isEmpty(uri.getQueryParameter("program_slug")) &&
                program != null) {
            uri = uri.buildUpon()
                    .appendQueryParameter("program_slug", program.getSlug())
                    .build();
        }
        if (StringUtils.isEmpty(uri.getQueryParameter("org_slug")) &&
                program != null) {
            uri = uri.buildUpon()
                    .appendQueryParameter("org_slug", program.getBrandName())
                    .build();
        }


        // Login links go to authorization or asset loading in the else branch; all other links are
        // converted and parsed into a route.
        if (!RouteHelper.isLoginLink(uri.toString())) {
            String programDeeplinkUri = convertDeeplinkToRoute(uri);
            Route route = RouteHelper.parse(programDeeplinkUri);

            // A user with an active session, on a login route, registering or a guest is routed
            // here; anyone else has the route string saved as pending and the launcher opened.
            if (hasActiveSession(uri) || isLoginRoute(route) || SessionManager.isRegistering(getApplication()) || SessionManager.isGuest(getApplication())) {
                try {
                    if (StringUtils.isNotBlank(route.getPendingData())) {
                        cacheManager.getPendingDataStore().save(route.getPendingData());
                    }
                    // When the app reports ready, the raw link, not the route string, is stored as
                    // pending, and the return skips routing and tracking.
                    if (isAppReady()) {
                        cacheManager.setPendingDeeplink(uri.toString());
                        finish();
                        return;
                    } else if (needsLoginSwitch(route)) {
                        switchAccountAndOpen(route.getProgramIdentifier(), route.getDomain(), programDeeplinkUri);
                    } else if (switchProgramIfNeeded(route, programDeeplinkUri, uri) || showRouteSnackBar(route)
                            // Let library handle the deeplink path if it can
                            || !new DeepLinkDelegate(new AppDeepLinkModuleRegistry(), new LibraryDeepLinkModuleRegistry()).dispatchFrom(this).isSuccessful()) {
                        // Reached when a program switch was started, a snackbar was shown, or the
                        // library could not dispatch the route. Because of short-circuiting, the
                        // library runs only when neither of the first two happened.
                        launchMainActivity();
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException while routing is only printed, and tracking and
                    // finish still run.
                    e.printStackTrace();
                }
            } else {
                cacheManager.setPendingDeeplink(programDeeplinkUri);
                launchLauncherActivity();
            }
            trackDeeplinkSource(route);
        } else {
            // Invite links always go to authorization; other login links need the program's assets
            // on disk, and without them the assets are loaded first.
            if (uri.toString().contains("invites")) {
                launchAuthorization(uri);
            } else {
                if (program != null && AssetManager.getProgramAssetsDir(this, program.getIdentifier()).exists()) {
                    // The program becomes current, and its theme colors are cached before
                    // authorization opens.
                    AccountUtils.setCurrentProgram(program);
                    if (program.getTheme() != null) {
                        cacheManager.getProgramDataCacheManager()
                                .setCachedPrimaryColor(program.getTheme().getPrimaryColor());
                        cacheManager.getProgramDataCacheManager()
                                .setCachedSecondaryColor(program.getTheme().getSecondaryColor());
                    }

                    launchAuthorization(uri);
                } else {
                    launchAssetsForUri(uri);
                }
            }
        }
        // Finishes after every routing branch of the login and non-login paths.
        finish();
    }
}
