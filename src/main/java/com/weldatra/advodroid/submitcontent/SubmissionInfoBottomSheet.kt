/*
 * Shows a bottom sheet of short-list card sections over caller-supplied content, driven by one map
 * from section type to items. The sheet's peek height comes from that map, and vertical drags on
 * the content expand or collapse the sheet through the shared scaffold state. SubmissionCardsList
 * draws each non-empty section of the same map as one card view in a list with a capped height.
 */
package com.weldatra.advodroid.submitcontent

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel
import com.weldatra.advodroid.submitcontent.ui.ShortListCardsView
import com.weldatra.advodroid.util.getDimen
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubmissionInfoBottomSheet(
    bottomSheetState: State<Map<ApplicationConstants.ShortListType, List<Any>>>,
    onItemClick: (ShortListCardDataModel, Int) -> Unit,
    onSeeAllClick: (Context, ApplicationConstants.ShortListType) -> Unit,
    clickHandler: UploadingContentCardClickHandler?,
    content: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed,
        ),
    )
    // Base peek height, the sum of three dimension resources.
    val calculatedHeight =
        getDimen(R.dimen.profile_width_like) + getDimen(R.dimen.standard_over_padding) +
            getDimen(R.dimen.bottom_navigation_height)
    // The peek height is chosen from the map. An empty map gives 0.dp, so no part of the sheet
    // shows. A map whose UPLOAD_IN_PROGRESS entry is missing or empty gives the base height. Any
    // other map gives the base height plus 60.dp. A map holding only empty lists is still not
    // empty, so it gets the base height.
    val sheetHeight: Dp = when {
        bottomSheetState.value.isEmpty() -> {
            0.dp
        }
        bottomSheetState.value[ApplicationConstants.ShortListType.UPLOAD_IN_PROGRESS]
            .isNullOrEmpty() -> {
            (calculatedHeight)
        }
        else -> {
            calculatedHeight + 60.dp
        }
    }
    // Wrapping the height in a State lets the remembered drag handler read the current height when
    // a drag happens. The handler keeps this same State object across recompositions.
    val sheetPeekHeight = rememberUpdatedState(sheetHeight)
    val bottomSheetShape =
        RoundedCornerShape(topStart = getDimen(R.dimen.medium_padding), topEnd = getDimen(R.dimen.medium_padding))
    val scaffoldModifier = Modifier
        .background(Color.White)
    BottomSheetScaffold(
        modifier = scaffoldModifier,
        sheetContent = {
            SubmissionCardsList(
                state = bottomSheetState,
                onItemClick = onItemClick,
                onSeeAllClick = onSeeAllClick,
                clickHandler = clickHandler,
            )
        },
        scaffoldState = bottomSheetScaffoldState,
        sheetShape = bottomSheetShape,
        sheetBackgroundColor = colorResource(id = R.color.submission_container_backgound),
        sheetPeekHeight = sheetPeekHeight.value,
        backgroundColor = Color.White,
    ) {
        // Updated with the touch area's height in pixels on every drag event.
        val pointerInputAreaHeight = remember { mutableFloatStateOf(0f) }
        val contentOffsetState = remember { mutableFloatStateOf(0f) }
        val scaffoldContentModifier = Modifier
            .semantics {
                testTag = "bottom_sheet"
            }
        // The handler is keyed on stable objects, so it is normally built once. Changes to the
        // peek height reach it only through sheetPeekHeight.value.
        val bottomSheetDragHandler: suspend PointerInputScope.() -> Unit = remember(
            sheetPeekHeight,
            bottomSheetScaffoldState,
            coroutineScope,
        ) {
            {
                // Dragging the content up expands the sheet, dragging it down collapses it.
                detectVerticalDragGestures(onDragStart = { contentOffsetState.floatValue = 0f }) { change, dragAmount ->
                    change.consume()
                    // size is the pixel size of the element this pointerInput is attached to.
                    pointerInputAreaHeight.floatValue = size.height.toFloat()
                    // The offset is a running total within the current drag, reset when a drag
                    // starts. Its sign picks expand or collapse.
                    contentOffsetState.floatValue += dragAmount
                    // While the peek height is 0.dp, drags do nothing, so a sheet with nothing to
                    // show can't be dragged open.
                    if (sheetPeekHeight.value > 0.dp) {
                        // Negative means upward in screen pixels. For example, a drag of -30 then
                        // +10 totals -20, so it still expands. Every drag event launches a fresh
                        // expand or collapse coroutine, not just the first event of a drag.
                        if (contentOffsetState.floatValue < 0f) {
                            coroutineScope.launch {
                                bottomSheetScaffoldState.bottomSheetState.expand()
                            }
                        } else {
                            coroutineScope.launch {
                                bottomSheetScaffoldState.bottomSheetState.collapse()
                            }
                        }
                    }
                }
            }
        }

        // Keyed on Unit, the gesture block is not restarted on recomposition. It keeps the handler
        // it first received.
        Scaffold(
            modifier = scaffoldContentModifier.pointerInput(Unit, bottomSheetDragHandler),
            backgroundColor = Color.White,
        ) {
            content()
        }
    }
}

/**
 * Renders the same section map as the sheet body. A null map value draws nothing.
 */
@Composable
fun SubmissionCardsList(
    state: State<Map<ApplicationConstants.ShortListType, List<Any>>?>,
    onItemClick: (ShortListCardDataModel, Int) -> Unit,
    onSeeAllClick: (Context, ApplicationConstants.ShortListType) -> Unit,
    clickHandler: UploadingContentCardClickHandler?,
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Caps the list at 88% of the screen height in dp, so an 800dp screen allows at most 704dp.
    // Longer content scrolls inside the LazyColumn.
    val maxHeight = (screenHeight * .88).toInt().dp
    // Bottom padding equals the bottom navigation height plus double padding.
    val heightForTabsAndPadding = getDimen(R.dimen.bottom_navigation_height).plus(getDimen(R.dimen.double_padding))
    // Sections with empty lists are dropped. The rest become (type, items) pairs in the map's
    // iteration order, which sets the order the sections appear in.
    val shortDataList = state.value?.filter { it.value.isNotEmpty() }?.toList()
    if (shortDataList != null) {
        LazyColumn(
            modifier = Modifier
                .heightIn(max = maxHeight)
                .padding(
                    top = getDimen(R.dimen.submission_stats_resent_activity_list_paddint_top),
                    bottom = heightForTabsAndPadding,
                ),
            verticalArrangement = Arrangement.spacedBy(getDimen(R.dimen.standard_medium_padding)),
        ) {
            // The pair's key becomes the card section and its list becomes the card items. The
            // cast is unchecked, so the items must already be ShortListCardDataModel instances.
            itemsIndexed(shortDataList) { _, data ->
                @Suppress("UNCHECKED_CAST")
                ShortListCardsView(
                    cardSection = data.first,
                    cardItems = data.second as List<ShortListCardDataModel>,
                    onItemClick = onItemClick,
                    onSeeAllClick = onSeeAllClick,
                    handler = clickHandler,
                )
            }
        }
    }
}
