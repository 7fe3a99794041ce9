/*
 * Serves channel data by passing calls to ChannelDataSource and adapting its RxJava results for
 * coroutine, Flow, LiveData and Completable callers. Cached channel reads and writes are keyed by
 * StateManager's app state key, so each key has its own set of channels. Follow changes load the
 * cached channel, adjust its follower count and save it back, and setFollowingCompletable runs
 * that same path on an io thread. The suspend fetches wait until the underlying Single succeeds or
 * fails and then hand back the mapped model or the error.
 */
package com.weldatra.advodroid.datarepository.channels

import androidx.lifecycle.LiveData
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.channels.AboutPageResponse
import com.weldatra.advodroid.api.model.channels.ChannelShortcuts
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.api.model.channels.TopicAboutPageDataModel
import com.weldatra.advodroid.api.model.channels.TopicMembers
import com.weldatra.advodroid.datarepository.cardfactory.CardsModelFactory
import com.weldatra.advodroid.datarepository.channels.datasource.ChannelDataSource
import com.weldatra.advodroid.explore.cards.datamodelInitializers.ExploreChannelCardModelInitializer
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel
import com.weldatra.advodroid.shortcuts.models.ShortcutDataModel
import com.weldatra.advodroid.shortcuts.models.toShortcutDataModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.util.NoSuchElementException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChannelDataRepository @Inject constructor(
    private val channelDataSource: ChannelDataSource,
    private val cardsModelFactory: CardsModelFactory
) : ChannelRepository {

    override fun setFollowing(
        channelId: String,
        following: Boolean
    ) {
        // If no channel is cached under the current app state key, this throws
        // NoSuchElementException and nothing is saved.
        val tcg = channelDataSource.getCachedChannel(channelId, StateManager.getAppStateKey())
            ?: throw NoSuchElementException()

        // The count moves by exactly one only when the following flag changes, so a repeated call
        // with the same value leaves it as it is.
        if (tcg.followingChannel != following) {
            // For example, a count of 10 with following false and a call of true gives 11, and a
            // later call of false brings it back to 10.
            tcg.followerCount = if (following) tcg.followerCount + 1 else tcg.followerCount - 1
        }
        tcg.followingChannel = following
        channelDataSource.saveChannel(tcg)
    }

    /**
     * observeOn moves downstream work onto an io thread, but the thread the data source call runs
     * on is not chosen here.
     */
    override fun observeChannel(channelId: String): Single<ContentChannel> =
        channelDataSource
            .getChannelById(channelId, StateManager.getAppStateKey())
            .observeOn(Schedulers.io())

    override fun getChannelsLiveData(): LiveData<List<ContentChannel>> =
        channelDataSource
            .getChannelLiveData(StateManager.getAppStateKey())

    override fun getChannelAboutPage(channelId: String): Single<TopicAboutPageDataModel> {
        val createAboutPageModel = { aboutPageResponse: AboutPageResponse, channelData: ContentChannel ->
            TopicAboutPageDataModel(aboutPageResponse.data).fillWithChannelData(channelData)
        }
        // zipWith emits only once both the about-page fetch and the cached channel have succeeded,
        // and an error from either one fails the whole Single.
        return channelDataSource.fetchChannelAboutPage(channelId)
            .zipWith(observeChannel(channelId), createAboutPageModel)
            .subscribeOn(Schedulers.io())
    }

    /**
     * The coroutine resumes with the mapped model on success, or the Single's error is thrown at
     * the suspend point in the caller.
     */
    override suspend fun fetchShortcutDetails(channelId: String, shortcutId: String) =
        suspendCoroutine<ShortcutDataModel> { continuation ->
            channelDataSource
                .fetchShortcutDetails(channelId, shortcutId)
                .subscribe(
                    { continuation.resume(it.toShortcutDataModel()) },
                    continuation::resumeWithException
                )
        }

    override suspend fun fetchShortcutsByChannelId(channelId: String): ChannelShortcuts =
        suspendCoroutine { continuation ->
            channelDataSource.fetchShortcutsByChannelId(channelId)
                .subscribe(
                    { continuation.resume(it.toDomainModel()) },
                    { continuation.resumeWithException(it) }
                )
        }

    /**
     * offset and limit are passed to the data source unchanged, so any paging rules live there.
     */
    override suspend fun fetchMembersByTopicId(
        topicId: String,
        offset: Int,
        limit: Int
    ): TopicMembers =
        suspendCoroutine { continuation ->
            channelDataSource.fetchMembersByTopicId(topicId, offset, limit)
                .subscribe(
                    { continuation.resume(it.toDomainModel()) },
                    { continuation.resumeWithException(it) }
                )
        }

    /**
     * Any exception from setFollowing, such as NoSuchElementException for an uncached channel,
     * reaches the subscriber as onError on the main thread.
     */
    override fun setFollowingCompletable(channelId: String, following: Boolean): Completable =
        Completable.fromAction { setFollowing(channelId, following) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun syncChannels(): Completable =
        Completable.create { emitter ->
            try {
                // blockingGet holds the subscribing thread until the fetch finishes, and errors it
                // throws are handled by the catch below.
                val response = channelDataSource.fetchChannels()
                    .blockingGet()
                // A null or empty response is not saved, so the existing cache stays as it is and
                // the caller gets NoSuchElementException instead.
                if (!response.isNullOrEmpty()) {
                    channelDataSource.saveChannels(response, StateManager.getAppStateKey())
                    emitter.onComplete()
                } else {
                    emitter.onError(NoSuchElementException())
                }
            } catch (e: Exception) {
                // An error is sent only while a subscriber is still attached, so a disposed
                // subscription is not signalled.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }

    override fun getChannelsDataFlow(
        programIdentifier: String,
        location: String
    ): Flow<List<ExploreChannelCardModel>> {
        // The profile id is read once, when the flow is built, and is reused for every later
        // emission.
        val profileId = StateManager.getProfileId()
        return channelDataSource.getChannelFlow(programIdentifier).map {
            // Channels for which create returns null are dropped from the emitted list rather than
            // failing the flow.
            it.mapNotNull { channel ->
                ExploreChannelCardModelInitializer.create(channel, location, "", profileId)
            }
        }
    }
}
