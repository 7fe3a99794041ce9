/*
 * Loads notification pages for a paging list. The first page comes from a search built from the
 * SearchRequest. Each later page is fetched from the next or previous link URL the server
 * returned, and that URL serves as the page key. Callbacks report when a load starts, the result
 * count on the first page, and success or failure.
 */
package com.weldatra.advodroid.notificationcenter.source

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterRepository
import com.weldatra.advodroid.notificationcenter.models.ActionLabel
import com.weldatra.advodroid.notificationcenter.models.Meta
import com.weldatra.advodroid.notificationcenter.models.NotificationDataModel
import com.weldatra.advodroid.notificationcenter.models.SearchRequest
import com.weldatra.advodroid.notificationcenter.models.toDataModel
import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import java.util.concurrent.CancellationException

class MessagesPagingSource(
    val repository: NotificationCenterRepository,
    val request: SearchRequest,
    val onResultsCountUpdated: (meta: Meta) -> Unit,
    val onLoadComplete: (error: Throwable?) -> Unit,
    val onLoadingStart: (isInitialLoading: Boolean) -> Unit
) : PagingSource<String, NotificationDataModel>() {

    companion object {}

    override suspend fun load(params: LoadParams<String>): LoadResult<String, NotificationDataModel> {
        try {
            // A null key occurs only on the first load or on a refresh, since getRefreshKey
            // returns null; any other key is a link URL from an earlier response.
            val isInitialLoading = params.key == null
            onLoadingStart(isInitialLoading)

            val response = if (isInitialLoading) {
                val queryParams = mutableMapOf<String, String>()

                // Create query params
                queryParams[request.sourceType.queryKey] = "true"
                request.query?.let {
                    if(it.isNotEmpty()) queryParams["query"] = it
                }

                applyFilters(queryParams, request.filters)

                repository.search(queryParams)
            } else {
                // The key is requested as a complete URL, so the source type, query and filters
                // are not added again here.
                repository.fetchByUrl(params.key!!)
            }

            // Extract next and prev page keys
            val nextKey = response.links?.next
            // A missing link gives a null key, which tells Paging there is no more data in that
            // direction.
            val prevKey = response.links?.prev

            val notifications = response.data.map { notifications ->
                notifications.toDataModel(request.sourceType).apply {
                    // In search results outside the archived view, an archived item gets its
                    // ARCHIVE labels replaced by a single "archived" tag in the archive colour.
                    // For example, a search for "x" in a non-archived view marks an archived hit
                    // this way.
                    if(
                        !request.query.isNullOrBlank()
                        && request.sourceType != ContentTypes.ARCHIVED
                        && notifications.attributes?.archived == true
                    ) {
                        this.actionLabels[ActionLabelType.ARCHIVE] = listOf(
                            ActionLabel(
                                type = ActionLabelType.ARCHIVE,
                                actionText = WeldaTraApplication.getInstance().getString(R.string.archived),
                                actionColor = R.color.archive,
                                actionIcon = null,
                                iconColor = R.color.archive
                            )
                        )
                    }
                }
            }

            if (isInitialLoading) {
                // The count is reported only once per search, and a missing meta reports a default
                // Meta.
                onResultsCountUpdated(response.meta ?: Meta())
            }
            onLoadComplete(null)

            return LoadResult.Page(
                data = notifications,
                prevKey = prevKey,
                nextKey = nextKey
            )

        } catch (e: CancellationException) {
            // This is rethrown so that coroutine cancellation does not become an error page or an
            // onLoadComplete call.
            throw e
        } catch (e: Throwable) {
            onLoadComplete(e)
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, NotificationDataModel>): String? {
        // Returning null makes every refresh, including a jump, restart from the first search page
        // rather than from the current position.
        return null
    }

    override val jumpingSupported: Boolean
        get() = true
}
