/*
 * Room DAO for a program's content channels, read in channelOrder as a Flow, LiveData, a list, or
 * single lookups. insertWithNewContent replaces a program's channels in one transaction and sets
 * each incoming channel's newContent flag from the rows it replaces. It loads the old rows,
 * deletes them, tags and marks each new channel through updateChannelNewContent, then inserts the
 * list. Once set, the flag carries over, and it turns on whenever a channel's
 * lastContentPublisedAt changes.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.weldatra.advodroid.api.model.channels.ContentChannel

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

import org.apache.commons.lang3.StringUtils

@Dao
abstract class ContentChannelDao : BaseDao<ContentChannel> {

    @Query("SELECT * FROM channels WHERE programIdentifier = :programId ORDER BY channelOrder")
    abstract fun observeChannels(programId: String): Flow<List<ContentChannel>>?

    @Query("SELECT * FROM channels WHERE programIdentifier = :programId ORDER BY channelOrder")
    abstract fun observeChannelsLiveData(programId: String): LiveData<List<ContentChannel>>?

    @Query("SELECT * FROM channels WHERE programIdentifier = :programId ORDER BY channelOrder")
    abstract fun getChannelsByProgramId(programId: String?): List<ContentChannel>

    @Query("SELECT * FROM channels WHERE programIdentifier = :programId AND id = :channelId")
    abstract fun getChannel(programId: String, channelId: String): ContentChannel?

    @Query("SELECT * FROM channels WHERE programIdentifier = :programId AND id = :channelId")
    abstract suspend fun findChannelAsync(programId: String, channelId: String): ContentChannel?


    @Query("DELETE FROM channels WHERE programIdentifier = :programIdentifier")
    abstract fun deleteByProgramId(programIdentifier: String?)


    @Transaction
    open fun insertWithNewContent(channels: List<ContentChannel>, programId: String?) {
        // These rows must be read before the delete, because they are the only source for the
        // previous flags and publish times.
        val existingChannels = getChannelsByProgramId(programId)
        deleteByProgramId(programId)
        Observable.fromIterable(channels).blockingForEach { channel: ContentChannel -> updateChannelNewContent(programId, existingChannels, channel) }
        insertAll(channels)
    }

    companion object {
        private fun updateChannelNewContent(programId: String?, existingChannels: List<ContentChannel>, channel: ContentChannel) {
            channel.programIdentifier = programId
            if (existingChannels.isEmpty()) {
                // With nothing stored for the program, any non-blank publish time marks the
                // channel as new.
                channel.newContent = StringUtils.isNotBlank(channel.lastContentPublisedAt)
                return
            }

            val existingChannelOpt = Observable.fromIterable(existingChannels).filter { ch: ContentChannel ->
                isSameChannel(channel, ch)
            }.firstElement().blockingGet()
            // Channels are matched by id. Say a stored channel has newContent false and time T1:
            // an incoming copy with T2 gets true, while one with T1 stays false. A stored true
            // stays true whatever the time.
            channel.newContent = if (existingChannelOpt == null)
                StringUtils.isNotBlank(channel.lastContentPublisedAt)
            else
                existingChannelOpt.newContent || !StringUtils.equals(channel.lastContentPublisedAt, existingChannelOpt.lastContentPublisedAt)
        }

        private fun isSameChannel(channelA: ContentChannel, channelB: ContentChannel): Boolean {
            return StringUtils.equals(channelA.id, channelB.id)
        }

    }
}
