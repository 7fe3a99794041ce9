/*
 * A Paging source keyed by item offset. Each load asks the repository for loadSize members from
 * the offset, maps them to MemberDataModel and hands on the next offset until the total is
 * reached. Only the first page writes refreshCounter and calls onMembersLoaded; on failure it
 * passes false. Pages never load backwards, and because getRefreshKey gives null, a refresh starts
 * again from offset zero.
 */
package com.weldatra.advodroid.channeldetails

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.weldatra.advodroid.channeldetails.datamodels.MemberDataModel
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The members of a topic, a page at a time by offset. The first page tells whether the topic has
 * members at all and how many (the count the list shows).
 */
class TopicMembersSourceFactory(
    private val channelId: String,
    private val channelRepository: ChannelRepository,
    private val refreshCounter: MutableStateFlow<Int>,
    private val onMembersLoaded: (Boolean) -> Unit,
) : PagingSource<Int, MemberDataModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MemberDataModel> {
        val offset = params.key ?: 0
        return try {
            val page = channelRepository.fetchMembersByTopicId(channelId, offset, params.loadSize)
            val members = page.members.map { MemberDataModel.from(it) }
            if (offset == 0) {
                refreshCounter.value = page.total
                onMembersLoaded(members.isNotEmpty())
            }
            // For example, offset 20 with 10 members and total 30 gives 30, which reaches the
            // total, so there is no next page. An empty page also ends paging even when the total
            // is larger.
            val nextOffset = offset + members.size
            LoadResult.Page(
                data = members,
                prevKey = null,
                nextKey = if (members.isEmpty() || nextOffset >= page.total) null else nextOffset
            )
        } catch (e: Exception) {
            if (offset == 0) {
                onMembersLoaded(false)
            }
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, MemberDataModel>): Int? = null
}
