package com.weldatra.advodroid.contentlists

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.weldatra.advodroid.ApplicationConstants.ContentListType
import com.weldatra.advodroid.ApplicationConstants.FeedType
import com.weldatra.advodroid.activityfeed.filters.FilteredFeedsFragment

/**
 * The tabs of a content list (the bookmarks' "latest" and "unread"): one feed list per tab, of
 * the list's type and user, the tab's label telling the list which part to show.
 */
@Suppress("DEPRECATION")
class FilterPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabs: List<String>,
    viewPager: ViewPager,
    private val contentListType: ContentListType,
    private val userId: String?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence = tabs[position]

    override fun getItem(position: Int): Fragment = FilteredFeedsFragment.newInstance(Bundle().apply {
        putSerializable("feed_type", FeedType.CONTENT_LIST)
        putSerializable("content_list_type", contentListType)
        putString("user_id", userId)
        putString("feed_item", FILTERS.getOrNull(position))
        putInt("tab_position", position)
    })

    companion object {
        /** The part of the list each tab shows, as the server filters it: the latest, then the unread. */
        private val FILTERS = listOf("latest", "unread")
    }
}
