/*
 * Keeps an ordered map of content channels by id, fed by observing the repository's channel
 * LiveData under the process lifecycle and filtered through mapChannels. Observation starts during
 * construction; fetchChannels asks the repository to sync on the io scheduler and reports on the
 * main thread through optional callbacks. refreshIfLoggedIn re-observes and syncs only while a
 * program is logged in, and clearCache empties the map and disposes pending syncs until the next
 * emission refills it.
 */
package com.weldatra.advodroid.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.map
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.statemanagers.AppStateManager
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChannelCacheManager @Inject constructor(
    private val mChannelRepository: ChannelRepository
) : CacheListener {
    private var mChannelsLiveData: LiveData<LinkedHashMap<String, ContentChannel>>? = null

    @Inject
    lateinit var mProgramDataCacheManager: ProgramDataCacheManager

    private val disposables = CompositeDisposable()
    /**
     * Replaced as a whole on each emission rather than mutated, while clearCache empties the
     * current map in place.
     */
    private var channelsMap: LinkedHashMap<String, ContentChannel> = LinkedHashMap()

    init {
        observeChannels()
    }

    override fun clearCache() {
        disposables.clear()
        channelsMap.clear()
    }

    fun fetchChannels(onComplete: Action?, onError: Action?) {
        val completable: Completable = mChannelRepository.syncChannels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(
            completable.subscribe(
                { runAction(onComplete) },
                { throwable: Throwable -> runActionOnError(onError, throwable) }
            )
        )
    }

    private fun runAction(action: Action?) {
        action?.run()
    }

    /**
     * onError is an Action, so it learns only that the sync failed, not why.
     */
    private fun runActionOnError(action: Action?, throwable: Throwable) {
        action?.run()
    }

    private fun setChannelsMap(dataMappedLinkedHashMap: LinkedHashMap<String, ContentChannel>) {
        channelsMap = dataMappedLinkedHashMap
    }

    /**
     * Returns a view of the map held at call time: a later clearCache empties it, but it does not
     * follow the new map that a later emission installs.
     */
    fun getChannels(): Collection<ContentChannel> {
        return channelsMap.values
    }

    @Synchronized
    fun getChannel(channelId: String?): ContentChannel? {
        return channelId?.let { channelsMap[channelId] }
    }

    private fun mapChannels(channels: List<ContentChannel>): LinkedHashMap<String, ContentChannel> {
        val dataMappedLinkedHashMap = LinkedHashMap<String, ContentChannel>()
        // Read from the field-injected manager, which has to be set before the first list is
        // mapped.
        val defaultId = mProgramDataCacheManager.defaultContentChannelId
        // With defaultId 12 and ids 0, 12, 7, 3 in that order, the result holds 7 then 3; a
        // repeated id keeps its first position with the last channel's value.
        for (contentChannel in channels) {
            val channelId = contentChannel.id
            // The program's default channel and the channel with id "0" are left out
            if (channelId != defaultId && channelId != "0") {
                dataMappedLinkedHashMap[contentChannel.id] = contentChannel
            }
        }
        return dataMappedLinkedHashMap
    }

    private fun observeChannels() {
        // Detaches the previous mapped stream so repeated refreshes don't leave old observers
        // writing into channelsMap; map builds a new stream on each call.
        mChannelsLiveData?.takeIf { it.hasObservers() }?.removeObservers(ProcessLifecycleOwner.get());
        mChannelsLiveData = mChannelRepository.getChannelsLiveData().map { channels: List<ContentChannel> ->
            mapChannels(
                channels
            )
        }
        mChannelsLiveData?.observe(
            ProcessLifecycleOwner.get()
        ) { channelsMap: LinkedHashMap<String, ContentChannel> ->
            setChannelsMap(
                channelsMap
            )
        }
    }

    fun refresh() {
        refreshIfLoggedIn()
    }

    fun refreshIfLoggedIn() {
        // When no program is logged in, nothing is re-observed or fetched.
        if (AppStateManager.isProgramLoggedIn()) {
            observeChannels()
            fetchChannels(null, null)
        }
    }
}
