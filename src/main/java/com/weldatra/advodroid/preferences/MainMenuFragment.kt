/*
 * Bottom-navigation menu tab that fills its container with PrimarySettingsFragment and refreshes
 * when the active program changes. Its overrides give the base class the layout id, toolbar
 * binding and content view. EventBus registration starts in onViewCreated and ends only in
 * onDestroy, so it persists across view recreations.
 */
package com.weldatra.advodroid.preferences

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.bottomnav.BottomNavigationTab
import com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding
import com.weldatra.advodroid.databinding.MainMenuFragmentBinding
import com.weldatra.advodroid.events.SwitchProgramUpdateUIEvent
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Menu tab of the bottom navigation; hosts the primary settings screen.
 */
@AndroidEntryPoint
class MainMenuFragment : Hilt_MainMenuFragment<MainMenuFragmentBinding>(), BottomNavigationTab {

    override fun getLayoutId(): Int = R.layout.fragment_main_menu

    override fun getToolbarBinding(): BaseFragmentToolbarBinding? =
        binding?.appToolbar

    override fun getContentView(): View? = binding?.container

    override fun getFragment(): Fragment = this

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Handles SwitchProgramUpdateUIEvent on the main thread. The isAdded check skips refresh while
     * the fragment is detached, because it stays registered until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchProgramUpdateUIEvent?) {
        if (!this.isAdded) return
        refresh()
    }

    override fun onSelectionChanged(index: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarBinding?.appBar?.elevation = 0.0f
        // The guard prevents a second registration when the view is recreated, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        BehaviorAnalytics.trackEvent("ADV:MenuTab:load")
        childFragmentManager.beginTransaction()
            .replace(R.id.container, PrimarySettingsFragment())
            .commit()
    }

    companion object {
        fun newInstance(): MainMenuFragment {
            return MainMenuFragment()
        }
    }
}
