/*
 * Builds the stats screen body as a full-width white box holding the state-dependent stats view,
 * with a horizontal row of stat type items drawn over it at the bottom centre. The row's bottom
 * padding is kept in offsetState. A LaunchedEffect recomputes it through updateLabel whenever
 * visibleState changes, so the row either clears the bottom navigation bar or drops to the edge.
 * The row items come from the shared SubmissionStatsFragment.statsItems list, and each is rendered
 * by SubmissionTypeItemContent with the same selectedPosition and clickHandler.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.submitcontent.model.SubmissionUiState

import com.weldatra.advodroid.R
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.submitcontent.SubmissionStatsFragment
import com.weldatra.advodroid.submitcontent.SubmissionStatsViewClickHandler
import com.weldatra.advodroid.util.getDimen

@Composable
fun SubmissionStatsBoxContent(
    statsState: State<SubmissionUiState>,
    visibleState: State<Boolean?>,
    clickHandler: SubmissionStatsViewClickHandler,
    selectedPosition: MutableState<Boolean>
) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White),
            contentAlignment = Alignment.Center
        ) {
            // Passes the UI state, five render lambdas and a false flag, and Render draws the
            // result. Because a Box draws later children on top, this view sits beneath the row.
            ComposableMultiStateView(
                statsState,
                {
                    SubmissionStatsCountContent(
                        uiState = statsState
                    ).renderStats()
                },
                { SubmissionStatsLambda1.renderStatsView() },
                { SubmissionStatsLambda2.renderStatsHeader() },
                {
                    SubmissionUserListContent(
                        uiState = statsState,
                    ).renderUserList()
                },
                { SubmissionStatsLambda3.renderEmpty() },
                false
            ).Render()

            // Keeps the row above the bottom navigation bar
            val bottomOffset = getDimen(R.dimen.bottom_navigation_height) +
                getDimen(R.dimen.standard_over_padding) +
                getDimen(R.dimen.standard_padding)

            // Seeded once with the full offset on first composition, and after that it changes
            // only through updateLabel. For example, with a 56 dp bar, 8 dp over padding and 16 dp
            // padding, the row starts 80 dp above the box's bottom.
            var offsetState = remember { mutableStateOf(bottomOffset) }

            // Keyed on the visibility value, so the effect runs on first composition and runs
            // again each time the value switches between true, false and null.
            LaunchedEffect(visibleState.value) {
                updateLabel(
                    visibleState = visibleState,
                    offsetState = offsetState,
                    defaultOffset = bottomOffset
                )
            }

            // The row is aligned to the bottom centre of the box, and its bottom padding is read
            // from offsetState. Every change made by updateLabel therefore recomposes the row at
            // its new height.
            LazyRow(
                modifier = Modifier
                    .padding(bottom = offsetState.value)
                    .align(alignment = Alignment.BottomCenter),
                horizontalArrangement = Arrangement.spacedBy(
                    space = getDimen(R.dimen.standard_padding)
                ),
                content = {
                    addStatItems(
                        selectedPosition = selectedPosition,
                        clickHandler = clickHandler,
                        listScope = this
                    )
                }
            )
        }
    }

/**
 * Adds one lazy row entry for each element of SubmissionStatsFragment.statsItems. Each entry
 * builds its own SubmissionTypeItemContent over the whole list and renders the element at its own
 * index. Every entry shares selectedPosition and clickHandler, so a change to the shared selection
 * state reaches them all.
 */
private fun addStatItems(
            selectedPosition: MutableState<Boolean>,
            clickHandler: SubmissionStatsViewClickHandler,
            listScope: LazyListScope,
        ) {

            val data = SubmissionStatsFragment.statsItems

            listScope.itemsIndexed(data) { index, item ->
                with(SubmissionTypeItemContent(data, selectedPosition, clickHandler)) { renderItem(index) }
            }
        }

/** The row sits above the bottom navigation bar while it shows (or is not known), at the bottom edge while it is hidden. */
private fun updateLabel(visibleState: State<Boolean?>, offsetState: MutableState<Dp>, defaultOffset: Dp) {
    offsetState.value = if (visibleState.value == false) 0.dp else defaultOffset
}
