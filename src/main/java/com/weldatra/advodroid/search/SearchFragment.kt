/*
 * Shows the search screen as a Compose view backed by a SearchViewModel that onCreate creates and
 * that the UI and both click handlers share. Once a view exists the fragment registers with the
 * default EventBus. Program switches and changed membership then reset the view model to defaults,
 * and a sticky SearchEvent selects a matching category and can run a query. The registration is
 * only removed in onDestroy, so it outlives any single view.
 */
package com.weldatra.advodroid.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.bottomnav.BottomNavigationTab
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.events.ProgramMembershipDataChanged
import com.weldatra.advodroid.events.SearchEvent
import com.weldatra.advodroid.events.SwitchProgramUpdateUIEvent
import com.weldatra.advodroid.search.models.SearchCategory
import com.weldatra.advodroid.search.ui.SearchScreenView
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment(), BottomNavigationTab {

    @Inject
    lateinit var cacheManager: ProgramDataCacheManager
    lateinit var mViewModel:SearchViewModel

    override fun getFragment(): Fragment {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        // Scoped to the fragment, so the same view model survives view recreation and is what
        // refresh and the event handlers act on.
        mViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color.White
                ) {
                    // Both click handlers get the view model's disposables and only a weak
                    // reference to the view lifecycle owner; the third argument is a flow that
                    // always holds null.
                    SearchScreenView(
                        mViewModel,
                        BaseArticleCardClickHandler(
                            activity,
                            "",
                            "search",
                            StateManager.getProfileId(),
                            mViewModel.disposables,
                            WeakReference(viewLifecycleOwner)
                        ),
                        MutableStateFlow(null).asStateFlow(),
                        actionBarClickHandler = ActionBottomBarClickHandler(
                            activity,sourceId = StateManager.getProfileId(),
                            sourceScreen = "",
                            cardLocation = "search",
                            disposables = mViewModel.disposables,
                            lifecycleOwner = WeakReference(viewLifecycleOwner)
                        )
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchProgramUpdateUIEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProgramMembershipDataChanged) {
        if (event.isChanged) {
            refresh()
        }
    }

    private fun refresh() {
        // The guard stops refresh from throwing if an event or tab change arrives before onCreate
        // has assigned the view model.
        if(::mViewModel.isInitialized) {
            mViewModel.resetToDefault()
        }
    }

    override fun onSelectionChanged(position: Int) {
        // The view model is reset only when position 0 is selected and filtersLoadingState
        // currently holds true.
        if (position == 0) {
            if (::mViewModel.isInitialized && mViewModel.filtersLoadingState.value) {
                refresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check avoids registering twice, which EventBus rejects, when the view is recreated
        // while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: SearchEvent) {
        // Removing the sticky copy first keeps the same search from being delivered again the next
        // time the fragment registers.
        EventBus.getDefault().removeStickyEvent(event)
        val searchType = event.searchType
        if (searchType.isNullOrBlank()){
            return
        }
        // Find the category matching the searchType
        var category: SearchCategory? = null
        // An exact name match is taken at once; otherwise, when an id is given, a category is
        // taken if its name contains the id and starts with the search type. For example, with
        // categories "Articles" and "News-42", searchType "News" and id "42", the first fails both
        // tests and the second is chosen. Without an id only exact matches count, and the first
        // match in list order wins.
        for(it in mViewModel.categories.value) {
            if (it.name == searchType ){
                category = it
                break
            } else if(event.id.isNullOrBlank()){
                continue
            }
            else if(it.name.contains(event.id!!)) {
                if (it.name.startsWith(searchType)) {
                    category = it
                    break
                }
            }
        }
        // With no match nothing changes; otherwise the tab is selected first, then the query is
        // set and submitted only when it is not blank.
        category?.let {
            mViewModel.onTabSelected(it)
            val query = event.searchQuery
            if(!query.isNullOrBlank()) {
                mViewModel.onQueryChanged(query)
                mViewModel.onSearchClicked()
            }
        }
    }

    companion object {
        fun createInstance() = SearchFragment().apply {
            arguments = Bundle()
        }
    }
}
