/*
 * Click callbacks for user profile cards, built on ShortListCardModelClickHandler's cache manager
 * and event queue. Each tap handler except onAvatarClicked first asks
 * mEventQueue.shouldFire(EventQueue.eventTap), and drops the tap when that returns false. The
 * handlers either start another screen (edit profile, a deep link, discover, an image viewer), log
 * the user out, or toggle a group's expansion.
 */
package com.weldatra.advodroid.userprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.customviews.SCImageViewer
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.explore.DiscoverActivity
import com.weldatra.advodroid.ui.base.eventhandling.ShortListCardModelClickHandler
import com.weldatra.advodroid.userprofile.data.Group
import com.weldatra.advodroid.userprofile.viewFactory.ViewsContainerType
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.ui.SnackBarUtils

/**
 * Handles click action for User Profile Cards
 */
class UserProfileClickHandler(val activity: Activity?, cacheManager: CacheManager, eventQueue: EventQueue, defaultTrackingLocation: String) : ShortListCardModelClickHandler(cacheManager, eventQueue, defaultTrackingLocation) {

    fun onEditProfileClicked() {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            // The intent is built with the application context and the signed-in profile id.
            // createIntent returns null when the id fails UserUtils.isValidUserId, and in that
            // case nothing is started.
            val profileEditIntent = UserProfileEditActivity.createIntent(WeldaTraApplication.getInstance(), StateManager.getProfileId(), true)
            if (profileEditIntent != null) {
                // NEW_TASK is required because the start goes through the application context
                // rather than an Activity.
                profileEditIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                WeldaTraApplication.getInstance().startActivity(profileEditIntent)
            }
        }
    }

    fun onLogoutClicked(button: View) {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            val context: Context = button.context
            UserUtils.logout(context)
        }
    }

    /**
     * For LINK groups that are marked as links, the navigation URL is opened through
     * DeeplinkHandler. This needs a non-blank URL and a non-null activity. Every other group type
     * flips its expanded state instead.
     */
    fun onGroupClicked(view: View?, group: Group) {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            if (ViewsContainerType.LINK.value == group.type) {
                if (group.isLink) {
                    val url = group.action?.navigation?.url
                    if (!url.isNullOrBlank() && activity != null) {
                        // The !! accesses cannot fail here, because the null-safe chain above has
                        // already produced a non-blank URL from the same path.
                        val navigation = group.action!!.navigation
                        activity.startActivity(DeeplinkHandler.createIntentWithUri(activity, Uri.parse(navigation!!.url)))
                    }
                }
            } else {
                group.setExpanded(!group.isExpanded().get())
            }
        }
    }

    /**
     * Records the discover-more tap with the tracking util before opening DiscoverActivity from
     * the clicked view's context.
     */
    fun onDiscoverMoreClicked(view: View) {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            CommonTrackingUtil.trackAction("ADV:DiscoverMore:tap")
            val intent = Intent(view.context, DiscoverActivity::class.java)
            view.context.startActivity(intent)
        }
    }

    /**
     * The viewer opens only when the activity is present and not finishing, and the avatar has a
     * URL that passes Util.isValidUrl. It uses a shared-element transition named "imagedetails"
     * from the tapped avatar. Any failed condition shows a "could not retrieve photo" message
     * instead.
     */
    fun onAvatarClicked(avatar: View, avatarInfo: AvatarInfo?, userId: String?) {
        // add avatar click event
        if (activity != null && !activity.isFinishing && avatarInfo != null && Util.isValidUrl(avatarInfo.url)) {
            val intent = Intent(avatar.context, SCImageViewer::class.java)
            intent.putExtra("image_url", avatarInfo.url)
            intent.putExtra("profile_id", userId)
            val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, avatar, "imagedetails")
            avatar.context.startActivity(intent, options.toBundle())
            CommonTrackingUtil.trackAction("ADV:Profile:ProfileImage:tap")
        } else {
            SnackBarUtils.showMessage(avatar.context, avatar.context.getString(R.string.could_not_retrieve_photo), 0)
        }
    }
}
