/*
 * Builds the Compose UI for a discover screen: a collapsing header driven by MotionLayout, a
 * two-column grid of channel cards, and a follow toggle button. DiscoveryMotionLayout takes
 * vertical pre-scroll deltas into an offset held between -200dp and 0, maps that offset to a 0..1
 * progress for a motion scene read from a raw resource, and hosts a caller-supplied scrollable
 * body with pull-to-refresh. DiscoverContentList lays out the items of DiscoverUiState in a
 * LazyVerticalGrid, rendering each one with DiscoverContentItem, which passes taps on with the
 * item's index. DiscoverFollowButton keeps a local follow flag in step with its parameter. Through
 * toggleFollow it flips that flag, adjusts a shared joined count, then calls the callback.
 */
package com.weldatra.advodroid.explore

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import androidx.constraintlayout.compose.MotionScene
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.followButtonText
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel
import com.weldatra.advodroid.util.borderlessClickable
import com.weldatra.advodroid.util.getDimen
import java.util.Locale
import kotlin.math.abs

/**
 * Draws one card with a height from explore_card_size and a white background; corner radius and
 * elevation both use micro_padding. A tap anywhere on the card calls onItemClicked with the item
 * and its grid position. The inner content is built by DiscoverContentItemConstraintLayout, which
 * also receives onFollowClicked and the position.
 */
@Composable
fun DiscoverContentItem(
    position: Int,
    item: ExploreChannelCardModel,
    onFollowClicked: (channel: ExploreChannelCardModel, position: Int) -> Unit,
    onItemClicked: (channel: ExploreChannelCardModel, position: Int) -> Unit,
) {
    val context = LocalContext.current
    val corners = getDimen(R.dimen.micro_padding)
    val shape = RoundedCornerShape(corners)
    val modifier = Modifier.fillMaxWidth()
    Card(
        modifier = modifier.borderlessClickable {
            onItemClicked(item, position)
        },
        shape = shape,
        border = null,
        elevation = getDimen(R.dimen.micro_padding),
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(getDimen(R.dimen.explore_card_size))
                .background(Color.White),
        ) {
            // Middle ConstraintLayout
            val (mainLayout, divider1) = createRefs()
            // mainLayout is linked to all four sides of the card so it spans it; the divider is
            // then placed 1dp below mainLayout's bottom and matches its width.
            val middleLayout = Modifier
                .constrainAs(mainLayout) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            val basePadding = dimensionResource(id = R.dimen.base_padding)
            // The thumb dimension acts as a switch. Its dp value is truncated to Int, so a
            // resource of 0dp, or of 0.5dp, counts as hidden and selects the centered constraints
            // for "asset". Any value of 1dp or more pins "asset" between start and end with
            // basePadding.
            val isThumbHidden = dimensionResource(id = R.dimen.blue_bar_thumb).value.toInt() == 0
            // Constraints here are matched by id, so they only apply to children that carry
            // layoutId "asset" or "empty".
            val constraintSet = ConstraintSet {
                val asset = createRefFor("asset")
                // Both branches fill width and height to constraints and place the top basePadding
                // below the parent. The hidden branch only centers horizontally, with no side
                // padding.
                if (isThumbHidden) {
                    constrain(asset) {
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                        top.linkTo(parent.top, basePadding)
                        centerHorizontallyTo(parent)
                    }
                } else {
                    constrain(asset) {
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                        top.linkTo(parent.top, basePadding)
                        start.linkTo(parent.start, basePadding)
                        end.linkTo(
                            parent.end,
                            basePadding,
                        )
                    }
                }
                // "empty" spans the full width, from the bottom of "asset" down to the parent's
                // bottom.
                val empty = createRefFor("empty")
                constrain(empty) {
                    width = Dimension.fillToConstraints
                    top.linkTo(asset.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            }
            ConstraintLayout(constraintSet, modifier = middleLayout) {
                // The scope of this inner ConstraintLayout (this) is handed to
                // DiscoverContentItemConstraintLayout, so the refs it creates are constrained
                // within this full-size layout.
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    DiscoverContentItemConstraintLayout(this, item, context, onFollowClicked, position).Content()
                }
            }
            Divider(
                color = colorResource(id = R.color.grey_30),
                thickness = 1.dp,
                modifier = Modifier.constrainAs(divider1) {
                    top.linkTo(mainLayout.bottom, 1.dp)
                    start.linkTo(mainLayout.start)
                    end.linkTo(mainLayout.end)
                },
            )
        }
    }
}

/**
 * The grid uses two fixed columns. One decoration dimension serves as the outer content padding
 * and as the spacing in both directions. The outer Box adds bottom padding equal to
 * bottom_bar_height. scrollState comes from the caller, so the same state can be observed outside,
 * for example by DiscoveryMotionLayout's nested scroll.
 */
