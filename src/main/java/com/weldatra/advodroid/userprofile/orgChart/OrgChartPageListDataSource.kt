/*
 * Loads one user's org chart from the profile repository page by page for the Paging library.
 * loadInitial fetches the first page and stores the first profile's level in cursor. It then tells
 * the listener whether there is anything to show and hands the rows to Paging. loadAfter fetches
 * later pages with that same cursor and the key computed for the previous page. Every repository
 * subscription is collected in mCompositeDisposable.
 */
package com.weldatra.advodroid.userprofile.orgChart

import androidx.paging.PageKeyedDataSource
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.datarepository.profile.ProfileRepository
import com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class OrgChartPageListDataSource(
    private val userId: String,
    private val listener: OrgChartActivity.OrgChatDataListener
) : PageKeyedDataSource<Int, OrgChartDataModel>() {

    private val pageSize = 10
    private val initialPage = 1

    // Level of the first profile of the initial page, sent with every page request
    private var cursor = 0

    @Inject
    lateinit var mProfileRepository: ProfileRepository

    lateinit var mCompositeDisposable: CompositeDisposable

    init {
        // Injection has to happen here, before Paging calls loadInitial, because the lateinit
        // repository throws if it is read while unset.
        WeldaTraApplication.getInjectionComponent().injectOrgChartPageListDataSource(this)
        mCompositeDisposable = CompositeDisposable()
    }

    /**
     * A null key tells Paging there are no more pages. A short page ends paging, and that check
     * also covers an empty list. For example, 10 rows on page 1 give key 2, and 7 rows give null.
     */
    private fun computeNextKey(key: Int, list: List<OrgChartDataModel>?) =
        if (list == null || list.isEmpty() || list.size < pageSize) {
            null
        } else {
            key + 1
        }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, OrgChartDataModel>
    ) {
        val profileData = mProfileRepository.getOrgChart(
            userId,
            cursor,
            initialPage.toString(),
            pageSize.toString()
        )

        mCompositeDisposable.add(profileData.subscribe({
            // The cursor changes only when a page has rows, so an empty first page leaves it at 0
            // for any later request.
            it.firstOrNull()?.let { first -> cursor = first.level }
            listener.showContent(it.isNotEmpty())
            // The previous key is null, so Paging never asks for a page before the first one.
            callback.onResult(it, null, computeNextKey(initialPage, it))
        }, {
            // On failure the listener is switched back to its loading state and the error is
            // logged, while the callback gets no result.
            listener.showLoading()
            Timber.e(it)
        }))
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, OrgChartDataModel>
    ) {
        val page = params.key
        val profileData = mProfileRepository.getOrgChart(
            userId,
            cursor,
            page.toString(),
            pageSize.toString()
        )

        mCompositeDisposable.add(profileData.subscribe({
             callback.onResult(it, computeNextKey(page, it))
        }, {
            Timber.e(it)
        }))
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, OrgChartDataModel>
    ) {
        TODO("Not yet implemented")
    }

}
