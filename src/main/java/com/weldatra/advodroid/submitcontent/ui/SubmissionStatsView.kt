/*
 * Builds the Compose screen for submission stats. It is a pull-to-refresh surface that hosts a
 * bottom sheet, and the sheet's body is the stats box. It also builds the three bodies that box
 * can show: the per-user counts list, the first-post invite, and shimmer placeholders while
 * loading. SubmissionStatsView wires the refresh gesture to the caller's update callback and
 * relays the sheet's clicks to the click handler. The refreshing flag is the caller's state: the
 * gesture sets it to true and the indicator reads it back, and nothing here clears it.
 * submissionContentView keeps the first user's count and its text size in remembered state, and
 * every later user renders as a plain row.
 */
package com.weldatra.advodroid.submitcontent.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.weldatra.advodroid.R
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer
import com.weldatra.advodroid.api.model.SubmissionStatsResponse
import com.weldatra.advodroid.submitcontent.BottomSheetState
import com.weldatra.advodroid.submitcontent.SubmissionInfoBottomSheet
import com.weldatra.advodroid.submitcontent.SubmissionStatsViewClickHandler
import com.weldatra.advodroid.submitcontent.SubmissionStatsFragment
import com.weldatra.advodroid.submitcontent.model.SubmissionUiState
import com.weldatra.advodroid.explore.ComposableMultiStateView.ViewState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.submitcontent.UploadingContentCardClickHandler
import com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.fontDimensionResource

/**
 * Pull-refresh is an experimental Material API, hence the opt-in. The layering is a white surface,
 * then a pull-refresh box, then the bottom sheet, with the indicator drawn last at the top centre.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubmissionStatsView(
    vmState: State<SubmissionUiState>,
    bottomSheetState: State<BottomSheetState>,
    hasDraft: MutableState<Boolean>,
    refreshing: MutableState<Boolean>,
    clickHandler: SubmissionStatsViewClickHandler,
    uploadingContentCardClickHandler: UploadingContentCardClickHandler?,
    updateStatsInfo: () -> Unit
) {
    // remember returns the caller's own MutableState object, so isRefreshing.value and
    // refreshing.value always read the same flag.
    val isRefreshing = remember { refreshing }
    // The refresh lambda sets the flag before calling updateStatsInfo, so the indicator shows at
    // once instead of waiting for the caller's reply.
    val pullRefreshState = rememberPullRefreshState(
        isRefreshing.value,
        {
            refreshing.value = true
            updateStatsInfo()
        }
    )

    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = Color.White

    ) {
        // The second pullRefresh argument enables the gesture unconditionally, so pulling is
        // possible in every body state, including while loading.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .pullRefresh(pullRefreshState, true),
            contentAlignment = Alignment.TopCenter
        ) {
            // A short-list card whose feedItem is null is ignored rather than reported; otherwise
            // the card's position is passed through unchanged to the handler.
            SubmissionInfoBottomSheet(
                bottomSheetState,
                { item: ShortListCardDataModel, position: Int ->
                    item.feedItem?.let { feedItem ->
                        clickHandler.onFeedItemClick(feedItem, position)
                    }
                },
                { context: Context, item: ApplicationConstants.ShortListType ->
                    clickHandler.onSeeAllClick(context, item)
                },
                uploadingContentCardClickHandler
            ) {
                // The trailing lambda is the sheet's main content, drawn beneath the sheet.
                renderContent(vmState, bottomSheetState, clickHandler, hasDraft)
            }
            // The indicator is declared after the sheet so the Box draws it on top; it reads
            // refreshing.value directly, the same flag the gesture set.
            PullRefreshIndicator(
                refreshing.value,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter),
                contentColor = colorResource(id = R.color.actionbar_tab_text)
            )
        }
    }
}

/**
 * Precondition: statsList must not be empty, since statsList[0] is read unguarded and an empty
 * list throws. The first user becomes the highlighted round item, and the rest become rows.
 */
