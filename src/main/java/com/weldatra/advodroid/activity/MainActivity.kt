/*
 * Hosts the app's main screen. It is a bottom-navigation view pager whose tabs are built only
 * after the first current program is known, with the program's background drawn behind it and a
 * Compose progress dialog shown while the view model reports loading. The initial tab comes from
 * saved state, deep-link extras or a "selected_tab" extra, and selectInitialTab passes it to the
 * BottomNavigationManager; some routes also post sticky EventBus events for the target screen.
 * EventBus subscribers rebuild tabs, reload the background or resync push state. Lifecycle
 * callbacks align notification permission with server registration, replay one pending deep link,
 * shared content or switch message per resume, and forward start, resume and stop to the
 * restriction handler.
 */
package com.weldatra.advodroid.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.airbnb.deeplinkdispatch.DeepLink
import com.segment.analytics.Analytics
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.bottomnav.BottomNavigationManager
import com.weldatra.advodroid.customtabs.CustomTabActivityHelper
import com.weldatra.advodroid.databinding.BottomNavigationActivityViewModel
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.deeplinking.router.Route
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import com.weldatra.advodroid.events.AssetsUpdatedEvent
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.events.FeedFiltersSelectEvent
import com.weldatra.advodroid.events.FeedScrollEvent
import com.weldatra.advodroid.events.ProgramDataUpdatedEvent
import com.weldatra.advodroid.events.ProgramMembershipDataChanged
import com.weldatra.advodroid.events.SearchEvent
import com.weldatra.advodroid.events.SwitchProgramUpdateUIEvent
import com.weldatra.advodroid.events.handlers.ProfileEventsHandler
import com.weldatra.advodroid.events.handlers.SnackBarEventsHandler
import com.weldatra.advodroid.events.handlers.SwitchProgramEventHandler
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.restrictions.RestrictionHandler
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.ui.ProgramDrawableFactory
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.util.DeviceToken
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.LauncherHelper
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.UtilsProvider
import com.weldatra.advodroid.util.text.KeyboardObserver
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.showConsentDialogIfNeeded
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/** Every in-app route (sc://<route>) opens the main screen, which picks its tab from the route. */
private const val DEEPLINK_URI = "sc://{route}"

/**
 * Main activity hosting the bottom navigation
 */
@DeepLink(DEEPLINK_URI)
@AndroidEntryPoint
internal class MainActivity : Hilt_MainActivity(), BottomMenuActivity {

    @Inject
    @JvmField
    var eventQueue: EventQueue? = null

    @Inject
    lateinit var drawableFactory: ProgramDrawableFactory

    @Inject
    lateinit var restrictionHandler: RestrictionHandler

    @Inject
    lateinit var mLauncherHelper: LauncherHelper

    /**
     * Stays null until the first non-null current program arrives in onCreate. Until then, every
     * call made through it from events, onNewIntent, onSaveInstanceState or getCurrentTab does
     * nothing.
     */
    private var bottomNavigationManager: BottomNavigationManager? = null
    private var keyboardObserver: KeyboardObserver? = null
    /**
     * Collects every background-load subscription from loadProgramBackground. onDestroy disposes
     * them, so a load that finishes later does not reach the views or the view model.
     */
    private val disposables = CompositeDisposable()

