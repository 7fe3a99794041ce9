/*
 * Renders one row of the notification center list, or a loading placeholder when the row has no
 * data yet. ProvideNotificationCenterCard picks what to draw and passes every argument on to
 * TasksItem unchanged. TasksItem keeps its own copies of the model's read flag, action labels and
 * completion flag. It refreshes those copies when the item changes or when an edit action arrives
 * through pairState. Taps are routed by onTasksItemClick. The content column's measured height is
 * stored in a MutableIntState and read back, so the coloured side bar is drawn at the same height.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.models.Avatar
import com.weldatra.advodroid.notificationcenter.models.NotificationDataModel
import com.weldatra.advodroid.notificationcenter.models.applyEditAction
import com.weldatra.advodroid.ui.common.clickableSingle

/**
 * Width of the unread side bar and of the spacer that takes its place once the item is read, so
 * the avatar keeps the same horizontal position in both states.
 */
private val indicatorSize = 8.dp

/**
 * Chooses the card for a list slot. All three content types currently share one card, and a null
 * item means the slot has no data yet, so the loading view is shown in its place.
 */
@Composable
internal fun ProvideNotificationCenterCard(
    item: NotificationDataModel?,
    showEditItem: Boolean,
    selectedItem: Boolean = false,
    type: ContentTypes,
    onItemSelected: (NotificationDataModel, Boolean) -> Unit,
    onItemClicked: (NotificationDataModel) -> Unit,
    pairState: Pair<EditActionType, List<String>>?
) {
    when (type) {
        ContentTypes.MESSAGES,
        ContentTypes.ACTIVITIES,
        ContentTypes.ARCHIVED -> {
            // TasksItem returns Unit, never null, so the elvis branch is reached only when item
            // itself is null.
            item?.let {
                TasksItem(
                    it,
                    showEditItem,
                    selectedItem,
                    onItemSelected,
                    onItemClicked,
                    pairState
                )
            } ?: MessageLoadingView()
        }
    }
}