@Composable
fun submissionContentView(statsList: List<SubmissionStatsResponse.User>) {
    // Background layer below the header; the list is drawn over it
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(id = R.dimen.submission_stats_header_size))
            .background(colorResource(id = R.color.submission_container_backgound))
            .testTag("content_view")
    ) {
    }

    // remember has no key, so this keeps its first value across recompositions; the effect below
    // is what rewrites it when the count changes.
    val postsCount = remember {
        mutableStateOf(
            statsList[0].count.toString()
        )
    }
    // Counts above countNumber switch to the larger-than-1k size. For example, 1000 > 999 picks
    // this size, while 999 keeps the regular one.
    val countTextSizeMoreThan1k = fontDimensionResource(R.dimen.submission_stats_info_text_posts_count_main_size_more_then_1k)
    val countTextSize = fontDimensionResource(R.dimen.submission_stats_info_text_posts_count_main_size)
    val countNumber = 999
    // The first composition always uses the regular size; the effect corrects it afterwards, so a
    // count over 999 starts at the regular size until the effect runs.
    val countSize = remember { mutableStateOf(countTextSize) }

    // Keyed on the first user's count, this runs on entering composition and again whenever that
    // count changes, rewriting both the text and the size together.
    LaunchedEffect(statsList[0].count) {
        postsCount.value = statsList[0].count.toString()
        if (statsList[0].count > countNumber) {
            countSize.value = countTextSizeMoreThan1k
        } else {
            countSize.value = countTextSize
        }
    }

    // The top padding is the header height minus half the icon size. The list therefore starts
    // half an icon above the grey background's top edge, so the round icon straddles that edge.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                top = dimensionResource(id = R.dimen.submission_stats_header_size) -
                    dimensionResource(id = R.dimen.submission_stats_info_icon_size) / 2
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the first item receives the shared states, so only it reacts to the threshold
        // logic.
        item {
            renderItem(statsList, countSize, postsCount)
        }

        // subList is a view from index 1. For a one-element list it is empty and no rows follow
        // the first item.
        val sublist = statsList.subList(1, statsList.size)

        // Remaining users render as fixed-size rows through the single-user renderItem overload.
        items(sublist) { user ->
            renderItem(user)
        }
    }
}

/**
 * colleaguesPostsCount is inserted as the format argument of the get-started string and is shown
 * as given.
 */
@Composable
fun submissionEmptyView(colleaguesPostsCount: String) {
    // Background layer below the header; the column is drawn over it
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(id = R.dimen.submission_stats_header_size))
            .background(colorResource(id = R.color.submission_container_backgound))
            .verticalScroll(rememberScrollState())
    ) {
    }
    // This column starts 80.dp above the background's top edge, so the 183.dp image overlaps the
    // header boundary.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(top = dimensionResource(id = R.dimen.submission_stats_header_size) - 80.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        // The null contentDescription marks the image as decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(id = R.drawable.posting_first_time),
            contentDescription = null,
            modifier = Modifier.size(183.dp),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = stringResource(id = R.string.submit_your_first_post),
            color = Color.Black,
            fontSize = fontDimensionResource(R.dimen.submission_stats_info_text_main_size),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.submission_empty_start_margin),
                end = dimensionResource(id = R.dimen.submission_empty_end_margin)
            ),
            textAlign = TextAlign.Center,
        )
        // Limiting the width to 75% makes the longer text wrap into a narrower, centred block.
        Text(
            text = stringResource(id = R.string.submission_get_started, colleaguesPostsCount),
            color = colorResource(id = R.color.black_85_fade),
            fontSize = fontDimensionResource(R.dimen.submission_stats_info_text_additional_size),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth(0.75f)
                .padding(top = dimensionResource(id = R.dimen.submission_empty_top_margin)),
        )
    }
}

/**
 * Shimmer placeholders mirror the content layout: a round icon, a count block with a label block
 * under it, then three bars standing in for rows.
 */
