/*
 * Renders a vertical, scrollable list of shortcut rows from the view model's UI state, each with
 * an image, a bold title and a faded description. AllShortcutsList collects the state flow and
 * fills a LazyColumn through addShortcutItems, which emits one ShortcutItem per entry along with
 * its position. A tap on a row goes to onShortcutClick, which passes the item's action button and
 * that position to the optional handler.
 */
package com.weldatra.advodroid.assistantredux.search

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.content.ContextCompat

import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest

import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.ui.common.ISCTLCAction
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.fontDimensionResource
import com.weldatra.advodroid.util.getDimen

@Composable
fun AllShortcutsList(viewModel: AllTlcLinksViewModel, action: ISCTLCAction<ApiButtonModel>?) {
    // Collecting the StateFlow recomposes this list whenever the view model publishes a new state,
    // and its current value is ready on the first frame.
    val uiState by viewModel.uiState.collectAsState()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The lazy column composes only the rows that are on screen, so long lists stay cheap.
        LazyColumn(content = { addShortcutItems(uiState, action) })
    }
}

fun LazyListScope.addShortcutItems(
    uiState: AllTlcUiState,
    action: ISCTLCAction<ApiButtonModel>?
) {
    // The index is the row's position in uiState.items for this composition, and it is carried
    // down so the handler can learn which row was tapped.
    itemsIndexed(uiState.items) { index: Int, item: SCTLCItemDataModel ->
        ShortcutItem(item, action, index)
    }
}

@Composable
fun ShortcutItem(
    item: SCTLCItemDataModel,
    action: ISCTLCAction<ApiButtonModel>?,
    index: Int
) {
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxHeight()
            .clickableSingle(indication = ripple(true)) {
                onShortcutClick(item, action, index)
            }
            .padding(
                horizontal = getDimen(id = R.dimen.standard_padding),
                vertical = getDimen(id = R.dimen.medium_padding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon is a square whose width and height come from the same dimension, clipped to
        // rounded corners, and Crop fills that square without distorting the image.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(context)
                .data(item.imageUrl)
                .placeholder(R.color.article_card_overlay)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(
                    getDimen(id = R.dimen.assistant_resource_icon_size),
                    getDimen(id = R.dimen.assistant_resource_icon_size)
                )
                .clip(RoundedCornerShape(getDimen(id = R.dimen.mini_half_padding))),
            contentScale = ContentScale.Crop,
            loading = { },
        )


        // weight(1f) gives the text column all the width left over after the icon, and its
        // contents are centred within that width.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(
                    horizontal = getDimen(id = R.dimen.standard_padding)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null title is shown as empty text so the row keeps its layout, and a long title is
            // cut to one line with an ellipsis.
            Text(
                text = item.title ?: "",
                color = Color(
                    androidx.core.content.ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                ),
                fontSize = fontDimensionResource(id = R.dimen.text_size_small),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = item.description ?: "",
                color = Color(
                    ContextCompat.getColor(
                        context,
                        R.color.black_70_fade
                    )
                ),
                fontSize = fontDimensionResource(id = R.dimen.text_size_smaller),
                modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

// Forwards the item's action button to the handler, if both are present
private fun onShortcutClick(
    item: SCTLCItemDataModel,
    action: ISCTLCAction<ApiButtonModel>?,
    index: Int
) {
    // A tap does nothing when the item has no action button or when no handler was supplied.
    if (item.actionButton != null) {
        action?.onAction(
            item = item.actionButton,
            position = index
        )
    }
}
