/*
 * Sets up the Android process once at start and then tracks foreground state for the whole app.
 * onCreate calls super.onCreate first, which in a Hilt application fills the injected fields, so
 * every later step can use them. It then runs a fixed sequence: Rx error handling, utility and API
 * setup, loading the stored unique id, the upgrade step, analytics, the install or update check,
 * lifecycle and connectivity callbacks, the notification channel and optional file logging. After
 * that, the process lifecycle observer toggles resumed, opens the device session guard screen on
 * resume when it applies, and refetches program data.
 */
package com.weldatra.advodroid;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.segment.analytics.Analytics;
import com.weldatra.advodroid.analytics.BehaviorAnalytics;
import com.weldatra.advodroid.analytics.SCConnectionFactory;
import com.weldatra.advodroid.api.base.ServiceInfoManager;
import com.weldatra.advodroid.api.network.ConnectionStateMonitor;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.cache.ProfileDataCacheManager;
import com.weldatra.advodroid.dataprovider.ApplicationDataBase;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;
import com.weldatra.advodroid.deeplinking.InstallReferredDeeplink;
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardActivity;
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager;
import com.weldatra.advodroid.dinjection.ProvideInjectionComponent;
import com.weldatra.advodroid.statemanagers.AppStateManager;
import com.weldatra.advodroid.upgrade.UpgradeHandler;
import com.weldatra.advodroid.userprofile.data.ProfileData;
import com.weldatra.advodroid.util.ApiServiceUtil;
import com.weldatra.advodroid.util.CacheUtil;
import com.weldatra.advodroid.util.FileUtil;
import com.weldatra.advodroid.util.LauncherHelper;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.UtilsProvider;
import com.weldatra.advodroid.util.debug.CrashLogWriterHandler;
import com.weldatra.advodroid.util.debug.FileLogTree;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper;
import com.uber.rxdogtag.RxDogTag;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Main application
 */
@HiltAndroidApp
public class WeldaTraApplication extends Hilt_WeldaTraApplication implements DefaultLifecycleObserver {

    /**
     * Set by the constructor, so it is non-null once the framework has created the Application;
     * getInstance and getInjectionComponent both read it.
     */
    public static WeldaTraApplication instance;

    public static WeldaTraApplication getInstance() {
        return instance;
    }

    /**
     * Looks up the entry point again on every call, through the static instance; if the
     * Application has not been constructed yet, this throws NullPointerException.
     */
    public static ProvideInjectionComponent getInjectionComponent() {
        return getInstance().buildInjectionComponent();
    }

    @Inject
    CacheManager cacheManager;

    @Inject
    ProgramDataHelper programDataHelper;

    @Inject
    LauncherHelper launcherHelper;

    @Inject
    ApplicationDataBase applicationDataBase;

    /**
     * Disposed in onDestroy; with RxJava, anything added to a disposed CompositeDisposable is
     * disposed at once.
     */
    @Inject
    CompositeDisposable disposables;

    @Inject
    ServiceInfoManager serviceInfoManager;

    @Inject
    ProfileDataCacheManager profileDataCacheManager;

    @Inject
    ProgramsRepository programsRepository;

    /**
     * Static, and null until loadAppState runs during onCreate.
     */
    public static String appStateValue;
    public boolean sessionGuardShowing; // Keeps track if the dialog is showing
    public boolean sessionGuardDismissed; // Keeps track of the dialog dismiss state

    /**
     * Set only as the last step of onCreate, so true means the whole startup sequence ran without
     * throwing.
     */
    public boolean initialized;

    /**
     * Built in onCreate from this context and the "ExoPlayer" label.
     */
    public String userAgent;

    /**
     * Follows the process lifecycle: true after onResume, false after onPause.
     */
    public boolean resumed;

    public WeldaTraApplication() {
        instance = this;
    }

    /**
     * Passes straight to clearAllDataAsync; nothing here waits for it to finish.
     */
    public void clearData() {
        applicationDataBase.clearAllDataAsync();
    }