@Composable
fun submissionLoadingView() {
    // Background layer below the header; the placeholders are drawn over it
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(id = R.dimen.submission_stats_header_size))
            .background(colorResource(id = R.color.submission_container_backgound))
            .testTag("loading_view")
    ) {
    }
    // This uses the same top offset as the content list so the placeholder circle sits where the
    // real icon will appear.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.7f)
            .background(Color.White)
            .padding(
                top = dimensionResource(id = R.dimen.submission_stats_header_size) -
                    dimensionResource(id = R.dimen.submission_stats_info_icon_size) / 2
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // One brush is shared by the grey placeholders; the circle gets its own shimmer brush
        // tinted with the primary colour.
        val brush = brushForShimmer()
        val primaryColor = AssetManager.getPrimaryColor(null)
        ConstraintLayout {
            val (icon, title, subtitle) = createRefs()
            Spacer(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(dimensionResource(id = R.dimen.submission_stats_info_icon_size))
                    .background(brushForShimmer(colorInt = primaryColor))
                    .constrainAs(icon) {
                        // The icon is pinned to the layout's top and centred horizontally.
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
            )
            Spacer(
                modifier = Modifier
                    .height(50.dp)
                    .width(60.dp)
                    .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                    .background(brush)
                    .constrainAs(title) {
                        // The title block is centred both ways in the layout, and the subtitle
                        // hangs directly below it.
                        centerTo(parent)
                    }
            )
            Spacer(
                modifier = Modifier
                    .height(20.dp)
                    .width(60.dp)
                    .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                    .background(brush)
                    .constrainAs(subtitle) {
                        top.linkTo(title.bottom)
                        centerHorizontallyTo(parent)
                    }
            )
        }
        // Each of the three bars is preceded by the same gap.
        Spacer(modifier = Modifier.height(getDimen(R.dimen.submission_empty_top_margin)))
        // Padding comes before fillMaxWidth, clip and background, so the shimmer fill is inset by
        // standard padding on both sides rather than spanning the full width.
        Spacer(
            modifier = Modifier
                .height(getDimen(R.dimen.submission_stats_empty_info_item_height))
                .padding(horizontal = getDimen(R.dimen.standard_padding))
                .fillMaxWidth()
                .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                .background(brush)
        )
        Spacer(modifier = Modifier.height(getDimen(R.dimen.submission_empty_top_margin)))
        Spacer(
            modifier = Modifier
                .height(getDimen(R.dimen.submission_stats_empty_info_item_height))
                .padding(horizontal = getDimen(R.dimen.standard_padding))
                .fillMaxWidth()
                .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                .background(brush)
        )
        Spacer(modifier = Modifier.height(getDimen(R.dimen.submission_empty_top_margin)))
        Spacer(
            modifier = Modifier
                .height(getDimen(R.dimen.submission_stats_empty_info_item_height))
                .padding(horizontal = getDimen(R.dimen.standard_padding))
                .fillMaxWidth()
                .clip(RoundedCornerShape(getDimen(R.dimen.micro_padding)))
                .background(brush)
        )
    }
}

/**
 * The tab's body under the pull-to-refresh: the stats box (placeholders while loading, the counts,
 * or the first-post invite) with its row of submission type buttons, marked where a draft is kept.
 */
@Composable
private fun renderContent(
    vmState: State<SubmissionUiState>,
    bottomSheetState: State<BottomSheetState>,
    clickHandler: SubmissionStatsViewClickHandler,
    hasDraft: MutableState<Boolean>
) {
    // The flag passed here is remembered at this call site, so it starts true and survives
    // recomposition without the caller owning it.
    SubmissionStatsBoxContent(vmState, remember { mutableStateOf(true) }, clickHandler, hasDraft)
}

/** The first user's round item: its count text and size come from the caller, which keeps them current. */
@Composable
private fun LazyItemScope.renderItem(
    statsList: List<SubmissionStatsResponse.User>,
    countSize: MutableState<TextUnit>,
    postsCount: MutableState<String>
) {
    // The states are passed through by reference, so when the caller's effect updates them, this
    // item recomposes with the new text and size.
    SubmissionContentItem(postsCount, statsList, countSize)
}

@Composable
private fun renderItem(user: SubmissionStatsResponse.User) {
    // Plain rows use a fixed 24.sp count size and never apply the above-999 switch that the first
    // item uses.
    renderStatsRow(user.count.toString(), user.description, 24.sp)
}

/** One stats row: the count in the condensed face, then what it counts. */
@Composable
private fun renderStatsRow(count: String, description: String, countSize: TextUnit) {
    Row(
        modifier = Modifier.padding(top = dimensionResource(R.dimen.activity_horizontal_margin)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The trailing space separates the number from the description that follows it in the same
        // row.
        Text(
            text = "$count ",
            color = colorResource(R.color.black_85_fade),
            fontSize = countSize,
            fontFamily = FontFamily(Font(DeviceFontFamilyName("sans-serif-condensed"), FontWeight.Normal))
        )
        Text(
            text = description,
            color = colorResource(R.color.black_85_fade),
            fontSize = fontDimensionResource(R.dimen.submission_stats_info_text_posts_count_additional_size)
        )
    }
}
