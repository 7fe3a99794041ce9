/*
 * Backs an empty-list placeholder through data binding, with observable text and image fields plus
 * click handlers that send the user to another screen. The text and image setters notify bindings.
 * isActionVisible, backgroundResId and locationCode are plain fields without notification, so they
 * need to be set before the view binds. bindBackground applies a background drawable only when a
 * resource id is set.
 */
package com.weldatra.advodroid.contentlists.cards.datamodels

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.explore.DiscoverActivity
import com.weldatra.advodroid.login.authentication.LoginActivity

class EmptyListDataModel : BaseObservable() {
    companion object {
        @JvmStatic
        fun bindBackground(background: ImageView, model: EmptyListDataModel) {
            // Both -1 and 0 count as no background, and in that case the image view keeps whatever
            // drawable it already shows.
            if (model.backgroundResId != -1 && model.backgroundResId != 0) {
                background.setImageDrawable(
                    ContextCompat.getDrawable(
                        background.context,
                        model.backgroundResId
                    )
                )
            }
        }
    }
    var imageResId = 0
        set(imageResId) {
            field = imageResId
            notifyPropertyChanged(49)
        }

    var title: String? = null
        set(title) {
            field = title
            notifyPropertyChanged(104)
        }

    var buttonText: String? = null
        set(actionButton) {
            field = actionButton
            notifyPropertyChanged(122)
        }

    var subtitle: String? = null
        set(subtitle) {
            field = subtitle
            notifyPropertyChanged(113)
        }

    var description: String? = null
        set(description) {
            field = description
            notifyPropertyChanged(22)
        }
    /**
     * These fields send no change notification, so setting them after binding does not refresh the
     * view.
     */
    var isActionVisible = false
    var backgroundResId = 0
    var locationCode: ApplicationConstants.LocationCode? = null

    fun onButtonClick(view: Button, model: EmptyListDataModel) {
        val context = view.context

        // The target depends on locationCode. LOGIN opens the login screen and then records a tap
        // event. MY_FEED opens the main screen on the feed tab. A null or any other code does
        // nothing.
        when (model.locationCode) {
            ApplicationConstants.LocationCode.LOGIN -> {
                context.startActivity(
                    LoginActivity.createIntent(
                        context
                    )
                )
                BehaviorAnalytics.trackEvent(
                    "ADV:JoinNow:tap"
                )
            }

            ApplicationConstants.LocationCode.MY_FEED ->
                context.startActivity(MainActivity.newIntentForTab(context, "feed"))

            else -> {}
        }
    }

    /**
     * Records the tap with the current profile id and its tracking id, and then opens the discover
     * screen.
     */
    fun onEmptyTextClick(view: TextView, model: EmptyListDataModel?) {
        val context = view.context
        CommonTrackingUtil.track(
            FeedTrackEvent().setEventName(
                "ADV:Channel:Empty:tap"
            ).setProfileId(
                StateManager
                    .getProfileId()
            ).setTrackingId(BehaviorAnalytics.getTrackingId(StateManager.getProfileId()))
        )
        context.startActivity(Intent(context, DiscoverActivity::class.java))
    }
}
