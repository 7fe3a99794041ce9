/*
 * Links a ViewPager of tab fragments to an AHBottomNavigation bar. TabsAdapter builds an ordered
 * map of FragmentHolders keyed by tab type, and the submit tab is added only when program data
 * allows mobile submissions, so later tab indices shift. setupTabs rebuilds the bar items from
 * that map, adds accessibility labels after layout, and installs the selection listener. That
 * listener blocks tabs for sessions that are not active, moves the pager, tracks analytics and
 * sends selection states to the tabs. An activity lifecycle observer keeps the object registered
 * on EventBus between resume and pause, so badge, program data and feed events are handled only in
 * that window.
 */
package com.weldatra.advodroid.bottomnav

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.aurelhubert.ahbottomnavigation.notification.AHNotification
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activityfeed.filters.FeedsFragment
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.cache.FeatureFlagCacheManager
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.events.BottomNavCounterUpdateEvent
import com.weldatra.advodroid.events.ProgramDataUpdatedEvent
import com.weldatra.advodroid.events.ProgramMembershipDataChanged
import com.weldatra.advodroid.events.UpdateFeedEvent
import com.weldatra.advodroid.notificationcenter.ui.NotificationCenterFragment
import com.weldatra.advodroid.notificationcenter.ui.UiStates
import com.weldatra.advodroid.preferences.MainMenuFragment
import com.weldatra.advodroid.search.SearchFragment
import com.weldatra.advodroid.submitcontent.SubmissionStatsFragment
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomNavigationManager(
    private val activity: AppCompatActivity,
    fm: FragmentManager,
    private val viewPager: ViewPager,
    private val bottomNavigation: AHBottomNavigation
) : LifecycleEventObserver {

    /**
     * Filled by the injection call in init; it must be set before any TabsAdapter is built,
     * because populateTabs reads it.
     */
    @Inject
    lateinit var programDataCacheManager: ProgramDataCacheManager

    @Inject
    lateinit var featureFlagCacheManager: FeatureFlagCacheManager

    private lateinit var tabsAdapter: TabsAdapter
    private val elevation: Float
    private val fragmentManager: FragmentManager
    /**
     * The holder selected last, kept so it can be told with state 2 when another tab takes over.
     */
    private var currentHolder: BottomNavigationManager.FragmentHolder? = null

    init {
        // Must come before the TabsAdapter line, because populateTabs reads
        // programDataCacheManager.
        WeldaTraApplication.getInjectionComponent().injectBottomNavigationManager(this)
        tabsAdapter = TabsAdapter(fm)
        // The bar's original elevation is saved so it can be put back after the
        // notification_center tab sets it to 0.
        elevation = bottomNavigation.elevation
        fragmentManager = fm

        activity.lifecycle.addObserver(this)

        // There are at most five tabs, so a limit of 4 pages on each side keeps every tab fragment
        // alive while swiping.
        viewPager.offscreenPageLimit = 4
        viewPager.setAdapter(tabsAdapter)
        setupTabs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(counterUpdateEvent: BottomNavCounterUpdateEvent) {
        updateBadgeCount(counterUpdateEvent.tabId, counterUpdateEvent.count)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProgramDataUpdatedEvent) {
        // The tabs are rebuilt only when the submission flag disagrees with the current tab set.
        // Example: the flag turns true while the map has no create_article key, so a five-tab
        // adapter replaces the four-tab one.
        if (event.isDataChanged && programDataCacheManager.isMobileContentSubmissionAllowed != tabsAdapter.holders.containsKey("create_article")) {
            // The new adapter creates new holders, and with them new tab fragments, for every tab.
            tabsAdapter = TabsAdapter(fragmentManager)
            viewPager.setAdapter(tabsAdapter)
            EventBus.getDefault().post(ProgramMembershipDataChanged(false))
            setupTabs()
        }
    }

    @Subscribe
    fun onEvent(event: UpdateFeedEvent?) {
        refreshFeed()
    }

    /**
     * Maps the bar's current tab to an analytics label; notification_center and unknown tabs give
     * an empty string.
     */
    fun getCurrentTabName(): String {
        // The bar index can be matched against holder.position because positions are given out in
        // map order.
        val entry = tabsAdapter.getEntryByPosition(bottomNavigation.currentItem)
        var tabName = ""
        if (entry != null) {
            when (entry.key) {
                "create_article" -> tabName = "SUBMIT"
                "search" -> tabName = "SEARCH"
                "feed" -> tabName = "HOME"
                "menu" -> tabName = "MENU"
            }
        }
        return tabName
    }

    fun updateBehaviorTranslation(tabName: String) {
        // The bar hides and shows on scroll only while the feed tab is chosen.
        bottomNavigation.setBehaviorTranslationEnabled(StringUtils.equals(tabName, "feed"))
    }

    /**
     * Returns true, blocking the tab, when the session is not active and the tab is not feed, menu
     * or notification_center. Submit and search also show a snackbar whose text depends on whether
     * the user is a guest or still registering.
     */
    fun blockGuestTab(tabName: String): Boolean {
        if (!SessionManager.isActive(activity) && !StringUtils.equals(tabName, "feed") && !StringUtils.equals(
                tabName,
                "menu"
            ) && !StringUtils.equals(tabName, "notification_center")
        ) {
            val isGuest = SessionManager.isGuest(activity)
            if (StringUtils.equals(tabName, "create_article")) {
                SnackBarUtils.showSnackBar(
                    activity,
                    if (isGuest) R.string.guest_mode_submit_tab else R.string.registering_mode_submit_tab,
                    1
                )
            }
            if (StringUtils.equals(tabName, "search")) {
                SnackBarUtils.showSnackBar(
                    activity,
                    if (isGuest) R.string.guest_mode_search_tab else R.string.registering_mode_search_tab,
                    1
                )
            }
            return true
        }
        return false
    }

    fun trackTabTap(tabName: String, previousTabName: String?) {
        val behaviorEvent = BehaviorAnalytics.builder()
        // The previous tab's key is sent as the location; a null or blank name leaves it out.
        if (previousTabName != null && !previousTabName.isBlank()) {
            behaviorEvent.addProperty("location", previousTabName)
        }
        when {
            tabName.equals("create_article") -> behaviorEvent.track("ADV:Submit:tap")
            // Search taps are deliberately sent no event.
            tabName.equals("search") -> {
            }
            tabName.equals("feed") -> behaviorEvent.track("ADV:HomeTab:tap")
            tabName.equals("menu") -> behaviorEvent.track("ADV:MenuTab:tap")
            tabName.equals("notification_center") -> behaviorEvent.track("ADV:AssistantTab:tap")

        }
    }

    fun refreshFeed() {
        bottomNavigation.refresh()
    }

    fun saveSelectedTab(outState: Bundle) {
        // The pager's current item is saved by tab key rather than index, because indices shift
        // when the submit tab comes or goes.
        val entry = tabsAdapter.getEntryByPosition(viewPager.currentItem)
        if (entry != null) {
            outState.putString("selected_tab", entry!!.key)
        }
    }

    fun restoreSelectedTab(selectedTab: String) {
        if (StringUtils.isEmpty(selectedTab)) {
            return
        }
        val holder = tabsAdapter.holders.get(selectedTab)
        var position = -1
        if (holder != null) {
            position = holder.position
        }
        // This is -1 when the saved key is no longer in the map, for example create_article after
        // submissions are turned off; the restore is then skipped.
        val tabIndex = tabsAdapter.indexOfTab(selectedTab)
        if (tabIndex >= 0 && bottomNavigation.getCurrentItem() != position) {
            bottomNavigation.setCurrentItem(tabIndex)
        }
    }

    fun setupTabs() {
        // Old items are removed first so that repeated setupTabs calls do not stack duplicate
        // items.
        bottomNavigation.removeAllItems()
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE)

        val items = arrayListOf<AHBottomNavigationItem>().apply {
            for (entry in tabsAdapter.holders.entries) {
                if (entry.value != null) {
                    add(AHBottomNavigationItem(entry.value!!.titleRes, entry.value!!.iconRes, 0))
                }
            }
        }

        bottomNavigation.addItems(items)

        // Item views exist only after layout. The listener removes itself, so the labels are
        // applied once for each setupTabs call.
        bottomNavigation.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bottomNavigation.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val itemCount = items.size
                for (index in 0 until itemCount) {
                    val child = bottomNavigation.getViewAtPosition(index)
                    if (child != null) {
                        child.setFocusable(true)
                        child.setContentDescription(items[index].getTitle(activity))
                        child.setTag(items[index].getTitle(activity))
                        child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                    }
                }
            }
        })

        // Returning false rejects the tap, so the bar keeps its old selection for blocked or
        // unknown tabs.
        bottomNavigation.setOnTabSelectedListener { position, wasSelected ->
            val entry = tabsAdapter.getEntryAt(position) ?: return@setOnTabSelectedListener false

            if (blockGuestTab(entry.key)) {
                return@setOnTabSelectedListener false
            }

            if (!wasSelected) {
                updateBehaviorTranslation(entry.key)
            }

            // The notification center tab flattens the bar; every other tab gets the saved
            // elevation back.
            if (StringUtils.equals(entry.key, "notification_center")) {
                ViewCompat.setElevation(bottomNavigation, 0F)
            } else {
                ViewCompat.setElevation(bottomNavigation, elevation)
            }

            // This is read before the pager moves, so analytics gets the tab being left.
            val previousEntry = tabsAdapter.getEntryAt(viewPager.currentItem)

            entry.value?.position?.let {
                viewPager.setCurrentItem(it, SessionManager.isActive(activity)) // only animate if the session is active
            }

            trackTabTap(entry.key, previousEntry?.key)

            // Selection states: 1 means the tab was tapped again, 0 means it was newly selected,
            // and 2 (below) is sent to the tab being left.
            if (wasSelected) {
                entry.value?.notifySelectionChanged(1)
            } else {
                entry.value?.notifySelectionChanged(0)
                UIUtil.hideKeyboard(activity)
            }

            // The identity check keeps a reselected tab from also being told it was deselected.
            if (currentHolder != null && currentHolder != entry.value) {
                currentHolder!!.notifySelectionChanged(2)
            }
            currentHolder = entry.value
            return@setOnTabSelectedListener true
        }
        applyColors()
    }

    /**
     * Events are handled only while the activity is resumed. The observer detaches itself on
     * destroy so the lifecycle does not keep this manager alive.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> EventBus.getDefault().register(this)
            Lifecycle.Event.ON_PAUSE -> EventBus.getDefault().unregister(this)
            Lifecycle.Event.ON_DESTROY -> activity.lifecycle.removeObserver(this)
            else -> {
            }
        }
    }

    fun setBottomNavVisible(visible: Boolean) {
        if (visible) {
            bottomNavigation.restoreBottomNavigation(true)
        } else {
            bottomNavigation.hideBottomNavigation(true)
        }
    }

    fun updateBadgeCount(tabId: String, badgeCount: Int) {
        // A missing tab returns early from updateBadgeCount, for example a create_article badge
        // while that tab is hidden.
        val position = tabsAdapter.indexOfTab(tabId).apply {
            if (this < 0) {
                return
            }
        }
        // A count of 0 or less builds an empty notification, which clears the badge. Example: 5
        // shows "5", and 150 shows the bottombar_count_99 text. The build inside the if is
        // discarded, and the outer build uses the configured builder.
        val notification = with(AHNotification.Builder()) {
            if (badgeCount > 0) {
                setText(if (badgeCount > 99) activity.getString(R.string.bottombar_count_99) else badgeCount.toString())
                    .setBackgroundColor(AssetManager.getAccentColor(activity))
                    .setTextColor(ContextCompat.getColor(activity, R.color.white))
                    .build()
            }
            build()
        }
        bottomNavigation.setNotification(notification, position)
    }

    /**
     * Clears the notification center badge and rebuilds the adapter only when the submission flag
     * has changed. Unlike the event handler, it always rebuilds the bar and posts no event.
     */
    fun refreshTabs() {
        updateBadgeCount("notification_center", 0)
        if (programDataCacheManager.isMobileContentSubmissionAllowed != tabsAdapter.holders.containsKey("create_article")) {
            tabsAdapter = TabsAdapter(fragmentManager)
            viewPager.setAdapter(tabsAdapter)
        }
        setupTabs()
    }

    fun applyColors() {
        bottomNavigation.setAccentColor(AssetManager.getAccentColor(activity))
        bottomNavigation.setInactiveColor(ContextCompat.getColor(activity, R.color.bottom_nav_inactive_color))
        bottomNavigation.setDefaultBackgroundResource(R.color.default_bg_color)
    }

    companion object

    /**
     * Creates its tab fragment once, at construction. An unknown type leaves the tab null, so
     * getFragment returns null and notifications do nothing. position is the pager index.
     */
    internal inner class FragmentHolder(val type: String, val position: Int, val iconRes: Int, val titleRes: Int) {
        private val tab: BottomNavigationTab?

        init {
            this.tab = createTab()
        }

        private fun createTab(): BottomNavigationTab? {
            return when (type) {
                "create_article" -> SubmissionStatsFragment.newInstance()
                "search" -> SearchFragment.createInstance()
                "feed" -> FeedsFragment()
                "menu" -> MainMenuFragment.newInstance()
                "notification_center" -> NotificationCenterFragment.newInstance(UiStates.COMMON)

                else -> null
            }
        }

        fun getFragment(): Fragment? {
            return tab?.getFragment()
        }

        fun notifySelectionChanged(selectionState: Int) {
            tab?.onSelectionChanged(selectionState)
        }
    }

    /**
     * Tab order is fixed: feed, notification_center, create_article (only when submissions are
     * allowed), search, menu.
     */
    internal inner class TabsAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        var holders: LinkedHashMap<String, FragmentHolder?> = LinkedHashMap()
            private set
        private var tabCount: Int = 0

        init {
            populateTabs()
        }

        /**
         * Finds the entry by map order, while getEntryByPosition matches holder.position. Both
         * give the same entry because positions follow insertion order.
         */
        fun getEntryAt(position: Int): MutableMap.MutableEntry<String, FragmentHolder?>? {
            var i = 0
            for (entry in holders.entries) {
                if (i == position) {
                    return entry
                }
                i++
            }
            return null
        }

        private fun addHolder(
            holders: LinkedHashMap<String, FragmentHolder?>,
            tabType: String,
            iconRes: Int,
            @StringRes titleRes: Int,
            position: Int
        ) {
            // When populateTabs runs from init, this adapter's own map is still empty, so a new
            // holder is created.
            if (this.holders.containsKey(tabType)) {
                holders.put(tabType, this.holders[tabType])
            } else {
                holders.put(tabType, FragmentHolder(tabType, position, iconRes, titleRes))
            }
        }

        override fun getCount(): Int {
            return tabCount
        }

        /**
         * Throws when no holder has this position or its holder has no fragment.
         */
        override fun getItem(position: Int): Fragment {
            val entry = getEntryByPosition(position)
            if (entry?.value?.getFragment() != null) {
                return entry!!.value!!.getFragment()!!
            }
            throw IllegalStateException("Wrong fragment position. Current fragments: $holders")
        }

        private fun populateTabs() {
            // Each tabCount++ gives a tab the next index. With submissions allowed: feed 0,
            // notification_center 1, create_article 2, search 3, menu 4, and the count is 5.
            // Without them, search is 2 and menu is 3, and the count is 4.
            this.tabCount = 0
            val holders = LinkedHashMap<String, FragmentHolder?>()
            addHolder(holders, "feed", R.drawable.nav_tab_feed_indicator_selector, R.string.tab_home, tabCount++)

            addHolder(holders, "notification_center", R.drawable.nav_tab_notification_center_indicator_selector, R.string.tab_command_center, tabCount++)

            if (programDataCacheManager.isMobileContentSubmissionAllowed) {
                addHolder(holders, "create_article", R.drawable.nav_tab_post_indicator_selector, R.string.tab_submit, tabCount++)
            }

            addHolder(holders, "search", R.drawable.nav_tab_search_indicator_selector, R.string.tab_search, tabCount++)

            addHolder(holders, "menu", R.drawable.nav_tab_menu_indicator_selector, R.string.tab_menu, tabCount++)


            this.holders = holders
        }

        fun indexOfTab(tabName: String): Int {
            for ((i, key) in this.holders.keys.withIndex()) {
                if (StringUtils.equals(key, tabName)) {
                    return i
                }
            }
            return -1
        }

        fun getEntryByPosition(position: Int): Map.Entry<String, FragmentHolder?>? {
            for (entry in holders.entries) {
                if (entry.value != null && entry.value!!.position == position) {
                    return entry
                }
            }
            return null
        }
    }
}