/**
 * Draws a full notification card: selection checkbox, read indicator, avatar, sender, subject,
 * tag, time and grouped action labels.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun TasksItem(
    item: NotificationDataModel,
    showEditItem: Boolean,
    selectedItem: Boolean = false,
    onItemSelected: (NotificationDataModel, Boolean) -> Unit,
    onItemClicked: (NotificationDataModel) -> Unit,
    pairState: Pair<EditActionType, List<String>>?
) {
    val context = LocalContext.current
    // Starts false and is never set in this function. When true, the checkmark icon replaces the
    // avatar.
    val completeFlagState = remember { mutableStateOf(false) }
    // Mirrors item.isRead, not the edit-mode selection. True means read: grey background, no side
    // bar and a lighter font weight.
    val selectedState = remember { mutableStateOf(item.isRead) }
    // Maps each key to a list of label entries. The first entry of each list supplies the row's
    // colour and icon.
    val labelMapState = remember {
        mutableStateOf(item.actionLabels)
    }
    val completedState = remember { mutableStateOf<Boolean?>(item.isCompleted) }

    // The remember blocks have no keys, so they keep their first values. This effect re-seeds all
    // three copies whenever a different (non-equal) item arrives in the same slot.
    LaunchedEffect(item) {
        selectedState.value = item.isRead
        labelMapState.value = item.actionLabels
        completedState.value = item.isCompleted
    }

    // pairState pairs an edit action with a list of ids and runs again each time a new pair is
    // passed. If this item's id is listed, the action is applied to the model and all three copies
    // are re-read. Example: (CLEAR_LABELS, ["a1"]) with item.actionId "a1" and a different item.id
    // skips the first branch and only clears and refreshes the labels.
    LaunchedEffect(pairState) {
        pairState?.let {
            if (it.second.contains(item.id)) {
                item.applyEditAction(it.first)
                selectedState.value = item.isRead
                labelMapState.value = item.actionLabels
                completedState.value = item.isCompleted
            }
            // Matches on actionId, so clearing labels reaches every card that shares the listed
            // action, not only cards whose own id is listed. With CLEAR_LABELS, when both id and
            // actionId match, the action is applied twice.
            if (it.first == EditActionType.CLEAR_LABELS && it.second.contains(item.actionId)) {
                item.applyEditAction(it.first)
                labelMapState.value = item.actionLabels
            }
        }
    }
    // Holds the content column's height in pixels. It starts at 0, so the side bar has no height
    // until the first layout pass reports a size.
    val boxWidth = remember { mutableIntStateOf(0) }

    // The whole card surface is clickable, and its behaviour depends on edit mode; see
    // onTasksItemClick.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onTasksItemClick(showEditItem, onItemSelected, item, selectedItem, onItemClicked)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (selectedState.value) {
                        colorResource(R.color.grey_2)
                    } else {
                        Color.Unspecified
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Shown only in edit mode. The box reflects the caller's selectedItem, and a tap
            // reports the new checked value as is rather than toggling it here.
            if (showEditItem) {
                Checkbox(
                    checked = selectedItem,
                    onCheckedChange = {
                        onItemSelectedChanged(onItemSelected, item, it)
                    }
                )
            }
            // This block and the next are opposites, so at rest exactly one of them fills the
            // indicatorSize slot.
            AnimatedVisibility(visible = !selectedState.value) {
                val density = LocalDensity.current
                Box(
                    modifier = Modifier
                        .width(indicatorSize)
                        .height(with(density) { boxWidth.intValue.toDp() })
                        .background(Color(AssetManager.getPrimaryColor(context)))
                )
            }
            AnimatedVisibility(visible = selectedState.value) {
                Spacer(modifier = Modifier.width(indicatorSize))
            }
            // Local copy of the avatar, kept in step by the effect below whenever item.avatar
            // changes.
            val avatar: MutableState<Avatar?> =
                remember { mutableStateOf<Avatar?>(item.avatar) }
            LaunchedEffect(item.avatar) {
                avatar.value = item.avatar
            }
            Spacer(modifier = Modifier.width(8.dp))
            if (completeFlagState.value) {
                Icon(
                    modifier = Modifier.size(48.dp),
                    painter = painterResource(id = R.drawable.ic_checkmark_circle),
                    contentDescription = null,
                    tint = colorResource(id = R.color.blue_full_value)
                )
            } else {
                // Shows the placeholder colour while loading and the default avatar if the request
                // fails. The success slot draws the loaded image. The ImageLoader built here
                // registers ImageDecoderDecoder, which decodes through Android's ImageDecoder and
                // so also handles animated images.
                SubcomposeAsyncImage(
                    ImageRequest.Builder(context)
                        .data(avatar.value?.url)
                        .crossfade(250)
                        .placeholder(R.color.article_card_overlay)
                        .error(R.drawable.default_avatar)
                        .build(),
                    imageLoader = ImageLoader.Builder(context)
                        .components(
                            ComponentRegistry.Builder()
                                .apply { add(ImageDecoderDecoder.Factory()) }
                                .build()
                        )
                        .build(),
                    contentDescription = avatar.value?.altText,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(48.dp)
                        .then(if (avatar.value?.isSquare == false) Modifier.clip(CircleShape) else Modifier),
                    success = { SubcomposeAsyncImageContent() }
                )
            }
            // Takes the width left after the checkbox, bar and avatar, and is at least 80 dp tall.
            // onGloballyPositioned comes before padding, so the measured height includes the 16 dp
            // vertical padding and the side bar spans the whole card.
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 80.dp)
                    .onGloballyPositioned { coordinates ->
                        boxWidth.onCoordinatesChanged(coordinates)
                    }
                    .padding(horizontal = 12.dp, vertical = 16.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Weighted so the time text on the right keeps its natural width and the
                    // sender, subject and tag wrap or ellipsize instead.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .weight(1f),
                    ) {
                        // Null or empty senders are skipped. The check is isNotEmpty, so a sender
                        // made only of spaces is still shown.
                        item.sender?.takeIf { sender -> sender.isNotEmpty() }?.let { sender ->
                            Text(
                                text = sender,
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = if (selectedState.value) FontWeight.W400 else FontWeight.W500,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                color = colorResource(R.color.grey_90)
                            )
                        }
                        item.subject?.takeIf { subject -> subject.isNotEmpty() }?.let { subject ->
                            Text(
                                text = subject,
                                style = MaterialTheme.typography.bodyMedium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                color = colorResource(R.color.grey_90)
                            )
                        }
                        // A 4 dp grey bar is drawn behind the tag, and the 10 dp start padding
                        // keeps the text clear of it.
                        item.tag?.takeIf { tag -> tag.isNotEmpty() }?.let { tag ->
                            val color = colorResource(id = R.color.grey_10)
                            Text(
                                text = tag,
                                modifier = Modifier
                                    .drawBehind { drawIndicatorBackground(color) }
                                    .padding(start = 10.dp),
                                style = MaterialTheme.typography.bodyMedium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                color = colorResource(R.color.grey_90)
                            )
                        }
                    }
                    // A null time becomes an empty string, so the Text still takes part in the row
                    // layout.
                    Text(
                        text = item.time ?: "",
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = if (selectedState.value) FontWeight.W400 else FontWeight.W500,
                        color = colorResource(R.color.grey_60)
                    )
                }
                // The inner takeIf repeats the emptiness check. As a result, while this block
                // animates out after the labels were cleared, it draws nothing.
                AnimatedVisibility(visible = labelMapState.value.isNotEmpty()) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        labelMapState.value.takeIf { it.isNotEmpty() }?.let { map ->
                            Spacer(modifier = Modifier.height(8.dp))
                            // One row per key, in the map's own iteration order.
                            for (key in map.keys) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.Bottom,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // Uses the first entry's actionColor for every pill in the
                                    // row. It falls back to grey_90 when the key's list or that
                                    // field is null.
                                    val color = colorResource(
                                        id = map[key]?.get(0)?.actionColor
                                            ?: R.color.grey_90
                                    )
                                    FlowRow(
                                        modifier = Modifier.padding(end = 8.dp),
                                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                                        verticalArrangement = Arrangement.spacedBy(6.dp),
                                    ) {
                                        map[key]?.forEach { value ->
                                            Text(
                                                text = value.actionText,
                                                modifier = Modifier
                                                    .drawBehind {
                                                        // Corner radii of half the height give pill ends.
                                                        // For example, a pill 24 px tall gets 12 px radii.
                                                        drawRoundRect(
                                                            cornerRadius = CornerRadius(
                                                                x = size.height / 2,
                                                                y = size.height / 2
                                                            ),
                                                            color = color
                                                        )
                                                    }
                                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                                                color = colorResource(id = R.color.grey_90),
                                                style = MaterialTheme.typography.bodySmall
                                            )
                                        }
                                    }
                                    // Only the first entry's icon is drawn at the end of the row,
                                    // tinted with its iconColor or grey_90.
                                    map[key]?.get(0)?.actionIcon?.let { icon ->
                                        Icon(
                                            modifier = Modifier.size(20.dp),
                                            painter = painterResource(id = icon),
                                            contentDescription = null,
                                            tint = colorResource(id = map[key]?.get(0)?.iconColor ?: R.color.grey_90)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * In edit mode a tap sends the negation of selectedItem, so a selected row is reported as (model,
 * false). Outside edit mode the tap opens the item.
 */
