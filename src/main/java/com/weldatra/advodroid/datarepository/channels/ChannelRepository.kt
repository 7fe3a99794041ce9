/*
 * Declares the channel operations. Stored channels are read as LiveData, or as a Flow per program
 * identifier and location. One-shot lookups are a Single or a suspend call, and follow changes and
 * syncing are Completable work.
 */
package com.weldatra.advodroid.datarepository.channels

import androidx.lifecycle.LiveData
import com.weldatra.advodroid.api.model.channels.ChannelShortcuts
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.api.model.channels.TopicAboutPageDataModel
import com.weldatra.advodroid.api.model.channels.TopicMembers
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel
import com.weldatra.advodroid.shortcuts.models.ShortcutDataModel
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

/**
 * The content channels of the current program: the stored copy, and the server's channel,
 * about-page, shortcut and member lookups.
 */
interface ChannelRepository {

    /**
     * Unlike setFollowingCompletable, this gives the caller no result to await or to check for
     * failure.
     */
    fun setFollowing(channelId: String, following: Boolean)

    /**
     * Emits one ContentChannel or an error. For changes over time, use getChannelsLiveData.
     */
    fun observeChannel(channelId: String): Single<ContentChannel>

    fun getChannelsLiveData(): LiveData<List<ContentChannel>>

    fun getChannelAboutPage(channelId: String): Single<TopicAboutPageDataModel>

    suspend fun fetchShortcutDetails(channelId: String, shortcutId: String): ShortcutDataModel

    suspend fun fetchShortcutsByChannelId(channelId: String): ChannelShortcuts

    suspend fun fetchMembersByTopicId(topicId: String, offset: Int, limit: Int): TopicMembers

    fun setFollowingCompletable(channelId: String, following: Boolean): Completable

    fun syncChannels(): Completable

    fun getChannelsDataFlow(programIdentifier: String, location: String): Flow<List<ExploreChannelCardModel>>
}
