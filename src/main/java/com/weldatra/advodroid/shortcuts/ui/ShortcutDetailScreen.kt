/*
 * Renders the detail screen for one shortcut from a State<ShortcutUiState>, reading its viewState,
 * refreshState and dataModel and passing the refresh and back callbacks down to the views that use
 * them. In the content slot, a header shows the shortcut's icon, title and description, and it
 * collapses into a toolbar as the list of action links below it scrolls. The list's LazyColumn
 * sends its scroll deltas up to a NestedScrollConnection in ShortcutsMotionHeader. That connection
 * sums them into an offset, turns the offset into a 0..1 progress, and uses the progress to move
 * the MotionLayout between the two constraint sets of motionScene. The other slots show a shimmer
 * skeleton, an error view that can be pulled to refresh, and an empty view. The layoutId strings
 * on the header's children must match the createRefFor names in motionScene.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import androidx.constraintlayout.compose.MotionScene
import androidx.constraintlayout.compose.OnSwipe
import androidx.constraintlayout.compose.SwipeDirection
import androidx.constraintlayout.compose.SwipeSide
import androidx.constraintlayout.compose.SwipeTouchUp
import androidx.constraintlayout.compose.Visibility
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.rememberShimmerBrush
import com.weldatra.advodroid.explore.ComposableInfoWithActionModeView
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.explore.MotionLayoutWrapper
import com.weldatra.advodroid.shortcuts.ShortcutUiState
import com.weldatra.advodroid.shortcuts.models.ActionLink
import com.weldatra.advodroid.util.getDimen
import kotlin.math.absoluteValue

/**
 * Composable function to display the details of a single shortcut.
 *
 * @param uiState The UI state of the shortcut.
 * @param refresh Lambda function to refresh the UI.
 * @param onBackPressed Lambda function to handle back button press.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShortcutDetailScreen(
    uiState: State<ShortcutUiState>,
    refresh: () -> Unit,
    onBackPressed: () -> Unit
) {
    // The toolbar is added only outside the content state, because ShortcutsMotionHeader draws its
    // own TopAppBar with a back button, and adding this one as well would give two.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // add toolbar
        if (uiState.value.viewState != ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT) {
            // Has an empty title, a transparent background and no elevation, so only the back
            // button shows above the non-content views.
            TopAppBar(
                title = {},
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    IconButton(
                        onClick = { onBackPressed() },
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .size(24.dp)
                            .layoutId("home_button")
                    ) {
                        BackIcon()
                    }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        }

        // Contents of the screen
        ComposableMultiStateView(
            uiState,
            {
                // This is the first of four slot lambdas handed to ComposableMultiStateView. It
                // holds the collapsing header with the pull-to-refresh link list inside it.
                Column(modifier = Modifier.fillMaxSize()) {
                    MotionLayoutWrapper {
                        // Created here so the body lambda below can capture it and give it to the
                        // LazyColumn in ShortcutLinks. The same instance is also passed to
                        // ShortcutsMotionHeader.
                        val scrollState = rememberLazyListState()
                        // The refreshing flag comes from uiState on each composition. refresh is
                        // called when the user pulls past the threshold and lets go.
                        val state = rememberPullRefreshState(uiState.value.refreshState, refresh)
                        // The lambda passed as scrollableBody is placed in the MotionLayout's
                        // "content" slot, so the list moves with the header transition.
                        ShortcutsMotionHeader(uiState, scrollState, {
                            // pullRefresh sits on the parent of the list, so it receives the
                            // overscroll the list passes up when it is dragged down at its top.
                            Box(
                                modifier = Modifier.pullRefresh(state)
                            ) {
                                // A null dataModel gives an empty list, so the summary reads "(0)"
                                // and no rows are shown.
                                ShortcutLinks(uiState.value.dataModel?.links ?: emptyList(), scrollState)
                                // This is declared after the list, so it is drawn on top of it,
                                // centred at the top edge.
                                PullRefreshIndicator(
                                    refreshing = uiState.value.refreshState,
                                    state = state,
                                    modifier = Modifier.align(Alignment.TopCenter),
                                    backgroundColor = Color.White,
                                    contentColor = MaterialTheme.colors.primary,
                                )
                            }
                        }, refresh, onBackPressed)
                    }
                }
            },
            {
                // This second slot shows the shimmer skeleton.
                ShortcutLoadingState()
            },
            {
                val context = LocalContext.current
                // The refreshing flag is read from the live loading value on every composition
                val refreshing = uiState.value.refreshState
                // The state and the indicator below both read the live loading value.
                val pullRefreshState = rememberPullRefreshState(refreshing, { refresh() })
                // verticalScroll makes the static error view draggable. The drags then produce the
                // nested scroll deltas that pullRefresh reacts to, and without it a pull on this
                // view would not start a refresh.
                Box(
                    modifier = Modifier
                        .pullRefresh(pullRefreshState)
                        .verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.Center
                ) {
                    // Tagged "error_view" so tests can find it.
                    ComposableInfoWithActionModeView(
                        iconRes = R.drawable.page_empty,
                        title = stringResource(id = R.string.title_webview_load_error2),
                        subtitle = stringResource(id = R.string.title_webview_load_error3),
                        modifier = Modifier.testTag("error_view")
                    )
                    // This is declared after the info view, so the indicator is drawn over it.
                    PullRefreshIndicator(
                        refreshing = uiState.value.refreshState,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        contentColor = colorResource(id = R.color.actionbar_tab_text)
                    )
                }
            },
            {
                // This fourth slot shows the empty-state view.
                EmptyStateInfoView()
            }
        ).Render()
    }
}

/**
 * Composable function to display the list of action links.
 *
 * @param links The list of action links.
 * @param scrollState The state for the scrollable content.
 */
