/*
 * Draws one submission-type entry in a lazy list: a circular icon button with an uppercased label
 * beneath it, plus a small corner badge when that button has a draft. renderItem picks its button
 * from the shared list by index. Clicks go through a remembered SubmissionTypeClickAction to the
 * handler. The draft flag is read once when the item first composes and again by refreshDraftState
 * when the effect runs. The badge needs both the shared visibility flag and this button's draft
 * state to be true.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.submitcontent.SubmissionStatsViewClickHandler
import com.weldatra.advodroid.submitcontent.cards.SubmissionTypeButton
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.fontDimensionResource

/**
 * draftVisible is shared by every item this instance renders, so setting it to false hides all of
 * their badges at once.
 */
internal class SubmissionTypeItemContent(
    private val items: List<SubmissionTypeButton>,
    private val draftVisible: MutableState<Boolean>,
    private val handler: SubmissionStatsViewClickHandler
) {
    @Composable
    internal fun LazyItemScope.renderItem(itemIndex: Int) {
        // itemIndex must lie within items; an out-of-range index throws before anything is drawn.
        val button = items[itemIndex]
        Box(Modifier.testTag(button.type.tag)) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keyed on handler and button, so the same callback object survives recompositions
                // and is rebuilt only when either of them changes.
                val clickFn = remember(handler, button) { SubmissionTypeClickAction(handler, button) }
                // Modifier order matters here. The white circle and its 1dp border cover the full
                // button size, and the 10dp padding then insets the icon. The click area is that
                // padded inner region, not the whole circle.
                Image(
                    painter = painterResource(button.iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.submission_stats_info_action_button_size))
                        .testTag(stringResource(id = button.stringRes))
                        .background(Color.White, CircleShape)
                        .border(1.dp, colorResource(id = R.color.grey_5), CircleShape)
                        .padding(10.dp)
                        .clickableSingle(indication = ripple(bounded = false), onClick = clickFn),
                    contentScale = ContentScale.Fit
                )
                // Uses the same string resource as the icon's test tag, uppercased and centred
                // across the column's full width.
                Text(
                    text = stringResource(id = button.stringRes).uppercase(),
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.black_70_fade),
                    fontSize = fontDimensionResource(id = R.dimen.submission_stats_info_button_text_size),
                    textAlign = TextAlign.Center
                )
            }
            // remember has no key, so hasDraft is called once when the item enters composition.
            // After that the value changes only through the effect below.
            val draft =
                remember {
                    mutableStateOf(
                        button.hasDraft()
                    )
                }
            // Keyed on the MutableState object itself, not its value. The effect runs when the
            // item enters composition and restarts only if a different state instance is passed
            // in. Flipping draftVisible.value does not run it again.
            LaunchedEffect(draftVisible) {
                refreshDraftState(draft, button)
            }
            // With draftVisible false no badge shows, whatever the draft state. With it true, only
            // a button whose draft state is true gets one.
            if (draftVisible.value) {
                if (draft.value) {
                    // The badge colour is looked up from the current context each time the badge
                    // composes, then converted with Color.
                    val badgeColor = AssetManager.resolveBadgeColor(LocalContext.current)
                    // Drawn after the column inside the Box, so it sits on top of it at the
                    // top-end corner, inset 4dp.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .size(dimensionResource(id = R.dimen.half_padding))
                            .background(
                                Color(badgeColor),
                                shape = CircleShape
                            )
                    )
                }
            }
        }
    }
}
