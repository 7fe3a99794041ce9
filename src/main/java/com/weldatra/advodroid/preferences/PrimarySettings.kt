/*
 * Renders a settings screen as a lazy list of sections, where each setting can carry a nested list
 * of assistant command rows. PrimarySettings collects the view model's uiState and hands it to
 * buildSettingsList, which emits one uppercase SectionHeader per section followed by one entry per
 * item. Each visible item is drawn by SettingItem, and any non-empty subItems list below it is
 * drawn by AssistantCommands as stacked AssistantCommandItem rows. Tapping a command row goes
 * through onItemClick to the row's action object, which checks the event queue before passing the
 * button's action to IActionNavigator.
 */
package com.weldatra.advodroid.preferences

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.ui.common.ISCTLCAction
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.fontDimensionResource
import com.weldatra.advodroid.util.getDimen

@Composable
fun AssistantCommandItem(
    itemDataModel: SCTLCItemDataModel,
    action: ISCTLCAction<ApiButtonModel>?,
    position: Int
) {
    val modifier = Modifier.fillMaxWidth()
    // clickableSingle comes before both padding calls, so the touch target and bounded ripple
    // cover the padded area of the full-width row, not just the icon and text.
    Row(
        modifier = modifier
            .then(Modifier
                .clickableSingle(
                    indication = ripple(bounded = true),
                    onClick = { onItemClick(itemDataModel, action, position) }
                )
                .padding(
                    vertical = getDimen(R.dimen.medium_padding),
                )
                .padding(
                    start = 18.dp,
                    end = getDimen(R.dimen.standard_padding)
                )
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The image is loaded from imageUrl and fills the placeholder colour until it arrives,
        // with a spinner in the loading slot. ContentScale.Crop fills the fixed icon-size box. A
        // null contentDescription marks the image as decorative.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(itemDataModel.imageUrl)
                .placeholder(R.color.article_card_overlay)
                .build(),
            contentDescription = null,
            modifier = Modifier.size(
                width = getDimen(R.dimen.assistant_menu_icon_size),
                height = getDimen(R.dimen.assistant_menu_icon_size)
            ),
            loading = {
                CircularProgressIndicator(
                    color = colorResource(R.color.primary_brand_press_color),
                    modifier = Modifier.size(
                        getDimen(R.dimen.progress_wheel_size),
                        getDimen(R.dimen.progress_wheel_size)
                    )
                )
            },
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text column all the width the icon leaves over, so long titles are
        // ellipsized instead of pushing the row wider.
        Column(
            modifier =
            Modifier
                .weight(1f)
                .wrapContentWidth(align = Alignment.Start)
                .padding(horizontal = getDimen(R.dimen.standard_padding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title renders as an empty line rather than collapsing, so the description
            // keeps its position under the spacer.
            Text(
                text = itemDataModel.title ?: "",
                modifier = Modifier.wrapContentWidth(align = Alignment.Start),
                color = Color(ContextCompat.getColor(LocalContext.current, R.color.grey_90)),
                fontSize = fontDimensionResource(R.dimen.text_size_smaller),
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1

            )
            Spacer(modifier = Modifier.height(getDimen(R.dimen.medium_upper_over_padding)))
            // Styled like the title but with light weight; it is also cut to one ellipsized line,
            // and null becomes an empty string.
            Text(
                text = itemDataModel.description ?: "",
                modifier = Modifier.wrapContentWidth(align = Alignment.Start),
                color = Color(ContextCompat.getColor(LocalContext.current, R.color.grey_90)),
                fontSize = fontDimensionResource(R.dimen.text_size_smaller),
                fontWeight = FontWeight.Light,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Does nothing when the item has no actionButton or no action is supplied; otherwise the button
 * and position are forwarded unchanged to onAction.
 */
fun onItemClick(
    itemDataModel: SCTLCItemDataModel,
    action: ISCTLCAction<ApiButtonModel>?,
    position: Int
) {
    itemDataModel.actionButton?.let { actionButton ->
        action?.onAction(actionButton, position)
    }
}

@Composable
fun AssistantCommands(commands: List<SCTLCItemDataModel>) {
    // The context is captured during composition, so the click callback can use it later without
    // reading a composition local.
    val context = LocalContext.current
    commands.forEach {
        // Each command gets its own anonymous action object, and the position passed is the
        // literal 0 for every row, so onAction cannot tell rows apart by position.
        AssistantCommandItem(it, object: ISCTLCAction<ApiButtonModel> {
            override fun onAction(actionButton: ApiButtonModel, position: Int) {
                // A button without an action makes the tap a no-op.
                if(actionButton.action != null) {
                    // Navigation only happens when shouldFire returns true for eventBrief; when it
                    // returns false the tap is dropped.
                    if (EventQueue.instance.shouldFire(EventQueue.eventBrief)) {
                        val action = actionButton.action
                        // A title is sent only for navigation actions. For any other action, or a
                        // navigation action with null navigation, the navigator receives null.
                        val actionTitle = if (actionButton.action.isNavigationAction) {
                            actionButton.action.navigation?.title
                        } else {
                            null
                        }
                        IActionNavigator.navigate(
                            context,
                            action,
                            actionTitle
                        )
                    }
                }
            }
        }, 0)
    }
}



@Composable
fun PrimarySettings(viewModel: PrimarySettingsViewModel) {
    // collectAsState recomposes this screen on each new uiState emission, rebuilding the whole
    // list from the current sections.
    val uiState by viewModel.uiState.collectAsState()

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        buildSettingsList(uiState, this)
    }
}

/**
 * Each section adds one header entry plus items.size item entries. For example, sections holding 3
 * and 2 items produce 2 + 5 = 7 lazy list entries. All item entries share a null contentType.
 */
private fun buildSettingsList(
    state: SettingsUiState,
    lazyListScope: LazyListScope
) {
    state.sections.forEach { (sectionTitle, items) ->

        /** Section Header (UPPERCASE) **/
        lazyListScope.item {
            SectionHeader(stringResource(sectionTitle))
        }

        /** Section Items **/
        lazyListScope.items(
            count = items.size,
            contentType = { null }
        ) { index ->
            val item = items[index]

            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // A hidden item still occupies its list slot, and its sub items below still
                // render, because only SettingItem is inside this check.
                if (item.visible) {
                    SettingItem(stringResource(item.titleRes),
                        icon = item.icon,
                        onClick = { item.onClick() })
                }

                // Sub Items
                val subItems = item.subItems.value
                // An empty list adds no command rows, so the column is empty when the item is also
                // hidden.
                if (subItems.isNotEmpty()) {
                    AssistantCommands(subItems)
                }
            }
        }
    }
}

@Composable
fun SectionHeader(title: String) {
    // Kotlin's uppercase() is locale-invariant, so headers use the same casing rules on every
    // device locale.
    Text(
        title.uppercase(),
        style = TextStyle(
            color = colorResource(R.color.black_20_fade),
            fontSize = 17.sp,
            fontFamily = FontFamily.SansSerif,
            letterSpacing = 0.sp
        ),
        modifier = Modifier
            .padding(top = getDimen(R.dimen.standard_padding))
            .padding(horizontal = getDimen(R.dimen.standard_padding))
    )
}

@Composable
fun SettingItem(title: String, icon: Int?, onClick: () -> Unit) {
    // The click handler is applied before padding, so the whole padded row is tappable. spacedBy
    // puts a gap only between children, so there is no leading gap when the icon is absent.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableSingle(
                indication = ripple(bounded = true),
                onClick = { onClick() }
            )
            .padding(vertical = getDimen(R.dimen.medium_upper_over_padding))
            .padding(horizontal = getDimen(R.dimen.standard_padding)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(getDimen(R.dimen.medium_upper_over_padding))
    ) {
        // With a null icon, only the text is shown, and it starts flush with the horizontal
        // padding.
        icon?.let {
            Icon(
                painter = painterResource(icon),
                contentDescription = title,
                modifier = Modifier.size(24.dp)
            )
        }

        Text(
            text = title,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