    /**
     * Its uiState.isLoading drives the progress dialog composed in onCreate. A program switch sets
     * it to true, and the background load's callback or error handler turns it off.
     */
    lateinit var mViewModel: MainActivityViewModel
    private lateinit var mViewBinder: BottomNavigationActivityViewModel

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchProgramUpdateUIEvent) {
        // Loading is turned off through the callback that loadProgramBackground hands to
        // applyBackground, or by its error handler.
        mViewModel.setLoading(true)

        // If no program has loaded yet, there is no manager and the tab work is skipped, but the
        // background below still reloads.
        bottomNavigationManager?.let { manager ->
            // rebuild the tabs
            manager.refreshTabs()

            // refresh our feed
            manager.refreshFeed()

            // select the feed tab
            manager.restoreSelectedTab("feed")
        }

        // show the switched community message on the next resume
        if (event.isProgramChanged()) {
            // onResume reads this flag, clears it and shows the switched-community snackbar with
            // the new program name.
            cacheManager.setUserFlag(true)
        }

        loadProgramBackground()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProgramDataUpdatedEvent?) {
        loadProgramBackground()
    }

    /**
     * Unlike the other subscribers, this one runs on the posting thread. loadProgramBackground
     * builds the drawable on the io scheduler and handles the result on the main thread.
     */
    @Subscribe
    fun onEvent(event: AssetsUpdatedEvent?) {
        loadProgramBackground()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedScrollEvent) {
        bottomNavigationManager?.setBottomNavVisible(event.isBottomNavVisible())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProgramMembershipDataChanged) {
        // Only a real membership change triggers a resync, which may open the push opt-in dialog.
        if (event.hasChanged()) {
            syncNotificationState()
        }
    }

    /**
     * Our bottom navigation tabs are managed by the bottom nav manager which doesn't
     * have access to the intent. This determines which tab to select based on the
     * savedInstance or intent.
     */
    fun selectInitialTab(savedInstanceState: Bundle?, intent: Intent) {
        // Order of priority: saved state, then a deep link, then a "selected_tab" extra, and a
        // null result leaves the current tab alone. Any non-null saved state wins, even one
        // without a stored tab, and then the intent is not read at all.
        val nav: String? =
            if (savedInstanceState != null) {
                // first priority: the saved instance state is re-selected
                savedInstanceState.getString("selected_tab")
            } else if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                val route = RouteHelper.getRoute(intent.getStringExtra("deep_link_uri"))
                when {
                    // Each route type maps to a tab name. For example, a FEEDFILTER route with id
                    // 7 posts a sticky FeedFiltersSelectEvent(7) and selects "feed".
                    route.type === Route.RouteType.POST -> "feed"
                    route.type === Route.RouteType.SUBMIT -> "create_article"
                    route.type === Route.RouteType.FEEDFILTER -> {
                        // A sticky post stays on the EventBus, so the feed screen can still
                        // receive it if it registers after this runs.
                        EventBus.getDefault().postSticky(FeedFiltersSelectEvent(route.id))
                        "feed"
                    }
                    // The tab comes from the route's own nav label, and the path is forwarded to
                    // the assistant only when it is non-empty.
                    route.type === Route.RouteType.ASSISTANT -> {
                        val navLabel = route.navLabel
                        if (StringUtils.isNotEmpty(route.path)) {
                            EventBus.getDefault().postSticky(AssistantEvent(AssistantEvent.EventType.NAVIGATION, route.path))
                        }
                        navLabel
                    }
                    // Service routes select no tab, so whatever tab is showing stays.
                    route.type === Route.RouteType.SERVICES -> null
                    route.type === Route.RouteType.SEARCH -> {
                        // The search tab opens in every case. A SearchEvent is posted only when
                        // both path and query are non-empty and the query parses to a non-null
                        // event.
                        if (StringUtils.isNotEmpty(route.path) && StringUtils.isNotEmpty(route.query)) {
                            val event = SearchEvent.fromJson(route.query)
                            if (event != null) {
                                EventBus.getDefault().postSticky(event)
                            }
                        }
                        "search"
                    }
                    route.type === Route.RouteType.NOTIFICATIONS_CENTER -> "notification_center"
                    else -> route.navLabel
                }.let {
                    // Runs for every deep-link route, including the null SERVICES case, and passes
                    // the chosen name through unchanged.
                    mViewBinder.bottomNavigation.refresh()
                    it
                }
            } else {
                // next priority, tab from our last intent
                val tab = intent.getStringExtra("selected_tab")

                // clear this setting since we are done processing it
                intent.removeExtra("selected_tab")
                // The extra was removed just above, so a later call with this same intent cannot
                // reselect the tab.
                tab
            }
        // If the manager does not exist yet, the chosen tab is dropped rather than queued.
        nav?.let { selectedTab: String ->
            bottomNavigationManager?.restoreSelectedTab(selectedTab)
        }
    }

    /**
     * Watches the view pager's view tree for keyboard changes. onCreate starts it once.
     */
    fun observeKeyboard() {
        keyboardObserver = KeyboardObserver(mViewBinder.viewPager, mViewBinder.viewPager.viewTreeObserver, this)
        keyboardObserver?.startObserving()
    }

    /**
     * Checks to see if the push notifications are enabled and syncs that state with the
     * state on the server.
     *
     * If notifications are enabled at the system level but not registered with the server,
     * the user is asked to opt in. If they are disabled at the system level but registered
     * with the server, the device token is synced.
     */
    fun syncNotificationState() {
        // Nothing happens without an active session. The two remaining mismatches are handled, and
        // matching states need no action.
        if (SessionManager.isActive(this@MainActivity)) {
            val notificationsEnabledAtSystem = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
            val notificationsOnAtServer = StateManager.isRegisteredPushNotificationWithServer

            if (notificationsEnabledAtSystem && !notificationsOnAtServer) {
                UtilsProvider.showPushOptInDialog(
                    this,
                    createNotificationConsumer(), getString(R.string.install), getString(R.string.not_now)
                )
            } else if (!notificationsEnabledAtSystem && notificationsOnAtServer) {
                // Runs when the system blocks notifications while the server still counts this
                // device as registered; the sync is given an empty token string.
                DeviceToken(this, "").sync()
            }
        }
    }

    /**
     * Requests the notification permission once and syncs the notification state
     * when it is granted.
     */
    fun requestNotificationPermission() {
        // A permission request happens only when the platform requires one, the app state says to
        // ask, and the permission is not already granted.
        if (Util.isNotificationPermissionRequired()) {
            val appState = AppStateManager
            if (appState.shouldAskNotificationPermission()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    // already granted, nothing to request
                } else {
                    // AndroidX requires registerForActivityResult before the activity is started.
                    // This method is called only from onCreate, which meets that requirement.
                    val requestPermissionLauncher = registerForActivityResult(
                        ActivityResultContracts.RequestPermission()
                    ) { isGranted ->
                        if (isGranted == true) {
                            // Only a grant leads to a resync, which can then offer the push opt-in
                            // dialog.
                            syncNotificationState()
                        }
                    }

                    // The pending flag is cleared before the launch, whatever the user answers.
                    appState.setNotificationPermissionRequestPending(false)
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    fun updateStatusBarVisibility() {
        if (!Util.hasVisibleStatusBar()) {
            // Configures the first child of the window's content frame, which is the root of the
            // layout set in onCreate.
            val appChildView = this.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            UIUtil.configureStatusBar(appChildView, false, true)
        }
    }

    override fun isSwipeDismissEnabled(): Boolean = false

    override fun getScreenTitle(): String = StateManager.getProgramTitle()

    override fun getLayoutResId(): Int = 1100

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The status bar becomes transparent so the content and program background show through
        // it.
        UIUtil.setStatusBarColor(window, Color.TRANSPARENT)
        // There are two push paths. Where push init is supported, it starts only for an active
        // session with system notifications on and server registration already recorded.
        if (Util.isPushInitSupported()) {
            // Only initializing push if the user was already registered
            if (SessionManager.isActive(this)) {
                if (NotificationManagerCompat.from(this)
                        .areNotificationsEnabled() && StateManager.isRegisteredPushNotificationWithServer
                ) {
                    UtilsProvider.initPush(this)
                }
            }
        } else {
            // Otherwise registration needs the cached current program to have push enabled and a
            // logged-in user. The callback it passes calls resetAppState.
            val program = cacheManager.programDataCacheManager.getCurrentProgram()
            if (program?.isPushEnabled() == true && UserUtils.isLoggedIn()) {
                UtilsProvider.registerForPush(
                    this
                ) { resetAppState() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinder = DataBindingUtil.setContentView(this, R.layout.activity_main_bottom_nav)
        // Applies the left, right and bottom system-bar and cutout insets as padding, and keeps
        // the top padding so content can run under the transparent status bar. Consuming the
        // insets stops them from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View, insets: WindowInsetsCompat ->
            val wInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

            // Apply the left, right and bottom insets as padding to the view.
            v.setPadding(wInsets.left, v.paddingTop, wInsets.right, wInsets.bottom)

            // The insets are consumed here.
            WindowInsetsCompat.CONSUMED
        }
        // Light-status-bar appearance asks for dark status bar icons over the light top area.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // Has to be assigned before the Compose content below first reads mViewModel.
        mViewModel = ViewModelProvider(this)[MainActivityViewModel::class.java]
        // Recomposes whenever uiState changes, so the dialog appears and disappears with
        // isLoading.
        mViewBinder.composeView.setContent {
            val showLoadingIndicator = mViewModel.uiState.collectAsState()
            if (showLoadingIndicator.value.isLoading) {
                ProgressAwaitDialog()
            }
        }

        // These handlers are built from the activity and the body view; this class keeps no
        // reference to them.
        SnackBarEventsHandler(this, mViewBinder.body)
        ProfileEventsHandler(this, mViewBinder.body)
        SwitchProgramEventHandler(this)

        CustomTabActivityHelper.obtain()?.bindService()

        // The observer removes itself at the first non-null program, so the manager is created
        // only once per activity instance, and null emissions are ignored.
        cacheManager.programDataCacheManager.currentProgramLiveData.observe(this) { program: Program? ->
            if (program != null) {
                cacheManager.programDataCacheManager.currentProgramLiveData.removeObservers(this)

                bottomNavigationManager = BottomNavigationManager(
                    this,
                    supportFragmentManager,
                    mViewBinder.viewPager,
                    mViewBinder.bottomNavigation
                )
                Timber.d("Setting program background")
                loadProgramBackground()
                // Tab selection waits for the manager and uses the savedInstanceState captured by
                // this onCreate call.
                selectInitialTab(savedInstanceState, intent)
            }
        }
        observeKeyboard()

        // Clears any previous program email lookup
        AppStateManager.setProgramEmailLookup(StringUtils.EMPTY)

        updateStatusBarVisibility()
        requestNotificationPermission()
        // Runs after the permission request has been set up; the helper itself decides whether the
        // consent dialog is needed.
        showConsentDialogIfNeeded(this)

        // When the launcher helper reports optional, DeprecatedActivity opens in a new task, and
        // this activity is not finished.
        if (mLauncherHelper.isOptional) {
            Intent(this, DeprecatedActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
        }
    }

    override fun onDestroy() {
        // Disposing first stops pending background loads from calling back into views that are
        // being torn down.
        disposables.dispose()
        // An IllegalArgumentException from unbinding or flushing is swallowed, so the background
        // cache is still cleared and super.onDestroy still runs.
        try {
            CustomTabActivityHelper.obtain()?.unbindService()
            Analytics.with(this).flush()
        } catch (e: IllegalArgumentException) {
            // ignored
        }
        cacheManager.getBackgroundCache().clear()
        super.onDestroy()
    }

    /**
     * Passing null for saved state sends the new intent through the deep-link or "selected_tab"
     * branches.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // process the intent to see if we need to select a tab
        selectInitialTab(null, intent)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a permission changed in system settings is picked up when the
        // user returns.
        syncNotificationState()

        // process any pending urls first
        if (StringUtils.isNotEmpty(cacheManager.getUserToken())) {
            // re-fire the stored uri to the deep link handler
            val intent = DeeplinkHandler.createIntent(this)
            // A stored URI is replayed through the deep-link handler and cleared before starting,
            // so it fires once.
            intent.data = Uri.parse(cacheManager.getUserToken())

            // always null after processing
            cacheManager.resetUserData(null)

            startActivity(intent)
        } else if (cacheManager.getUserBundle() != null) {
            cacheManager.getUserBundle()?.let { extras ->
                val intent = Intent(this, SubmitContentActivity::class.java)
                    .putExtras(extras)
                    .setType(extras.getString("intent_type"))
                // The extras keep their "intent_type" as the MIME type for SubmitContentActivity.
                // The pending bundle is cleared right after the start.
                startActivity(intent)
                // clear the pending extras
                cacheManager.saveUserBundle(null, null)
            }
        } else if (cacheManager.userDataCacheManager.isUserFlag()) {
            // if we switched communities, post a snackbar with the new community name
            cacheManager.setUserFlag(false)
            // The snackbar text reads the program name from the cache at resume time, which is
            // after the switch.
            SnackBarUtils.showMessage(
                WeakReference(this),
                this.getString(R.string.swtiched_community_to, cacheManager.programDataCacheManager.programName), false
            )
        }

        // The restriction handler gets start, resume and stop callbacks in lifecycle order from
        // onStart, onResume and onStop.
        restrictionHandler.onActivityResumed(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The manager writes its tab into outState before super saves, so that selectInitialTab
        // can read "selected_tab" after recreation.
        bottomNavigationManager?.saveSelectedTab(outState)
        try {
            // An IllegalStateException from the framework save is printed and not rethrown.
            super.onSaveInstanceState(outState)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()

        restrictionHandler.onActivityStarted(this)
    }

    override fun onStop() {
        super.onStop()

        restrictionHandler.onActivityStopped(this)
    }

    /**
     * Maps dialog results to analytics events. Results 1 and 2 also set the server-registration
     * state, to true and to false, result 3 only logs, and any other value, including null, does
     * nothing.
     */
    fun createNotificationConsumer() = Consumer { result: Int? ->
        when (result) {
            1 -> {
                BehaviorAnalytics.trackEvent("ADV:GooglePlayServNotif:notnow")
                StateManager.setRegisteredPushNotificationWithServer(true)
            }
            2 -> {
                BehaviorAnalytics.trackEvent("ADV:GooglePlayServNotif:install")
                StateManager.setRegisteredPushNotificationWithServer(false)
            }
            3 -> BehaviorAnalytics.trackEvent("ADV:GooglePlayServNotif:load")
        }
    }

    /**
     * Returns an empty string until the bottom-navigation manager exists.
     */
    fun getCurrentTab() = bottomNavigationManager?.getCurrentTabName() ?: StringUtils.EMPTY

    /**
     * Loads the program background into the layout of this activity.
     */
    private fun loadProgramBackground() {
        // Drawable creation runs on the io scheduler, and the result and any error are handled on
        // the main thread.
        val single = drawableFactory
            .createDrawable(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        // On success the drawable is saved and applied, and applyBackground reports loading
        // through mViewModel.setLoading. On failure the error is logged and loading is turned off,
        // so the dialog never stays up after a failed load.
        disposables.add(
            single.subscribe(
                { drawable: Drawable? ->
                    AssetManager.saveBackground(this, drawable)
                    // mViewModel.setLoading is passed as the loading callback, and this is what
                    // ends the indicator set on a program switch when loading succeeds.
                    UIUtil.applyBackground(mViewBinder.body, drawable, null) { loading -> mViewModel.setLoading(loading) }
                }
            ) { throwable: Throwable ->
                Timber.e(throwable)
                mViewModel.setLoading(false)
            }
        )
    }

    companion object {
        /**
         * Creates an intent for MainActivity with FLAG_ACTIVITY_CLEAR_TOP
         */
        fun newIntent(context: Context): Intent {
            // With CLEAR_TOP, any activities above an existing MainActivity in the task are
            // removed.
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
        /**
         * Same as newIntent() but allows for overriding the intent flags
         */
        @Suppress("UNUSED")
        fun newIntentWithFlags(context: Context, flags: Int): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(flags)
            return intent
        }

        /**
         * Creates an activity intent that allows for setting a bottom navigation tab
         */
        fun newIntentForTab(context: Context, name: String): Intent {
            // The "selected_tab" extra is read by the last branch of selectInitialTab, which then
            // removes it from the intent.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("selected_tab", name)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            return intent
        }

        /**
         * Resets the stored feedback prompt state
         */
        private fun resetAppState() {
            // Restarts the feedback prompt state: the timestamp becomes now, the interaction count
            // becomes zero and the last prompted version becomes a fixed value.
            StateManager.setFeedbackTimestamp(System.currentTimeMillis())
            StateManager.setInteractionsCount(0)
            StateManager.setLastPromptedVersion(260100)
        }
    }
}