@Composable
fun DiscoverContentList(
    modifier: Modifier,
    scrollState: LazyGridState,
    uiState: State<DiscoverUiState>,
    onFollowClicked: (channel: ExploreChannelCardModel, position: Int) -> Unit,
    onItemClicked: (channel: ExploreChannelCardModel, position: Int) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(bottom = getDimen(R.dimen.bottom_bar_height))
            .testTag("content_view"),
    ) {
        LazyVerticalGrid(
            modifier = Modifier
                .fillMaxSize()
                .testTag("discover_list"),
            columns = GridCells.Fixed(2),
            state = scrollState,
            contentPadding = PaddingValues(getDimen(R.dimen.explore_channels_first_decoration)),
            verticalArrangement = Arrangement.spacedBy(
                getDimen(R.dimen.explore_channels_first_decoration),
            ),
            horizontalArrangement = Arrangement.spacedBy(
                getDimen(R.dimen.explore_channels_first_decoration),
            ),
        ) {
            addDiscoverContentItems(uiState = uiState, onFollowClicked, onItemClicked)
        }
    }
}

/**
 * uiState.value is read inside the grid content lambda, so a new items list rebuilds the cells.
 * Each cell's list index is passed on as its position, and an empty list yields no cells.
 */
private fun LazyGridScope.addDiscoverContentItems(
    uiState: State<DiscoverUiState>,
    onFollowClicked: (channel: ExploreChannelCardModel, position: Int) -> Unit,
    onItemClicked: (channel: ExploreChannelCardModel, position: Int) -> Unit,
) {
    val items = uiState.value.items
    itemsIndexed(items) { index, itemAtPosition ->
        DiscoverContentItem(
            index,
            itemAtPosition,
            onFollowClicked,
            onItemClicked,
        )
    }
}

