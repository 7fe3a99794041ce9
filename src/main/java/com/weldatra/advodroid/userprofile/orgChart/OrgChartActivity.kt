/*
 * Shows an org chart as a paged list for the user id in the "user_id" extra, and is also reachable
 * through the "org_chart" deep link. onCreate sets up the adapter, then initPagedList wraps an
 * OrgChartDataSourceFactory in LivePagedListBuilder. observePagedList submits each PagedList to
 * the adapter and keeps its data source so onDestroy can clear that source's disposables. The
 * listener handed to the factory maps its callbacks onto the state viewer: showLoading sets 1,
 * content sets 0, and no content or a first-page error sets 2.
 */
package com.weldatra.advodroid.userprofile.orgChart

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.R
import com.weldatra.advodroid.assistantredux.BindingInterceptor
import com.weldatra.advodroid.databinding.ActivityOrgChartBinding
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.userprofile.ViewOrgChartProfileActivity
import com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel
import com.weldatra.advodroid.util.ui.UIUtil

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@DeepLink("org_chart")
class OrgChartActivity : Hilt_OrgChartActivity() {

    private var binding: ActivityOrgChartBinding? = null

    private var userId: String? = null

    lateinit var mPagedListLiveData: LiveData<PagedList<OrgChartDataModel>>
    lateinit var mDataSource: OrgChartPageListDataSource
    lateinit var mPagedAdapter: OrgChartPagedListAdapter

    /**
     * Removing earlier observers first keeps a repeated call from submitting each list twice.
     */
    private fun observePagedList() {
        mPagedListLiveData.removeObservers(this)
        mPagedListLiveData.observe(this) {
            (it.dataSource as? OrgChartPageListDataSource)?.let { source -> mDataSource = source }
            mPagedAdapter.submitList(it)
        }
    }

    fun initPagedList() {

        val orgChartDataListener = object : OrgChatDataListener {
            override fun showLoading() {
                binding?.rvCustomStateViewer?.viewState = 1
            }

            override fun showContent(hasContent: Boolean) {
                binding?.rvCustomStateViewer?.viewState = if (hasContent) 0 else 2
            }

            // When a later page fails the list stays visible. Any other failure sets state 2.
            override fun loadError(isEndless: Boolean) {
                if (isEndless) {
                    binding?.rvCustomStateViewer?.viewState = 0
                } else {
                    binding?.rvCustomStateViewer?.viewState = 2
                }
            }
        }

        // Pages hold 10 items, and the next page is fetched once the view is within 10 items of
        // the end. The first load asks for 5 items.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(5)
            .build()
        // With a null userId the LiveData stays uninitialized, which is why onCreate returns
        // before both calls when the id is null or blank.
        userId?.also {
            mPagedListLiveData = LivePagedListBuilder(OrgChartDataSourceFactory(it, orgChartDataListener), config).build()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_org_chart)

        UIUtil.setupForColoredStatusBar(window)
        setSupportActionBar(binding?.toolOrgChart?.toolbar)

        supportActionBar?.title = getString(R.string.organization_chart_title)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        userId = intent.getStringExtra("user_id")
        if (userId.isNullOrBlank()) {
            // With no id nothing is built, so mDataSource is never set and the viewer stays in
            // state 1.
            binding?.rvCustomStateViewer?.viewState = 1
            return
        }
        // Tapping a row through this listener opens the chosen person's profile as a new task.
        mPagedAdapter = OrgChartPagedListAdapter(OrgChartPagedListAdapter.OnProfileClickListener { model ->
            startActivity(
                ViewOrgChartProfileActivity.createIntent(this, model.id)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        })
        mPagedAdapter.bindingInterceptor = (object : BindingInterceptor<OrgChartDataModel>() {
            override fun intercept(binding: ViewDataBinding, position: Int, item: OrgChartDataModel) {
                binding.root.setOnClickListener { view ->

                    ViewOrgChartProfileActivity.createIntent(view.context, item.id)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // The tap opens the item's navigation URL through the deep link handler. An
                    // item lacking an action, navigation or url does nothing.
                    item.orgChartAction?.navigation?.url?.let { url ->
                        startActivity(
                            DeeplinkHandler.createIntentWithUri(
                                this@OrgChartActivity,
                                Uri.parse(url)
                            )
                        )
                    }
                }
            }
        })

        binding?.rvOrgChartList?.layoutManager = LinearLayoutManager(this)
        binding?.rvOrgChartList?.adapter = mPagedAdapter

        initPagedList()
        observePagedList()

        // The callback disables itself before calling onBackPressed so the dispatcher uses the
        // default back handling instead of re-entering this callback. It is re-enabled afterwards.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                onBackPressed()
                isEnabled = true
            }
        })
    }

    override fun onDestroy() {
        // mDataSource is set only after a list has been observed, hence the isInitialized guard.
        if (::mDataSource.isInitialized) {
            mDataSource.mCompositeDisposable.clear()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }


    /**
     * initPagedList implements this and passes it to OrgChartDataSourceFactory.
     */
    interface OrgChatDataListener {
        fun showLoading()

        fun showContent(hasContent: Boolean)

        fun loadError(isEndless: Boolean)
    }
}