@Composable
fun ShortcutLinks(links: List<ActionLink>, scrollState: LazyListState) {
    // The context is read during composition so the click lambdas can use it later. LocalContext
    // cannot be read from inside an onClick.
    val context = LocalContext.current
    // The localized label gets " (%d)" appended before formatting. With 5 links the result is the
    // label followed by " (5)".
    val linksMessage = String.format(
        stringResource(id = R.string.shortcut_summary_details_all_shortcuts) + " (%d)",
        links.size
    )
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The summary line has bottom and side padding but no top padding, so its distance from
        // the header comes from the motion scene margins.
        Text(
            text = linksMessage,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(
                bottom = getDimen(R.dimen.standard_padding),
                start = getDimen(R.dimen.standard_padding),
                end = getDimen(R.dimen.standard_padding)
            ),
            style = MaterialTheme.typography.body2.copy(
                fontFamily = FontFamily(Font(DeviceFontFamilyName("sans-serif"), FontWeight.Normal))
            )
        )
        // Scrolling this list sends nested scroll deltas up to the connection on the MotionLayout
        // in ShortcutsMotionHeader. That is what drives the header collapse.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = scrollState,
            contentPadding = PaddingValues(horizontal = getDimen(R.dimen.standard_padding)),
            verticalArrangement = Arrangement.spacedBy(getDimen(R.dimen.mini_half_padding))
        ) {
            // Items are identified by position because no key is given. Each click passes the
            // context captured above to the link's performAction.
            items(links) { link ->
                ShortcutLinksItem(link = link) {
                    link.performAction(context)
                }
            }
        }
    }
}

/**
 * Composable function to display a single shortcut link item.
 *
 * @param link The shortcut link.
 * @param onItemClick Lambda function to handle item click.
 */
@Composable
fun ShortcutLinksItem(link: ActionLink, onItemClick: () -> Unit) {
    // Corners are 50 percent of the smaller side, so each row is drawn as a pill with fully
    // rounded ends.
    val shape = RoundedCornerShape(50)
    // The order matters. The border is drawn at the full bounds, and clip comes before clickable
    // so the ripple stays inside the pill. Padding comes last, so the padded area is part of the
    // click target.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.black_10_fade),
                shape = shape
            )
            .clip(shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = { onItemClick() }
            )
            .padding(
                horizontal = getDimen(R.dimen.standard_over_padding),
                vertical = getDimen(R.dimen.standard_padding)
            )
    ) {
        // A null name shows as an empty row. Long names are cut to one ellipsized line.
        Text(
            text = link.name ?: "",
            textAlign = TextAlign.Start,
            modifier = Modifier
                .fillMaxWidth(),
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2.copy(
                fontFamily = FontFamily(Font(DeviceFontFamilyName("sans-serif"), FontWeight.SemiBold))
            )
        )
    }
}

