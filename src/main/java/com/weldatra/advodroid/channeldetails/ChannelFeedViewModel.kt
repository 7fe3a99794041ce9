/*
 * Turns a ContentChannel, taken from the cache or from a repository stream, into a
 * ChannelFeedDataModel and publishes it, along with the channel name and an error code, as
 * LiveData for the activity. Follow toggles take two paths: a repository write on the io
 * scheduler, and a unique WorkManager job keyed by channel id. All Rx subscriptions share one
 * CompositeDisposable, which onCleared clears.
 */
package com.weldatra.advodroid.channeldetails

import android.graphics.Color
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.cache.ChannelCacheManager
import com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.workers.useractions.FollowChannelWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

@HiltViewModel
@StabilityInferred(parameters = 0)
class ChannelFeedViewModel @Inject constructor(
    private val mChannelRepository: ChannelRepository,
    private val mChannelCacheManager: ChannelCacheManager,
    private val mErrorHandler: ErrorHandler
) : ViewModel() {
    private var disposables = CompositeDisposable()
    private val _channelData: MutableLiveData<ChannelFeedDataModel?> = MutableLiveData(null)
    val channelData: LiveData<ChannelFeedDataModel?>
        get() = _channelData
    /**
     * Set together with channelData in populateChannel; the activity uses it for the title and the
     * screen name.
     */
    val channelName: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * Null means no error; it is reset to null on every successful populate.
     */
    val errorCode: MutableLiveData<Int?> = MutableLiveData(null)


    fun loadChannel(channelId: String, themeColor: Int) {
        // Each emission of the channel repopulates the model, observed on the main thread because
        // setValue must run there. In RxJava an error ends the stream, so no further updates
        // arrive after a failure.
        disposables.add(
            mChannelRepository.observeChannel(channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { channel: ContentChannel ->
                        populateChannel(channel, channelId, themeColor)
                        errorCode.setValue(null)
                    }
                ) { error ->
                    if (error is NoSuchElementException) {
                        errorCode.setValue(1002)
                    } else {
                        mErrorHandler.handleError(error) { errorResponse ->
                            Timber.Forest.d("Update channels error")
                            errorCode.setValue(errorResponse.code)
                        }
                    }
                }
        )
    }

    fun parseColorOr(color: String?, fallbackColor: Int): Int {
        return if (StringUtils.isNotEmpty(color)) {
            // A non-empty string that Color.parseColor cannot read throws IllegalArgumentException
            // rather than falling back; only null or empty strings use fallbackColor.
            Color.parseColor(color)
        } else {
            fallbackColor
        }
    }

    fun findChannel(channelId: String?): ContentChannel? {
        return mChannelCacheManager.getChannel(channelId)
    }

    fun createTrackEvent(profileId: String?, screenName: String?, channelId: String, isFollowingStatus: Boolean): FeedTrackEvent {

        // The caller passes the state before the toggle, so true, meaning currently following,
        // yields the unfollow label.
        val eventLabel =
            if (isFollowingStatus) {
                "ADV:Channel:unfollow"
            } else {
                "ADV:Channel:follow"
            }

        val track = FeedTrackEvent(
            "channel",
            eventLabel,
            profileId
        )
        track.setChannelId(channelId)
        track.setFollowEvent(true)
        track.setScreenName(screenName)
        track.setPosition("0")
        return track
    }

    fun populateChannel(contentChannel: ContentChannel, channelId: String, themeColor: Int) {
        val feedDataModel = ChannelFeedDataModel()
        feedDataModel.title = contentChannel.name
        feedDataModel.subtitle = contentChannel.description
        feedDataModel.following = contentChannel.isFollowingChannel
        feedDataModel.rank = contentChannel.followerCount
        feedDataModel.bannerUrl = contentChannel.croppedBackgroundImageUrl
        // The fallback is the activity's theme color when the channel has no background color.
        feedDataModel.cornerRadius =
            parseColorOr(contentChannel.backgroundColor, themeColor)
        feedDataModel.id = channelId
        feedDataModel.feedItems = contentChannel.landingPageTabs
        feedDataModel.name = contentChannel.shareableUrl
        feedDataModel.hasCover = contentChannel.useCoverImage
        feedDataModel.coverImageUrl = contentChannel.coverImageUrl
        // Must run on the main thread because of setValue; both callers, onCreate and the
        // main-thread subscription, satisfy this.
        _channelData.setValue(feedDataModel)
        channelName.setValue(contentChannel.name)
        errorCode.setValue(null)
    }

    fun setFollowingStatus(channelId: String, isFollowed: Boolean) {
        disposables.add(
            Completable.fromAction {
                mChannelRepository.setFollowing(
                    channelId,
                    isFollowed
                )
            }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        Timber.Forest.d("Channel following status updated!")
                    }
                ) { error -> Timber.Forest.e(error) }
        )
    }

    fun enqueueFollowWork(trackEvent: FeedTrackEvent, channelId: String, isFollowing: Boolean) {
        val followWorkRequest = FollowChannelWorker.buildWorkRequest(channelId)
            .setInputData(
                FollowChannelWorker.buildInputData(
                    channelId,
                    StateManager.getProgramId(),
                    isFollowing,
                    true,
                    trackEvent
                )
            )
            .build()

        // Unique work named by the channel id with REPLACE means a still-pending request is
        // replaced by the newest one, so a quick follow then unfollow leaves only the unfollow
        // queued.
        WorkManager
            .getInstance(WeldaTraApplication.getInstance())
            .enqueueUniqueWork(channelId, ExistingWorkPolicy.REPLACE, followWorkRequest)
    }

    override fun onCleared() {
        // Disposes the repository subscriptions so no callback writes LiveData after the screen is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
