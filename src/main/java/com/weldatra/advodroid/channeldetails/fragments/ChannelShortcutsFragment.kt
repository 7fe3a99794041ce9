/*
 * Shows one channel's shortcuts as a three-column Compose grid, with a shimmer placeholder while
 * loading and an error view that supports pull-to-refresh. onCreate reads "channel_id" from the
 * arguments and asks the view model to load shortcuts for it, or sets the error state when the id
 * is absent. onCreateView hosts a ComposeView that collects the view model's shortcut list and
 * view state and hands both, as State holders, to ChannelShortcutsComposeView. That composable
 * lets ComposableMultiStateView choose which branch to draw from the current view state.
 * mViewModel must be assigned in onCreate before any composition reads it.
 */
package com.weldatra.advodroid.channeldetails.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.ShortcutItemView
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.channeldetails.ChannelShortcutsViewModel
import com.weldatra.advodroid.channeldetails.datamodels.ShortcutsDataModel
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.explore.EmptyStateView
import com.weldatra.advodroid.util.dimenToDp
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChannelShortcutsFragment : Hilt_ChannelShortcutsFragment() {
    /**
     * Stays null when the fragment has no arguments or the bundle lacks "channel_id"; onCreate
     * then shows the error state instead of loading.
     */
    private var channelId: String? = null
    /**
     * Assigned in onCreate and read by every composable here, so composing before onCreate would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: ChannelShortcutsViewModel

    /**
     * Takes State holders rather than plain values, so reads of shortcutsItems.value happen inside
     * the branch lambdas and recompose only the parts that use them. The first three lambdas draw
     * the populated grid, the shimmer placeholder and the error view, and multiStateViewState
     * selects which one renders.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ChannelShortcutsComposeView(
        shortcutsItems: State<List<ShortcutsDataModel>>,
        multiStateViewState: State<ComposableMultiStateView.ViewState>
    ) {

        val context = LocalContext.current
        // The remembered object is the view model's refresh state itself, and the `by` delegate
        // reads its value, so later changes to isRefreshing still recompose this function.
        val refreshing by remember { mViewModel.isRefreshing }
        // The flag is set to true before refreshShortcuts runs, so the indicator shows at once
        // instead of waiting for the view model.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = refreshing,
            onRefresh = {
                mViewModel.isRefreshing.value = true
                mViewModel.refreshShortcuts()
            }
        )
        // Created outside the branch lambdas, so the grid's scroll position is kept if the view
        // switches to another state and back.
        val gridState = rememberLazyGridState()

        ComposableMultiStateView(
            multiStateViewState,
            {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The header count comes from the list size, e.g. 5 items gives the plural
                    // form of shortcuts_count_text formatted with 5.
                    Text(
                        text = formatShortcutsCount(context, shortcutsItems.value.size),
                        modifier = Modifier.padding(dimenToDp(R.dimen.standard_padding)),
                        color = colorResource(id = R.color.grey_60),
                        fontSize = MaterialTheme.typography.caption.fontSize
                    )
                    val padding = dimenToDp(R.dimen.standard_padding)
                    // Edges get half of standard_padding and gaps between cells get the full
                    // amount, e.g. 16dp padding gives 8dp outer margins and 16dp gutters.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState,
                        contentPadding = PaddingValues(padding / 2),
                        verticalArrangement = Arrangement.spacedBy(padding),
                        horizontalArrangement = Arrangement.spacedBy(padding)
                    ) {
                        // The click lambda indexes shortcutsItems.value when the tap happens, so
                        // it uses the list current at that moment, not the one from when the cell
                        // was composed.
                        items(shortcutsItems.value.size) { index ->
                            ShortcutItemView(
                                shortcutsItems.value[index].title,
                                shortcutsItems.value[index].iconUrl,
                                {
                                    IActionNavigator.navigate(
                                        context,
                                        shortcutsItems.value[index].action,
                                        shortcutsItems.value[index].title
                                    )
                                }
                            )
                        }
                    }
                }
            },
            {
                ShortcutsLoadingState()
            },
            {
                // verticalScroll makes the box scrollable, so drag gestures reach pullRefresh even
                // when the empty view does not fill the screen. Pull-to-refresh exists only in
                // this error branch.
                Box(
                    modifier = Modifier
                        .pullRefresh(pullRefreshState)
                        .verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.Center
                ) {
                    EmptyStateView(
                        image = R.drawable.page_empty,
                        message = stringResource(R.string.title_webview_load_error2),
                        secondaryMessage = stringResource(R.string.title_webview_load_error3),
                        modifier = Modifier.testTag("error_view")
                    )
                    // Reads isRefreshing.value directly and sits at the top center, so it appears
                    // above the error message while a refresh runs.
                    PullRefreshIndicator(
                        refreshing = mViewModel.isRefreshing.value,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        contentColor = colorResource(id = R.color.actionbar_tab_text)
                    )
                }
            },
            { ChannelShortcutsFragmentLambda1.render() }
        ).Render()
    }

    /**
     * Mirrors the populated layout: a shimmer bar in place of the count header, then the same grid
     * settings filled with placeholder cells, all painted with one shared brush.
     */
    @Composable
    fun ShortcutsLoadingState() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .testTag("loading_view")
        ) {
            val brush = brushForShimmer()
            Spacer(
                Modifier
                    .padding(
                        top = dimenToDp(R.dimen.standard_padding),
                        bottom = dimenToDp(R.dimen.standard_padding),
                        start = dimenToDp(R.dimen.standard_padding)
                    )
                    .size(
                        dimenToDp(R.dimen.tlc_text_width),
                        dimenToDp(R.dimen.standard_padding)
                    )
                    .background(brush)
            )
            val padding = dimenToDp(R.dimen.standard_padding)
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(padding / 2),
                verticalArrangement = Arrangement.spacedBy(padding),
                horizontalArrangement = Arrangement.spacedBy(padding)
            ) {
                // A fixed 12 cells make four full rows at three columns, whatever the real item
                // count turns out to be.
                items(12) {
                    ShortcutsShimmerGridItem(brush)
                }
            }
        }
    }

    /**
     * One placeholder cell: an icon-sized rounded square with a bar the icon's width below it,
     * standing in for the icon and title of a shortcut item.
     */
    @Composable
    fun ShortcutsShimmerGridItem(brush: Brush) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            Column {
                Spacer(
                    modifier = Modifier
                        .size(
                            dimenToDp(R.dimen.tlc_icon_size),
                            dimenToDp(R.dimen.tlc_icon_size)
                        )
                        .background(
                            brush = brush,
                            shape = RoundedCornerShape(dimenToDp(R.dimen.mini_half_padding))
                        )
                )
                Spacer(
                    modifier = Modifier
                        .padding(top = dimenToDp(R.dimen.mini_padding))
                        .size(
                            dimenToDp(R.dimen.tlc_icon_size),
                            dimenToDp(R.dimen.standard_padding)
                        )
                        .background(brush)
                )
            }
        }
    }

    companion object {
        /**
         * The bundle needs a "channel_id" string; without one, onCreate puts the fragment straight
         * into the error state.
         */
        fun newInstance(params: Bundle) =
            ChannelShortcutsFragment().apply {
                arguments = params
            }
    }

    /**
     * count is passed both as the quantity that selects the plural form and as the format
     * argument, e.g. 1 selects the singular string and fills in 1.
     */
    fun formatShortcutsCount(context: Context, count: Int): String {
        return context.resources.getQuantityString(
            R.plurals.shortcuts_count_text, count, count
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With null arguments this block is skipped and channelId keeps its previous value.
        arguments?.let {
            channelId = it.getString("channel_id")
        }
        // The view model is scoped to this fragment. Because loadShortcuts is called inside
        // onCreate, every fresh onCreate triggers a new load.
        mViewModel = ViewModelProvider(this).get(ChannelShortcutsViewModel::class.java)
        channelId?.let {
            mViewModel.loadShortcuts(it)
        } ?: mViewModel.updateViewState(ComposableMultiStateView.ViewState.VIEW_STATE_ERROR)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose hierarchy lives in a ComposeView built from the fragment's context.
        // rememberNestedScrollInteropConnection passes the grid's scroll events to a scrolling
        // parent view.
        return ComposeView(requireContext()).apply {
            setContent {
                Surface(
                    modifier = Modifier
                        .nestedScroll(rememberNestedScrollInteropConnection())
                        .fillMaxSize()
                        .background(color = colorResource(id = R.color.grey_2))
                        .padding(
                            top = dimenToDp(R.dimen.standard_padding)
                        )
                ) {
                    // Both collections are restarted each time the content composes. Their State
                    // objects, not their current values, go to ChannelShortcutsComposeView.
                    val channelDetailsState = mViewModel.shortcutsItems.collectAsState()
                    val viewState = mViewModel.viewState.collectAsState()
                    ChannelShortcutsComposeView(channelDetailsState, viewState)
                }
            }
        }
    }
}