/**
 * Composable function to display a loading item.
 *
 * @param brush The brush used for the shimmer effect.
 */
@Composable
fun ShortcutLoadingItem(brush: Brush) {
    // A 48dp pill filled with the shimmer brush, shaped like a ShortcutLinksItem row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .height(48.dp)
            .background(brush = brush)
    )
}

/**
 * Composable function to display the loading state.
 */
@Composable
fun ShortcutLoadingState() {
    // A single brush is remembered here and passed to every placeholder, so all of them paint with
    // the same Brush object.
    val brush = rememberShimmerBrush()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("loading_view"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A skeleton for the header area: a logo square, then two bars stacked below it.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = getDimen(R.dimen.standard_padding)),
        ) {
            // createRefs gives the four references the placeholders below link to.
            val (logoIcon, actionsHeader, listDescription, iconSeparator) = createRefs()
            // The logo placeholder is linked to both the top and the bottom of the parent, and its
            // size matches the real icon dimension tlc_icon_size.
            Box(
                modifier = Modifier
                    .constrainAs(logoIcon) {
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)
                    }
                    .size(
                        width = getDimen(R.dimen.tlc_icon_size),
                        height = getDimen(R.dimen.tlc_icon_size)
                    )
                    .clip(RoundedCornerShape(getDimen(R.dimen.mini_half_padding)))
                    .background(brush = brush)
            )

            // This bar is placed 16dp below the logo and is 34dp tall.
            Box(
                modifier = Modifier
                    .constrainAs(actionsHeader) {
                        start.linkTo(parent.start)
                        top.linkTo(logoIcon.bottom, 16.dp)
                    }
                    .height(34.dp)
                    .background(brush = brush)
            )

            // This 8dp spacer is the only item linked to the parent's bottom below the bars, and
            // it separates the two bars.
            Spacer(
                modifier = Modifier
                    .height(8.dp)
                    .constrainAs(iconSeparator) {
                        start.linkTo(parent.start)
                        top.linkTo(actionsHeader.bottom)
                        bottom.linkTo(parent.bottom)
                    }
            )

            // This bar starts at the logo's start edge, just below the spacer.
            Box(
                modifier = Modifier
                    .constrainAs(listDescription) {
                        start.linkTo(logoIcon.start)
                        top.linkTo(iconSeparator.bottom)
                    }
                    .height(40.dp)
                    .background(brush = brush)
            )
        }
        // A fixed 200dp by 20dp bar in place of the "all shortcuts" summary line.
        Box(
            modifier = Modifier
                .padding(
                    start = getDimen(R.dimen.standard_padding),
                    end = getDimen(R.dimen.standard_padding),
                    top = getDimen(R.dimen.x2_5_padding)
                )
                .height(20.dp)
                .width(200.dp)
                .background(brush = brush)
        )
        // The same padding value is used for the list's outer padding and for the gap between
        // items.
        val listPadding = getDimen(R.dimen.standard_padding)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(listPadding),
            verticalArrangement = Arrangement.spacedBy(listPadding)
        ) {
            // Always shows eight placeholder rows, whatever the real number of links.
            items(8) {
                ShortcutLoadingItem(brush = brush)
            }
        }
    }
}

