/*
 * Holds the paging state behind AssistantDetailsFragment. setup stores the list type, title, ids
 * and callback; load then builds an AssistantDataSourceFactory and the LiveData of paged lists
 * that the fragment observes and refreshes through getSourceFactory. A single CompositeDisposable
 * is shared by the factory and refreshCache and is disposed when the view model is cleared.
 */
package com.weldatra.advodroid.assistantredux

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.weldatra.advodroid.ApplicationConstants.AssistantListType
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment.DataFetchingCallback
import com.weldatra.advodroid.assistantredux.data.AssistantDataSourceFactory
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

@HiltViewModel
class AssistantDetailsViewModel @Inject constructor(
    private val cacheManager: CacheManager,
    private val repository: AssistantRepository
) : ViewModel() {

    /**
     * Lateinit: setup must run before getListType, load or buildServiceFilter.
     */
    private lateinit var listType: AssistantListType
    private var title: String = ""
    private lateinit var sourceFactory: AssistantDataSourceFactory
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Stays null until load(), which is why the fragment uses null-safe calls on it.
     */
    private var pagedList: LiveData<PagedList<BaseAssistantCardModel<*>>>? = null
    private var ids: String = ""
    private var dataCallback: DataFetchingCallback? = null

    fun getListType(): AssistantListType {
        return listType
    }

    fun getPagedList(): LiveData<PagedList<BaseAssistantCardModel<*>>>? {
        return pagedList
    }

    /**
     * The page size comes from a resource. For example, a size of 20 gives an initial load of 20
     * and a prefetch distance of 10, and integer division turns a size of 5 into a distance of 2.
     */
    private fun initPagedList() {
        val pageSize = WeldaTraApplication.getInstance().resources.getInteger(R.integer.feed_per_page_size)
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setPrefetchDistance(pageSize / 2).build()
        // The factory receives the shared disposables and the callback stored by setup, so setup
        // must come before load.
        sourceFactory = AssistantDataSourceFactory(listType, disposables, buildServiceFilter(), dataCallback, HashMap<Any?, Any?>())
        pagedList = LivePagedListBuilder(sourceFactory, config).build()
    }

    fun getSourceFactory(): AssistantDataSourceFactory {
        return sourceFactory
    }

    fun setup(listType: AssistantListType, title: String, ids: String, callback: DataFetchingCallback?) {
        this.listType = listType
        this.title = title
        this.dataCallback = callback
        this.ids = ids
    }

    fun load() {
        initPagedList()
    }

    /**
     * Checks initialization, so it can be called before load() without effect.
     */
    fun invalidate() {
        if (::sourceFactory.isInitialized) sourceFactory.dispose()
    }

    /**
     * Disposes the source factory first, then the shared disposables, which also ends any pending
     * refreshCache subscription.
     */
    override fun onCleared() {
        invalidate()
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Only SERVICE lists get a filter. For example, with ids "a,b" every "${service}" in the
     * cached "service" filter becomes "a,b", matched ignoring case; empty ids leave the filter
     * unchanged, and other types get an empty string.
     */
    fun buildServiceFilter(): String {
        return when (listType) {
            AssistantListType.SERVICE -> {
                var filter = cacheManager.assistantDataCacheManager.getFilter("service")
                if (StringUtils.isNotEmpty(ids)) filter = filter.replace("\${service}", ids, true)
                filter
            }
            else -> ""
        }
    }

    /**
     * Reports true on success and false on error. The subscription is kept in disposables, so
     * clearing the view model stops it.
     */
    fun refreshCache(onComplete: (Boolean) -> Unit) {
        disposables.add(repository.refreshAssistantData(StateManager.getProgramId()).subscribe({
            onComplete(true)
        }, {
            onComplete(false)
        }))
    }
}
