/*
 * Decides which screen the app opens after launch and keeps a loading view up until it does.
 * onCreate first waits for a Play app update check when the device is connected and no update type
 * is known, then calls routeToStart. routeToStart either blocks the app with DeprecatedActivity or
 * clears caches and calls routeByLoginState, which reads the stored bootstrap JSON and session id
 * to choose between login, program list, asset loading or a program refresh. refreshPrograms,
 * openMainScreen and onResume share two flags with the application-wide session guard state to
 * decide between the guard screen and MainActivity. An AssetsUpdatedEvent updates assets and then
 * refreshes programs.
 */
package com.weldatra.advodroid.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsetsController
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.models.BootStrap
import com.weldatra.advodroid.api.retrofit.models.BootStrapResponse
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.databinding.LoadingFeedsComposeBinding
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardActivity
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager
import com.weldatra.advodroid.events.AssetsUpdatedEvent
import com.weldatra.advodroid.login.LoginBootStrapActivity
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginViewController
import com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity
import com.weldatra.advodroid.login.programlist.MultitenantProgamListActivity
import com.weldatra.advodroid.login.programlist.ProgramListActivity
import com.weldatra.advodroid.security.RootDetectionUtil
import com.weldatra.advodroid.security.SkipSecureCheckActivity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.LauncherHelper
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.helpers.ProgramDataHelper
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt injects the lateinit fields below during super.onCreate, so nothing in onCreate reads them
 * before that call.
 */
@AndroidEntryPoint
class LauncherActivity: Hilt_LauncherActivity(), SkipSecureCheckActivity {

    @Inject lateinit var mProgramDataCacheManager: ProgramDataCacheManager

    @Inject lateinit var mProgramDataHelper: ProgramDataHelper

    @Inject lateinit var mLauncherHelper: LauncherHelper

    @Inject lateinit var mRetrofitHelper: RetrofitHelper

    @Inject lateinit var mCacheManager: CacheManager