/**
 * Composable function to handle the motion header and content scrolling.
 *
 * @param uiState The UI state of the shortcut.
 * @param scrollState The state for the scrollable content.
 * @param scrollableBody Composable for the scrollable body content.
 * @param onRefresh Lambda function to refresh the UI.
 * @param onBackPressed Lambda function to handle back button press.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
fun ShortcutsMotionHeader(
    uiState: State<ShortcutUiState>,
    scrollState: LazyListState,
    scrollableBody: @Composable () -> Unit,
    onRefresh: () -> Unit,
    onBackPressed: () -> Unit
) {
    // The header height is converted to pixels at the current density. At density 2.0, 150dp
    // becomes 300px. The toolbar height is 0px, which makes the upper clamp bound 0.
    val localDensity = LocalDensity.current
    val headerHeightPx = with(localDensity) { 150.dp.toPx() }
    val toolbarHeightPx = with(localDensity) { 0.dp.toPx() }

    // Collapse progress from 0 (expanded) to 1 (collapsed). It is read by MotionLayout below.
    val headerProgress = remember { mutableFloatStateOf(0f) }
    // The running sum of vertical scroll deltas, kept between -headerHeightPx and 0 by
    // onPreScroll.
    val cumulativeDelta = remember { mutableFloatStateOf(0f) }
    // Remembered once, so the connection object and the headerHeightPx and toolbarHeightPx values
    // it captured stay fixed across recompositions.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Adds the y delta to the running offset and clamps it to [-headerHeightPx,
             * toolbarHeightPx], which is [-headerHeightPx, 0] because toolbarHeightPx is 0. With a
             * 300px header, a delta of -60 from 0 gives -60. A delta of +60 from 0 is clamped back
             * to 0. The offset never goes above 0 or below -300.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val delta = available.y
                val newOffset = cumulativeDelta.floatValue.plus(delta)
                cumulativeDelta.floatValue = newOffset.coerceIn(-headerHeightPx, toolbarHeightPx)
                // Returning Offset.Zero consumes nothing. The list still scrolls by the full
                // delta, and the connection only records it.
                return Offset.Zero
            }
        }
    }

    // Keyed on the offset, so each change restarts the effect and recomputes progress. With a
    // 300px header, an offset of -150 gives 150 / 300 = 0.5. An offset of -300 gives 1, the
    // collapsed state.
    LaunchedEffect(cumulativeDelta.floatValue) {
        headerProgress.floatValue = (cumulativeDelta.floatValue.absoluteValue / headerHeightPx).coerceIn(0f, 1f)
    }

    // nestedScroll is placed on the MotionLayout, which contains the list, so the list's scroll
    // deltas pass through this connection.
    val boxModifier = Modifier
        .fillMaxSize()
        .nestedScroll(nestedScrollConnection)
    // Progress is set from headerProgress rather than from gestures, so the layout follows the
    // summed scroll offset and not the list's item position.
    MotionLayout(
        motionScene = motionScene,
        progress = headerProgress.floatValue,
        modifier = boxModifier,
    ) {
        // The "content" id ties this box to shortcutsReference in motionScene, which places it
        // below the header anchor.
        Box(
            modifier = Modifier
                .layoutId("content")
                .testTag("content")
        ) {
            scrollableBody()
        }
        // This toolbar is linked to the top in both constraint sets. The collapsed title is placed
        // inside its bounds.
        TopAppBar(
            title = { ToolbarBackIcon() },
            modifier = Modifier
                .fillMaxWidth()
                .layoutId("toolbarRef"),
            navigationIcon = {
                IconButton(
                    onClick = { onBackPressed() },
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .size(24.dp)
                ) {
                    BackIcon()
                }
            },
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        )
        // An empty Spacer used as a movable anchor. It sits below the description when expanded
        // and below the toolbar when collapsed, and the content is linked under it.
        Spacer(modifier = Modifier.layoutId("headerRef"))

        // Shortcut logo
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(uiState.value.dataModel?.icon_url)
                .placeholder(R.color.article_card_overlay)
                .build(),
            contentDescription = null,
            loading = {
                LoadingPlaceholder()
            },
            modifier = Modifier
                .layoutId("iconRef")
                .size(width = getDimen(R.dimen.tlc_icon_size), height = getDimen(R.dimen.tlc_icon_size))
                .clip(RoundedCornerShape(getDimen(R.dimen.mini_half_padding))),
            contentScale = ContentScale.Crop
        )
        // Shortcut title
        val shortcutTitle = (uiState.value.dataModel?.name ?: "")
        // Shown at up to three lines under the "titleRef" id. The motion scene moves it from
        // beside the icon into the toolbar.
        Text(
            text = shortcutTitle,
            modifier = Modifier.layoutId("titleRef"),
            color = Color.Black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.h2.copy(
                fontFamily = FontFamily(Font(DeviceFontFamilyName("sans-serif"), FontWeight.Normal))
            )
        )

        // Shortcut description
        val shortcutDescription = (uiState.value.dataModel?.description ?: "")
        // Shown in grey at up to three lines. It fades out early in the transition and is
        // invisible in the end set.
        Text(
            text = shortcutDescription,
            modifier = Modifier.layoutId("descriptionRef"),
            color = colorResource(id = R.color.grey_70),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body2.copy(
                fontFamily = FontFamily(Font(DeviceFontFamilyName("sans-serif"), FontWeight.SemiBold))
            )

        )
    }
}

/**
 * Motion scene that collapses the shortcut header while the content is scrolled.
 */
