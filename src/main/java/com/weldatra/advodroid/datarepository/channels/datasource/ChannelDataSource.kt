/*
 * Gives channel data one entry point: cached ContentChannel rows are read and written through the
 * database's contentChannelDao, while every network fetch is forwarded unchanged to
 * RemoteChannelDataSource. Nothing here copies remote results into the cache; callers store them
 * with saveChannels or saveChannel.
 */
package com.weldatra.advodroid.datarepository.channels.datasource

import androidx.lifecycle.LiveData
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class ChannelDataSource @Inject constructor(
    private val dataBase: ApplicationDataBase,
    private val remoteDataSource: RemoteChannelDataSource
) {

    fun getCachedChannel(id: String, extraId: String ): ContentChannel? {
        return dataBase.contentChannelDao().getChannel(extraId, id)
    }

    fun getChannelFlow(id: String): Flow<List<ContentChannel>> {
        // The !! turns a null return from the DAO into a NullPointerException instead of handing
        // callers a nullable Flow.
        return dataBase.contentChannelDao().observeChannels(id)!!
    }

    fun getChannelLiveData(id: String): LiveData<List<ContentChannel>> {
        // Same query as the Flow variant but as LiveData, with the same NullPointerException if
        // the DAO returns null.
        return dataBase.contentChannelDao().observeChannelsLiveData(id)!!
    }

    fun saveChannels(channels: List<ContentChannel>, extraId: String?) {
        val contentChannelDao = dataBase.contentChannelDao()
        contentChannelDao.insertWithNewContent(channels, extraId)
    }

    fun saveChannel(channel: ContentChannel) {
        // Wraps the single channel in a one-element list so it reuses the DAO's batch insert.
        dataBase.contentChannelDao().insertAll(listOf(channel))
    }

    fun getChannelById(channelId: String?, extraId: String?) = remoteDataSource.getChannelById(channelId)

    fun fetchChannels() = remoteDataSource.fetchChannels()

    fun fetchShortcutsByChannelId(channelId: String) = remoteDataSource.fetchShortcutsByChannelId(channelId)

    fun fetchShortcutDetails(shortcutId: String, channelId: String) =
        remoteDataSource.fetchShortcutDetails(shortcutId, channelId)

    fun fetchMembersByTopicId(topicId: String, offset: Int, fetch: Int) =
        remoteDataSource.fetchMembersByTopicId(topicId, offset, fetch)

    fun fetchChannelAboutPage(channelId: String) = remoteDataSource.fetchChannelAboutPage(channelId)

}