@Composable
fun DiscoverFollowButton(
    buttonModifier: Modifier,
    joinedValue: MutableState<Int>,
    isFollowing: Boolean,
    isSelected: Boolean,
    onClick: (() -> Unit)?,
) {
    val context = LocalContext.current
    // remember keeps only the first isFollowing. The LaunchedEffect below overwrites the local
    // flag whenever the parameter changes, while a tap flips it at once without waiting for a new
    // parameter.
    val isFollow = remember { mutableStateOf(isFollowing) }

    // The below statement will make sure this value is always synced with the value passed in.
    LaunchedEffect(isFollowing) {
        isFollow.value = isFollowing
    }

    // When following, the button uses the checked color and a 1dp grey border; otherwise it is
    // white with a zero-width transparent border.
    val bgColor = if (isFollow.value) {
        colorResource(id = R.color.button_follow_checked)
    } else {
        Color.White
    }

    val radius = 4.dp
    val border = if (isFollow.value) {
        BorderStroke(
            width = 1.dp,
            color = colorResource(id = R.color.grey_30),
        )
    } else {
        BorderStroke(
            width = 0.dp,
            color = Color.Transparent,
        )
    }

    Surface(
        shape = RoundedCornerShape(radius),
        color = bgColor,
        modifier = buttonModifier,
        border = border,
    ) {
        Box(
            modifier = Modifier
                .testTag("follow_button")
                .composed {
                    // Inside composed, remember is allowed, so the interaction source survives
                    // recompositions. The ripple is bounded to the button, and a click goes
                    // through toggleFollow, which updates the local flag, the count and the
                    // callback together.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true, radius = Dp.Unspecified),
                        onClick = { toggleFollow(isFollow, joinedValue, onClick) },
                    )
                },
        ) {
            // The following state shows only the unjoin icon. The other state shows text from
            // followButtonText in the brand color, uppercased with Locale.ROOT so the result does
            // not depend on the device language.
            if (isFollow.value) {
                Image(
                    painterResource(id = R.drawable.ic_unjoin_channel),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .testTag("follow_status_true"),
                )
            } else {
                Text(
                    text = followButtonText(
                        isFollow.value,
                        isSelected,
                    ).uppercase(Locale.ROOT),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .testTag("follow_status_false"),
                    color = Color(AssetManager.getBrandColor(context)),
                    fontSize = MaterialTheme.typography.button.fontSize,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * The count is adjusted from the old flag before the flip. For example, with isFollowing true and
 * count 10, the count becomes 9, the flag becomes false, then onFollow runs. A null onFollow just
 * skips the callback.
 */
fun toggleFollow(
    isFollowing: MutableState<Boolean>,
    count: MutableState<Int>,
    onFollow: (() -> Unit)?,
) {
    if (isFollowing.value) {
        count.value-- // One less user
    } else {
        count.value++ // One more user
    }

    isFollowing.value = !isFollowing.value
    onFollow?.invoke()
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalMotionApi::class)
@Composable
fun DiscoveryMotionLayout(
    scrollState: LazyGridState,
    uiState: State<DiscoverUiState>,
    scrollableBody: @Composable () -> Unit,
    onBackPressed: () -> Unit,
    onRefresh: () -> Unit,
) {
    val context = LocalContext.current
    // remember has no keys, so the raw motion scene is read once while this composable stays in
    // composition. use closes the stream, and decodeToString reads the bytes as UTF-8.
    val motionSceneContent = remember {
        context.resources
            .openRawResource(R.raw.discover_motion_scene)
            .use { it.readBytes() }
            .decodeToString()
    }

    // The offset is kept in the range [minBottomHeight - maxBottomHeight, 0], which is
    // [-maxBottomHeight, 0] because the minimum is 0. At density 2.5 that range is [-500px, 0].
    val maxBottomHeight = with(LocalDensity.current) { 200.dp.toPx() }
    val minBottomHeight = with(LocalDensity.current) { 0.dp.toPx() }
    val bottomOffset = remember { mutableStateOf(0f) }
    var progress by remember { mutableFloatStateOf(0f) }

    // Each pre-scroll adds available.y to the offset and clamps it. At density 2.5, an offset of
    // -250 with a delta of -400 gives -650, which is clamped to -500. Offset.Zero is returned so
    // nothing is consumed and the child still scrolls by the full amount.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                val delta = available.y
                val newOffset = bottomOffset.value + delta
                bottomOffset.value = newOffset.coerceIn(minBottomHeight - maxBottomHeight, 0f)
                return Offset.Zero
            }
        }
    }

    LaunchedEffect(key1 = bottomOffset.value) {
        // Progress is the offset's share of maxBottomHeight: -250 / 500 gives 0.5. Because the
        // offset is already clamped, the cap below only guards the 0..1 range. The effect restarts
        // on every change of the offset value.
        var progressValue = abs(bottomOffset.value / maxBottomHeight)
        // Cap progressValue between 0f and 1f
        if (progressValue > 1f) {
            progressValue = 1f
        } else if (progressValue < 0f) {
            progressValue = 0f
        }
        progress = progressValue
    }

    // The scene object is rebuilt on each recomposition from the remembered string. The layoutIds
    // "content", "toolbar", "header" and "title" below tie the children to that scene's
    // constraints.
    val motionScene = MotionScene(content = motionSceneContent)
    MotionLayout(
        motionScene = motionScene,
        progress = progress,
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection),
    ) {
        // To handle pull to refresh within this MotionLayout
        var isRefreshing by remember { mutableStateOf(uiState.value.isRefreshing) }
        // isRefreshing is a local copy of uiState's flag, refreshed by the LaunchedEffect below
        // when that flag changes. It drives both the pull state and the indicator. onRefresh is
        // only requested here, and the spinner stops once uiState reports that refreshing has
        // ended.
        val pullState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onRefresh)

        // State update
        LaunchedEffect(key1 = uiState.value.isRefreshing) {
            isRefreshing = uiState.value.isRefreshing
        }

        Box(
            modifier = Modifier
                .layoutId("content")
                .testTag("content")
                .pullRefresh(pullState),
        ) {
            // The body is drawn first, so the indicator sits on top of it at the top center.
            scrollableBody()
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }

        Toolbar(
            modifier = Modifier.layoutId("toolbar"),
            onBackPressed = onBackPressed,
        )
        // The header Spacer has no content of its own; its size and look come from the "header"
        // entry of the motion scene.
        Spacer(
            modifier = Modifier
                .layoutId("header"),
        )
        // The font size comes from customFontSize, reading the "textSize" custom attribute of
        // "title" in the motion scene, so the title size follows the progress.
        Text(
            text = stringResource(id = R.string.explore),
            modifier = Modifier
                .layoutId("title")
                .wrapContentWidth(),
            fontSize = customFontSize("title", "textSize"),
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * The toolbar has a transparent background, no elevation and an empty title. Its only content is a
 * 24dp back icon with 16dp horizontal padding that calls onBackPressed.
 */
@Composable
fun Toolbar(
    modifier: Modifier,
    onBackPressed: () -> Unit,
) {
    val backgroundColor = Color.Transparent

    TopAppBar(
        title = { },
        modifier = modifier,
        backgroundColor = backgroundColor,
        elevation = 0.dp,
        navigationIcon = {
            IconButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(24.dp)
                    .layoutId("home_button"),
                onClick = { onBackPressed() },
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                )
            }
        },
    )
}