internal fun Modifier.onTasksItemClick(
    showEditItem: Boolean,
    onSelectedItemChange: (NotificationDataModel, Boolean) -> Unit,
    model: NotificationDataModel,
    selectedItem: Boolean,
    onItemClick: (NotificationDataModel) -> Unit
) = this.clickableSingle(
    indication = ripple()
) {
    if (showEditItem) {
        onSelectedItemChange(
            model,
            !selectedItem
        )
    } else {
        onItemClick(model)
    }
}

/**
 * Passes the checkbox's new value straight to the callback, unlike a card tap, which inverts the
 * caller's selectedItem.
 */
internal fun onItemSelectedChanged(
    onSelectedItemChange: (NotificationDataModel, Boolean) -> Unit,
    model: NotificationDataModel,
    selectedItem: Boolean
) {
    onSelectedItemChange(model, selectedItem)
}

// Stores the measured content height so the side indicator can match it.
internal fun MutableIntState.onCoordinatesChanged(it: LayoutCoordinates) {
    this.intValue = it.size.height
}

// Draws a vertical bar along the left edge.
internal fun DrawScope.drawIndicatorBackground(color: Color) {
    // Converts 4 dp to pixels with the draw scope's density. The stroke is centred on x = 0 and
    // runs the full height of the tagged text.
    val strokeWidth = 4.dp.toPx()
    drawLine(
        color = color,
        start = Offset(0f, 0f),
        end = Offset(0f, size.height),
        strokeWidth = strokeWidth
    )
}
