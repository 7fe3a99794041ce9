/*
 * Turns the channel, shortcut, topic-member and about-page calls into RxJava Singles through one
 * private extension, toSingle, which blocks on Call.execute inside Single.fromCallable. Every
 * method reads StateManager's program id when it is called, not when the Single is subscribed, so
 * the request targets the program that was current at that moment. Only fetchChannels writes
 * shared state: it copies the default channel's feed filters into StateManager.
 */
package com.weldatra.advodroid.datarepository.channels.datasource

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.channels.AboutPageResponse
import com.weldatra.advodroid.api.model.channels.ChannelShortcutsResponse
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.api.model.channels.ShortcutDetailsResponse
import com.weldatra.advodroid.api.model.channels.TopicMembersResponse
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import io.reactivex.Single
import java.util.NoSuchElementException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Call

/**
 * Channel requests of the current program. Each Single runs its call on subscription, on the
 * subscriber's thread; a non-2xx reply fails it with ApiHttpException and an empty body with
 * NoSuchElementException.
 */
@Singleton
class RemoteChannelDataSource @Inject constructor(
    private val retrofitHelper: RetrofitHelper
) {

    /**
     * A null id is sent as an empty string. first() throws NoSuchElementException when the reply's
     * data list is empty, and that fails the Single.
     */
    fun getChannelById(channelId: String?): Single<ContentChannel> =
        retrofitHelper.getAdminService()
            .getContentChannelsByIds(StateManager.getProgramId(), channelId.orEmpty())
            .toSingle()
            .map { it.data.first() }

    /**
     * The filters are written before subscribers see the list; with no default channel,
     * StateManager keeps its earlier filters.
     */
    fun fetchChannels(): Single<List<ContentChannel>> =
        retrofitHelper.getAdminService()
            .getContentChannels(StateManager.getProgramId())
            .toSingle()
            .map { it.data }
            // The program's default channel carries the home feed's filters (tabs).
            .doOnSuccess { channels -> channels.firstOrNull { it.isDefaultChannel }?.let { StateManager.setFeedFilters(it.feedFilters) } }

    fun fetchShortcutsByChannelId(channelId: String): Single<ChannelShortcutsResponse> =
        retrofitHelper.getAdminService()
            .getChannelShortcuts(StateManager.getProgramId(), channelId)
            .toSingle()

    fun fetchShortcutDetails(channelId: String, shortcutId: String): Single<ShortcutDetailsResponse> =
        retrofitHelper.getAdminService()
            .getShortcutDetails(StateManager.getProgramId(), channelId, shortcutId)
            .toSingle()

    /**
     * Paging goes as string query values, e.g. offset 40 and limit 20 become offset=40 and
     * limit=20 in the query.
     */
    fun fetchMembersByTopicId(topicId: String, offset: Int, limit: Int): Single<TopicMembersResponse> =
        retrofitHelper.getUserActionServiceV2()
            .getTopicMembers(
                StateManager.getProgramId(),
                topicId,
                mapOf("offset" to offset.toString(), "limit" to limit.toString())
            )
            .toSingle()

    fun fetchChannelAboutPage(channelId: String): Single<AboutPageResponse> =
        retrofitHelper.getAdminService()
            .getMobileAboutPage(StateManager.getProgramId(), channelId)
            .toSingle()

    /**
     * A Retrofit Call runs only once, so each returned Single serves one subscription; a retry
     * needs the data-source method called again for a new Call.
     */
    private fun <T> Call<T>.toSingle(): Single<T> = Single.fromCallable {
        val response = execute()
        if (!response.isSuccessful) {
            throw ApiHttpException(response)
        }
        response.body() ?: throw NoSuchElementException()
    }
}
