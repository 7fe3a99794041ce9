/*
 * Shows a channel's topic members in a Fragment whose UI is built with Compose. onCreate reads the
 * channel id from the arguments and either asks the view model to load it or switches the
 * multi-state view to its error state. onCreateView then builds a ComposeView that collects the
 * view model's paging items and state flows and passes them to TopicMembersComposeView.
 * onCreateView relies on the view model that onCreate creates, and the Fragment lifecycle runs
 * onCreate first.
 */
package com.weldatra.advodroid.channeldetails.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModelProvider
import androidx.paging.compose.collectAsLazyPagingItems
import com.weldatra.advodroid.R
import com.weldatra.advodroid.channeldetails.TopicMembersViewModel
import com.weldatra.advodroid.channeldetails.fragments.composeUi.TopicMembersComposeView
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.util.getDimen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
public class TopicMembersFragment : Hilt_TopicMembersFragment() {
    /**
     * Assigned in onCreate. Because it is lateinit, reading it before then throws.
     */
    private lateinit var mViewModel: TopicMembersViewModel
    /**
     * Stays null when there is no argument bundle or the bundle has no "channel_id" key. Either
     * case leads to the error state below.
     */
    private var channelId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            this.channelId = arguments.getString("channel_id")
        }

        // The view model is scoped to this fragment, so it outlives configuration changes.
        // loadChannel is still called again each time onCreate runs.
        this.mViewModel = ViewModelProvider(this).get(TopicMembersViewModel::class.java)
        val id = this.channelId
        if (id != null) {
            this.mViewModel.loadChannel(id)
        } else {
            this.mViewModel.updateMultistateViewState(ComposableMultiStateView.ViewState.VIEW_STATE_ERROR)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        view.setContent {
            Surface(
                modifier = Modifier
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .fillMaxWidth()
                    .background(colorResource(R.color.grey_2))
                    .padding(top = getDimen(R.dimen.standard_padding))
            ) {
                // The paging items and the three flows are collected as Compose state, so any
                // change to them recomposes this content.
                val members = mViewModel.mMembersPagingItems.collectAsLazyPagingItems()
                val uiState = mViewModel.multiStateViewState.collectAsState()
                val refreshCounter = mViewModel.refreshCounterState.collectAsState()
                val showLoading = mViewModel.loadingState
                val viewModel = mViewModel
                // Keying remember on the view model keeps the same function reference across
                // recompositions, so the child does not receive a new lambda each time.
                val onViewStateChange = remember(viewModel) { viewModel::updateMultistateViewState }
                // derivedStateOf exposes only the multistateViewState field of the UI state, so
                // readers update only when that field changes.
                TopicMembersComposeView(
                    members,
                    membersCount = refreshCounter,
                    multiStateViewState = remember(uiState) { derivedStateOf { uiState.value.multistateViewState } },
                    refreshing = showLoading,
                    updateMultistateViewState = onViewStateChange
                )
            }
        }
        return view
    }

    public companion object {
        /**
         * The bundle should carry "channel_id"; without it the fragment shows the error state
         * instead of loading.
         */
        public fun newInstance(params: Bundle): TopicMembersFragment {
            val fragment = TopicMembersFragment()
            fragment.arguments = params
            return fragment
        }
    }
}