    /**
     * Clears user data for the given program id only.
     */
    public void removeData(String programId) {
        applicationDataBase.clearUserDataAsync(programId);
    }

    /**
     * Registers one channel named after the app with default importance; the string held in
     * description is passed as the channel id, not as a description.
     */
    public final void createNotificationChannel2() {
        CharSequence name = getString(R.string.app_name);
        String description = "1982";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(description, name, importance);
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Calling this on every start with the same id does not create a second channel.
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onTerminate() {
        // Flushes before super; Android calls onTerminate only in emulated processes, so it cannot
        // be relied on as a shutdown hook.
        flushAnalytics();
        super.onTerminate();
    }

    /**
     * An IllegalArgumentException from the analytics library is logged at debug level and
     * swallowed rather than passed to the caller.
     */
    public void flushAnalytics() {
        try {
            Analytics.with(WeldaTraApplication.this).flush();
        } catch (IllegalArgumentException ex) {
            Timber.d("Analytics flush error: " + ex.getMessage());
        }
    }

    public final void initAnalytics() {
        // The factory takes the same write key plus serviceInfoManager, so this must run after
        // injection.
        SCConnectionFactory scConnectionFactory = new SCConnectionFactory(getString(R.string.sega_write_key), serviceInfoManager);
        try {
            // Enables lifecycle event tracking, turns off device id collection and plugs in the
            // custom connection factory, then installs the result as the instance Analytics.with
            // returns.
            Analytics analytics = new Analytics.Builder(this, getString(R.string.sega_write_key))
                    .trackApplicationLifecycleEvents()
                    .collectDeviceId(false)
                    .connectionFactory(scConnectionFactory)
                    .logLevel(Analytics.LogLevel.DEBUG)
                    .build();
            Analytics.setSingletonInstance(analytics);
        } catch (IllegalArgumentException ex) {
            Timber.d("Analytics init error: " + ex.getMessage());
        } catch (NullPointerException npx) {
            Timber.d("Analytics init error: " + npx.getMessage());
        }
    }

    public ProvideInjectionComponent buildInjectionComponent() {
        return EntryPoints.get(this, ProvideInjectionComponent.class);
    }

    /**
     * Registers activity callbacks, then this object as the process lifecycle observer that drives
     * onResume, onPause and onDestroy, then the connection monitor.
     */
    public final void registerCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifeCycleHandler());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        startConnectionMonitor(this);
    }

    public final void initDataDog() {
        DataDogUtils.INSTANCE.initialize(this);
    }

    public final void initStub() {
    }

    /**
     * Registers the Application with the shared monitor; onDestroy unregisters it.
     */
    public final void startConnectionMonitor(Context context) {
        ConnectionStateMonitor connectionStateMonitor = ConnectionStateMonitor.INSTANCE;
        connectionStateMonitor.register(this);
    }

    public final void setupRxErrorHandling() {
        // Install the RxDogTag library for error handling
        RxDogTag.install();

        // Set an observer for unexpected errors during Rx compositions.
        RxJavaPlugins.setErrorHandler(WeldaTraApplication::handleUndeliverableException);
    }

    /**
     * With this handler set, undeliverable errors are logged at warn level instead of reaching
     * RxJava's default path, which sends them to the thread's uncaught exception handler.
     */
    public static void handleUndeliverableException(Throwable e) {
        Timber.w(e, "Undeliverable exception received");
    }

    public void loadAppState() {
        appStateValue = AppStateManager.getUniqueId();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setupRxErrorHandling(); // Init RxJava error handling

        // Utility provider setup is skipped in the test environment; the same check gates initStub
        // further down.
        if (!Util.isTestEnvironment()) {
            UtilsProvider.Companion.initialize(getApplicationContext());
        }
        // Written fully qualified because the app's own Util class is already imported.
        userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(this, "ExoPlayer");

        ApiServiceUtil.initialize(this);
        FileUtil.initialize();

        // Loaded before the upgrade step and analytics setup.
        loadAppState();

        UpgradeHandler.upgrade(this);

        // Analytics is set up before checkInitialOpen sends its install or update event.
        initAnalytics();
        checkInitialOpen();

        initNoOp();

        // From this point the process observer is registered, so onResume can run on the first
        // move to the foreground.
        registerCallbacks();

        if (!Util.isTestEnvironment()) {
            initStub();
        }
        initDataDog();

        createNotificationChannel2();
        Util.onAppCreated();
        // Crash-to-file handling is installed near the end, so it only covers failures after this
        // point.
        setupLogging();
        initialized = true;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        sessionGuardDismissed = false;
        disposables.dispose();
        ConnectionStateMonitor.INSTANCE.unregister(this);
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        resumed = false;
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        resumed = true;

        // In the required-guard case, the screen starts unless it is already showing or was just
        // dismissed. A set dismissed flag is used up instead: with dismissed true, this resume
        // launches nothing and clears the flag, so the next resume launches again.
        if (DeviceSessionGuardManager.isEnabled()) {

            if (StateManager.isSessionGuardEnabled()) {

                if (!sessionGuardDismissed && !sessionGuardShowing) {
                    sessionGuardShowing = true;
                    Intent intent = DeviceSessionGuardActivity.newIntent(this, false);
                    startActivity(intent);
                } else {
                    sessionGuardDismissed = false;
                }

            } else if (StateManager.isSessionGuardRemind()) {
                // The remind path passes true to newIntent and checks only the dismissed flag.
                if (!sessionGuardDismissed) {
                    Intent intent = DeviceSessionGuardActivity.newIntent(this, true);
                    startActivity(intent);
                } else {
                    sessionGuardDismissed = false;
                }
            }
        }

        // Refetches only when a stored app state key exists, no fetch is already loading and an
        // update type is set; errors are dropped by onErrorComplete, and programDataHelper holds
        // the subscription.
        if (StringUtils.isNotEmpty(StateManager.getAppStateKey())) {
            if (!programDataHelper.loading) {
                if (launcherHelper.getUpdateType() != null) {
                    programDataHelper.addDisposable(
                            programDataHelper.fetchProgramData(StateManager.getProgramId(), StateManager.getAppStateKey(), false)
                                    .ignoreElement().onErrorComplete()
                                    .subscribe());
                }
            }
        }
    }

    public final void initNoOp() {

    }

    /**
     * On first load, tracks the install, clears the flag, stores 260100 and starts the referrer
     * lookup. Otherwise a lower stored version counts as an update: a stored 250000 tracks the
     * update event, stores 260100, resets the launch count to 0 and records the time, so the
     * branch runs once per upgrade.
     */
    public final void checkInitialOpen() {
        if (AppStateManager.isFirstLoad()) {
            BehaviorAnalytics.getInstance().getTracker().track("ADV:Install:InitialOpen");
            AppStateManager.setFirstLoad(false);
            AppStateManager.setVersion(260100);
            InstallReferredDeeplink referral = new InstallReferredDeeplink(this, cacheManager);
            referral.startReferrerConnection();
        } else if (260100 > AppStateManager.getVersion()) {
            BehaviorAnalytics.getInstance().getTracker().track("ADV:Update:InitialOpen");
            AppStateManager.setVersion(260100);
            AppStateManager.setLaunchCount(0);
            AppStateManager.setLastUpdateTime(System.currentTimeMillis());
        }
    }

    /**
     * Runs once, from onCreate, so a change to log_recording_enabled takes effect on the next
     * launch.
     */
    public final void setupLogging() {
        if (StateManager.getBooleanPref("log_recording_enabled")) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashLogWriterHandler());
            Timber.plant(new FileLogTree(CacheUtil.getCacheDirectory(this)));
        }
    }

    /**
     * Empty; subclasses can override it to react to a loaded profile.
     */
    public void onProfileLoaded(ProfileData profileData) {
        //Overrideble method
    }
}
