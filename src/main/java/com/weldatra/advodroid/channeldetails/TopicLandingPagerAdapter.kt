package com.weldatra.advodroid.channeldetails

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.weldatra.advodroid.api.model.channels.LandingPageTab
import com.weldatra.advodroid.channeldetails.fragments.ChannelAboutFragment
import com.weldatra.advodroid.channeldetails.fragments.ChannelFeedFragment
import com.weldatra.advodroid.channeldetails.fragments.ChannelShortcutsFragment
import com.weldatra.advodroid.channeldetails.fragments.TopicMembersFragment

/**
 * The tabs of a channel's page, one per landing page tab the channel lists: its feed (a feed tab
 * may name a filter of it), its about page, its shortcuts and its members, titled as the channel
 * titles them.
 */
@Suppress("DEPRECATION")
class TopicLandingPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabs: List<LandingPageTab>,
    viewPager: ViewPager,
    private val channelId: String?,
    private val profileId: String?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title ?: ""

    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]
        val arguments = Bundle().apply {
            putString("channel_id", channelId)
            putString("profile_id", profileId)
        }
        return when (tab.type) {
            TAB_ABOUT -> ChannelAboutFragment.newInstance(arguments)
            TAB_SHORTCUTS -> ChannelShortcutsFragment.newInstance(arguments)
            TAB_MEMBERS -> TopicMembersFragment.newInstance(arguments)
            else -> ChannelFeedFragment.newInstance(arguments.apply {
                // The feed list of the channel, narrowed to the tab's filter when it names one.
                putString("feed_item", tab.filterType ?: channelId)
            })
        }
    }

    companion object {
        const val TAB_FEED = "feed"
        const val TAB_ABOUT = "about"
        const val TAB_SHORTCUTS = "shortcuts"
        const val TAB_MEMBERS = "members"

        @JvmStatic
        fun getSupportedTabTypes(): List<String> = listOf(TAB_FEED, TAB_ABOUT, TAB_SHORTCUTS, TAB_MEMBERS)
    }
}
