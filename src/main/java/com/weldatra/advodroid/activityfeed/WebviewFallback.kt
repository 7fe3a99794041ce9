/*
 * Opens a feed item or a plain URL in the app's own web view screens, for use when a custom tab
 * cannot be used. openFallback caches the feed before launching the feed web view, and both
 * methods play a slide-up transition after starting the screen.
 */
package com.weldatra.advodroid.activityfeed

import android.app.Activity
import android.content.Context
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.FeedWebViewActivity
import com.weldatra.advodroid.activity.WebViewActivity
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.customtabs.CustomTabActivityHelper
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.ui.UIUtil

class WebviewFallback : CustomTabActivityHelper.CustomTabFallback {
    override fun openFallback(activity: Activity, feed: Feed?, channelId: String?, position: String?,
                              location: String?, profileId: String?) {
        // A null feed skips the cache, and the intent below then receives null for the id, embed
        // HTML, title and video URL.
        if (feed !=null ) {
            // The feed is stored under the same attributes id that is passed to the intent on the
            // next statement.
            Cache.getInstance().cache.put(feed.attributes.id, feed)
        }
        activity.startActivity(
                FeedWebViewActivity.createIntent(activity, feed?.attributes?.id,
                        channelId, profileId, position, location ,feed?.attributes?.video?.embed_html,
                        feed?.title, feed?.attributes?.video?.url)
        )

        UIUtil.setActivityTransition(activity, R.anim.slide_up, R.anim.hold)
    }

    override fun openFallbackUrl(context: Context?, url: String?) {
        if (context != null) {
            context.startActivity(WebViewActivity.createIntent(context, "", "", url, true))
        }

        // The transition is only played for an Activity context. Any other context still starts
        // the page, but without the animation.
        if (context is Activity) {
            UIUtil.setActivityTransition(context, R.anim.slide_up, R.anim.hold)
        }
    }
}