@OptIn(ExperimentalMotionApi::class)
private val motionScene = MotionScene {
    // These names must match the layoutId strings set in ShortcutsMotionHeader, or the children
    // will not be constrained.
    val titleRef = createRefFor("titleRef")
    val iconRef = createRefFor("iconRef")
    val descRef = createRefFor("descriptionRef")
    val shortcutsReference = createRefFor("content")

    val toolbarReference = createRefFor("toolbarRef")
    val headerReference = createRefFor("headerRef")

    // Expanded layout: the icon sits below the toolbar, and the title and description fill the
    // width to its right. The header anchor sits below the description.
    val startConstraintSet = constraintSet {
        constrain(toolbarReference) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }

        constrain(iconRef) {
            top.linkTo(toolbarReference.bottom)
            start.linkTo(parent.start, 16.dp)
        }

        constrain(titleRef) {
            top.linkTo(toolbarReference.bottom)
            start.linkTo(iconRef.end, 16.dp)
            end.linkTo(parent.end, 16.dp)
            width = Dimension.fillToConstraints
        }

        constrain(descRef) {
            top.linkTo(titleRef.bottom)
            start.linkTo(iconRef.end, 16.dp)
            end.linkTo(parent.end, 16.dp)
            width = Dimension.fillToConstraints
        }

        constrain(headerReference) {
            top.linkTo(descRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // When expanded, the list starts 40dp below the header anchor.
        constrain(shortcutsReference) {
            top.linkTo(headerReference.bottom, margin = (40).dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

    // Collapsed layout: the toolbar stays at the top, the icon and description are hidden, and the
    // header anchor moves up to the toolbar's bottom.
    val endConstraintSet = constraintSet {
        constrain(toolbarReference) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
        // Only visibility is set here, so the icon has no position constraints in the end set.
        constrain(iconRef) {
            visibility = Visibility.Invisible
        }
        // The title is centred vertically in the toolbar. The 60dp start margin keeps it clear of
        // the navigation IconButton, whose padding and size span 16 + 24 + 16 = 56dp.
        constrain(titleRef) {
            top.linkTo(toolbarReference.top)
            start.linkTo(parent.start, 60.dp)
            end.linkTo(parent.end, 16.dp)
            bottom.linkTo(toolbarReference.bottom)
            width = Dimension.fillToConstraints
        }
        constrain(descRef) {
            visibility = Visibility.Invisible
        }
        constrain(headerReference) {
            top.linkTo(toolbarReference.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        // When collapsed, the gap above the list shrinks from 40dp to 8dp.
        constrain(shortcutsReference) {
            top.linkTo(headerReference.bottom, margin = (8).dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
    // The single transition between the two sets. Its progress comes from headerProgress.
    defaultTransition(
        from = startConstraintSet,
        to = endConstraintSet,
    ) {
        // Declares a downward swipe anchored on the top edge of the content, with deceleration
        // after the finger is lifted.
        onSwipe = OnSwipe(
            anchor = shortcutsReference,
            side = SwipeSide.Top,
            direction = SwipeDirection.Down,
            onTouchUp = SwipeTouchUp.Decelerate,
        )
        // The icon stays opaque up to frame 10 and is fully transparent by frame 20. With a 300px
        // header, frame 20 is progress 0.2, so the icon is gone after 60px of accumulated upward
        // scroll.
        keyAttributes(iconRef) {
            frame(0) {
                alpha = 1f
            }
            frame(10) {
                alpha = 1f
            }
            frame(20) {
                alpha = 0f
            }
            frame(100) {
                alpha = 0f
            }
        }
        // The description fades on the same keyframes as the icon, so both vanish together well
        // before the title reaches the toolbar.
        keyAttributes(descRef) {
            frame(0) {
                alpha = 1f
            }
            frame(10) {
                alpha = 1f
            }
            frame(20) {
                alpha = 0f
            }
            frame(100) {
                alpha = 0f
            }
        }
    }
}