    companion object {
        /**
         * Passed as both value and mask to setSystemBarsAppearance, so only the light status bar
         * bit changes and the other appearance bits are left as they are.
         */
        private const val LIGHT_STATUS_BARS_APPEARANCE = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, LauncherActivity::class.java)
    }


    /**
     * Set only when refreshPrograms marks the session guard dismissed for its own use;
     * openMainScreen then sets dismissed back to false and clears this flag.
     */
    private var restoreSessionFlag = false
    /**
     * Holds whether the session guard was showing when refreshPrograms ran; when true,
     * openMainScreen keeps this activity alive and onResume opens MainActivity later.
     */
    private var hasSessionFlag = false
    /**
     * Disposed in onDestroy, so a pending fetch or update check cannot call openMainScreen or
     * routeToStart after the activity is gone.
     */
    private val disposables = CompositeDisposable()
    lateinit var mViewBinder: LoadingFeedsComposeBinding

    private fun routeToStart() {
        // A mandatory update cancels pending Retrofit requests and starts DeprecatedActivity with
        // NEW_TASK and CLEAR_TASK, replacing the current task instead of routing by login state.
        if (mLauncherHelper.isMandatory) {
            val intent = Intent(this, DeprecatedActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mRetrofitHelper.cancelAllRequests()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else {
            // Clear all caches before routing
            mCacheManager.clearAllCaches()
            routeByLoginState()
        }
    }

    private fun openMainScreen() {
        val isSessionGuardEnabled = DeviceSessionGuardManager.isSupported()
                && StateManager.isSessionGuardEnabled()
        val isSessionGuardShowing = WeldaTraApplication.getInstance().sessionGuardShowing
        // The guard screen opens only if it is supported and enabled, not showing now, not showing
        // at refresh time and not dismissed; for example, enabled with dismissed set to true by
        // refreshPrograms goes to MainActivity instead.
        if (isSessionGuardEnabled && !isSessionGuardShowing && !hasSessionFlag &&
            !WeldaTraApplication.getInstance().sessionGuardDismissed) {
            val intentToGuardManager = Intent(this, DeviceSessionGuardActivity::class.java)
            intentToGuardManager.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intentToGuardManager)
        } else if (!isSessionGuardShowing) {
            startActivity(MainActivity.newIntent(this))
        }

        // Undoes the temporary dismissal made in refreshPrograms, so the guard can show on a later
        // launch.
        if (restoreSessionFlag) {
            WeldaTraApplication.getInstance().sessionGuardDismissed = false
            restoreSessionFlag = false
        }

        // When the guard was showing at refresh time, the activity stays open so onResume can move
        // on to MainActivity.
        if (!hasSessionFlag) {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        UIUtil.applyTransition(this, 1, 0, 0);
    }


    fun refreshPrograms() {
        // Set session guard to dismissed for now.
        if (Util.sessionGuardVersion() < 2 && !WeldaTraApplication.getInstance().sessionGuardDismissed) {
            // For guard versions below 2, the guard is marked dismissed so openMainScreen goes
            // straight to MainActivity; restoreSessionFlag records that this must be undone.
            WeldaTraApplication.getInstance().sessionGuardDismissed = true
            restoreSessionFlag = true
        }
        hasSessionFlag = WeldaTraApplication.getInstance().sessionGuardShowing
        // ignoreElement drops the fetched data and onErrorComplete turns a failed fetch into
        // completion, so openMainScreen runs after both success and failure.
        val disposable = mProgramDataHelper.fetchProgramData().ignoreElement().onErrorComplete()
            .subscribe({ openMainScreen() }, {})
        disposables.add(disposable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        window.let {
            UIUtil.applyStatusBarColor(it, Color.TRANSPARENT)
            // Android R and later set the light status bar through the insets controller; older
            // versions add the equivalent system UI visibility flag.
            if (Util.isAtLeastAndroidR()) it.insetsController?.setSystemBarsAppearance(
                LIGHT_STATUS_BARS_APPEARANCE,
                LIGHT_STATUS_BARS_APPEARANCE
            )
            else
                it.decorView.systemUiVisibility = it.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launcher theme and installSplashScreen must come before super.onCreate for the
        // splash screen to take effect.
        setTheme(R.style.AppTheme_Launcher)
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        val intentCategories = intent.categories

        // To verify the launch category
        if (intentCategories != null && intentCategories.contains(Intent.CATEGORY_LAUNCHER)) {
            // Keep the splash screen on screen while routing
            splashScreen.setKeepOnScreenCondition { true }
        }

        mViewBinder = DataBindingUtil.setContentView(this, R.layout.loading_feeds_compose)

        mViewBinder.composeView.setContent {
            ThemeWrapper(window.decorView) {
                `ComposableSingletons$LauncherActivityKt$1`.content()
            }
        }

        // When online and the update type is unknown, check for an app update before routing
        if (ConnectionStateMonitor.isConnected && mLauncherHelper.updateType == null) {
            // The update check runs on the io scheduler and routeToStart runs on the main thread
            // once it completes.
            disposables.add(mProgramDataHelper.updateGooglePlayApp()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ routeToStart() }))
        } else {
            routeToStart()
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Disposing first stops pending callbacks from starting activities while the EventBus
        // registration is removed.
        disposables.dispose()
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * BACKGROUND mode runs updateAssets off the main thread when the event is posted from it;
     * refreshPrograms is posted back to the main looper because it changes the flags and can start
     * activities.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: AssetsUpdatedEvent) {
        AssetManager.updateAssets(this, event.assets)
        Handler(Looper.getMainLooper()).post {
            refreshPrograms()
        }
    }

    override fun onResume() {
        super.onResume()
        // Stop here when the root check fails
        if (!RootDetectionUtil.ensureNotRooted(this)) {
            return
        }

        // The session guard was showing when programs were refreshed: go on to the main screen
        // once program data is no longer loading.
        if (hasSessionFlag && !mProgramDataHelper.loading) {
            startActivity(MainActivity.newIntent(this))
            finish()
        }
    }

    private fun routeByLoginState() {
        // Stored JSON is parsed only when non-empty; a null response sends a logged-in or
        // logged-out user to LoginBootStrapActivity.
        val jsonString = AppStateManager.bootstrapJson
        var bootStrapResponse: BootStrapResponse? = null
        if (StringUtils.isNotEmpty(jsonString)) {
            bootStrapResponse = JsonUtil.fromJson(jsonString, BootStrapResponse::class.java)
        }
        if (StringUtils.equals("com.example.launcher.android.googleplay",
                "com.example.partner.android.googleplay") && bootStrapResponse != null) {
            val strap: BootStrap? = bootStrapResponse.bootStrap
            if (strap != null && strap.shouldReset()) {
                AppStateManager.setBootstrapJson(null)
                val intent = LoginBootStrapActivity.createIntent(this)
                startActivity(intent)
                finish()
                return
            }
        }

        // A non-empty session id means a user is logged in; that branch returns without finishing,
        // leaving the activity open until openMainScreen or onResume moves on.
        val sessionId: String? = StateManager.getSessionId()
        // Stored notifications are cleared whenever routing reaches this point.
        AppStateManager.setNotifications(null)
        if (StringUtils.isNotEmpty(sessionId)) {
            if (bootStrapResponse == null) {
                val intent = LoginBootStrapActivity.createIntent(this)
                startActivity(intent)
                finish()
                return
            }

            // If either asset file is missing, routing waits for the cached program list and loads
            // assets; otherwise program data is refreshed directly.
            if (areAssetsMissing()) {
                observeProgramData()
            } else {
                refreshPrograms()
            }
            return
        }
        // No session: with a bootstrap response the user goes to a tenant login or program list
        // screen, otherwise to the bootstrap login.
        if (bootStrapResponse != null) {
            if (AppStateManager.isBootstrapEnabled) {
                if (AppStateManager.isProgramLoggedIn())
                    startActivity(MultitenantProgamListActivity.newIntent(this, true, false))
                else
                    startActivity(MultiTenantLoginActivity.createIntent(this,
                        LoginViewController.DEFAULT_CODE, ""))
            } else {
                startActivity(Intent(this, ProgramListActivity::class.java))
            }
        } else {
            val intent = LoginBootStrapActivity.createIntent(this)
            startActivity(intent)
        }
        // Every branch without a session finishes here after starting its screen.
        finish()
    }

    private fun observeProgramData() {
        // The program id is read once, before the observer runs, and used if the current program
        // is not found.
        val programId = StateManager.getProgramId()
        // The observer removes itself on the first true value, so the branch below runs at most
        // once per call.
        mProgramDataCacheManager.getProgramsLoaded().observe(this, Observer { programsLoaded: Boolean ->
            if (programsLoaded) {
                //unregister observer
                mProgramDataCacheManager.getProgramsLoaded().removeObservers(this)
                //look up the current program among the loaded programs
                val program = mProgramDataCacheManager.findProgramByIdentifier(StateManager.getAppStateKey())
                // A missing program with a non-blank id loads assets by id; a missing program with
                // a blank id, or a found program without valid background assets, refreshes
                // programs instead.
                if (program == null && StringUtils.isNotBlank(programId)) {
                    //current program not found: load assets by program id
                    startActivity(AssetsLoadingActivity.newIntentForProgramId(this, programId!!))
                } else if (program != null && program.hasValidBackgroundAssets()) {
                    //current program has valid background assets
                    startActivity(AssetsLoadingActivity.newIntentForProgram(this, program))
                } else {
                    //otherwise refresh program data
                    refreshPrograms()
                }
            }
        })
    }

    /**
     * Returns true when either file is absent from the current app state's asset folder; for
     * example, a background file present but no story focus file counts as missing.
     */
    private fun areAssetsMissing(): Boolean {
        val appStateKey = StateManager.getAppStateKey()
        val assetFolder = AssetManager.getAssetFolder(this, appStateKey)
        val backgroundFile = File(assetFolder, AssetManager.getBackgroundFileName())
        val storyFocusFile = File(assetFolder, AssetManager.getStoryFocusFileName())
        return !(backgroundFile.exists() && storyFocusFile.exists())
    }


}
