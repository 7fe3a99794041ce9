/*
 * Builds a Compose screen for picking channels or topics: an app bar, a search field capped in
 * length, and a list area that shows a spinner, an empty message or rows, depending on the channel
 * list in the UI state. ChannelSelectionLayout wraps ChannelsList, which hands the loaded list to
 * addChannelItems; items of type 0 become uppercase section headers and all others become
 * ChannelSelectionItem rows. Search text lives in locally remembered state, and each accepted edit
 * is also forwarded to onSearchInput. A row's checkbox shows whatever Boolean onItemClicked
 * returns, so the caller decides the checked value after every tap.
 */
package com.weldatra.advodroid.submitcontent.channelselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.weldatra.advodroid.R
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.SCAppBar
import com.weldatra.advodroid.util.dimenResource
import com.weldatra.advodroid.util.ui.UtilColor

import java.util.Locale

/**
 * Holds no state of its own. The scroll state, the UI state and the callbacks all come from the
 * caller; onBackPressed and onDoneClicked go only to the app bar, and everything else is passed on
 * to ChannelsList.
 */
@Composable
fun ChannelSelectionLayout(
    scrollState: LazyListState,
    uiState: State<ChannelSelectionUiState>,
    isTopic: Boolean,
    onBackPressed: () -> Unit,
    onDoneClicked: () -> Unit,
    onItemClicked: (ChannelSelectionModel, Int) -> Boolean,
    onSearchInput: (String) -> Unit
) {
    // The same isTopic flag also chooses the search placeholder and the empty-list text in
    // ChannelsList, so one flag switches the whole screen between topic and channel wording.
    val title = if (isTopic) R.string.submission_topic_selection_dialog_title
    else R.string.submission_channel_selection_dialog_title

    // The innerPadding from the Scaffold is applied to the list so that its content starts below
    // the top bar instead of underneath it.
    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            SCAppBar(
                Modifier.fillMaxWidth(),
                stringResource(title),
                onBackPressed,
                onDoneClicked,
                R.string.done
            )
        },
        content = { innerPadding ->
            ChannelsList(
                modifier = Modifier
                    .padding(innerPadding),
                isTopic = isTopic,
                scrollState = scrollState,
                uiState = uiState,
                onItemClicked = onItemClicked,
                onSearchInput = onSearchInput
            )
        }
    )
}

@Composable
fun ChannelsList(
    modifier: Modifier,
    isTopic: Boolean,
    scrollState: LazyListState,
    uiState: State<ChannelSelectionUiState>,
    onItemClicked: (ChannelSelectionModel, Int) -> Boolean,
    onSearchInput: (String) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(0.dp)
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The search text is kept here rather than in uiState. remember keeps it across
        // recompositions, but it starts empty again whenever this composable re-enters
        // composition.
        val searchState = remember { mutableStateOf("") }
        // The field shows only what onSearchTextChanged has accepted. If an edit is rejected, the
        // state is left unchanged and the field keeps showing the previous text.
        TextField(
            value = searchState.getSearchText(),
            onValueChange = {
                onSearchTextChanged(it, searchState, onSearchInput)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimenResource(R.dimen.standard_padding)),
            placeholder = {
                Text(
                    text = if (isTopic) stringResource(id = R.string.search_topics) else
                        stringResource(id = R.string.search_channels)
                )
            },
            leadingIcon = {
                Icon(Icons.Filled.Search, contentDescription = null)
            },
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.Black,
                backgroundColor = Color.White,
                placeholderColor = colorResource(R.color.black_85_fade),
                cursorColor = colorResource(R.color.black_85_fade),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                leadingIconColor = Color.Black
            )
        )
        // no padding divider
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(R.color.light_grey),
                            colorResource(R.color.default_bg_color)
                        )
                    )
                )
        )

        // A null list means the channels have not loaded yet, while an empty list means there is
        // nothing to show. Binding the list with val in the when subject lets the else branch use
        // it as non-null.
        when (val channelsResource = uiState.value.channels) {
            // channels not loaded yet
            null -> {
                Box(
                    modifier = Modifier.padding(dimenResource(R.dimen.standard_padding)).fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(20.dp),
                        color = Color.Gray,
                        strokeWidth = 3.dp
                    )
                }
            }
            else -> {
                // This branch is also reached when a search matches nothing, in which case the
                // no-topics or no-channels message replaces the list.
                if (channelsResource.isEmpty()) {
                    Text(
                        text = if (isTopic) stringResource(id = R.string.search_no_topics) else
                            stringResource(id = R.string.search_no_channels),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimenResource(R.dimen.standard_padding)),
                        color = Color.Black,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6.copy(
                            fontWeight = FontWeight.Light,
                            fontFamily = FontFamily.SansSerif
                        )
                    )
                } else {
                    // The LazyColumn uses the caller's scrollState, so the caller owns the scroll
                    // position and can read or restore it.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = scrollState
                    ) {
                        addChannelItems(
                            channelsResource,
                            onItemClicked
                        )
                    }
                }
            }
        }
    }
}

private fun MutableState<String>.getSearchText(): String = value

private fun setSearchText(state: MutableState<String>, text: String) {
    state.value = text
}

/**
 * Stores the new text locally first and then reports it through onSearchInput. Rejected input does
 * neither, so the local text and the reported search stay in step.
 */
private fun onSearchTextChanged(
    it: String,
    state: MutableState<String>,
    onSearchInput: (String) -> Unit
) {
    // Input longer than 10 characters is dropped whole, not truncated. For example, with
    // "abcdefghij" in the field, typing an 11th character leaves the field at 10 characters and
    // calls no callback. Pasting a 12-character string is ignored entirely.
    if (it.length <= 10) {
        setSearchText(state, it)
        onSearchInput(it)
    }
}

// lazy column channel selection content
private fun LazyListScope.addChannelItems(
    channelList: List<ChannelSelectionModel>,
    onItemClicked: (ChannelSelectionModel, Int) -> Boolean
) {
    // The index from itemsIndexed is the position in the full list, headers included, and it is
    // the index later passed to onItemClicked. For [header, channelA, channelB], channelA receives
    // index 1, not 0.
    this.itemsIndexed(
        channelList
    ) { index, item ->
        when (item.type) {
            // Items of type 0 are section headers built from sectionNameResId. Locale.ROOT makes
            // the uppercasing independent of the device locale, so letters such as i are not
            // mapped by language-specific rules.
            0 -> {
                val section = stringResource(item.sectionNameResId).uppercase(Locale.ROOT)
                Text(
                    text = section,
                    modifier = Modifier
                        .background(colorResource(R.color.channels_category_background_color))
                        .padding(vertical = dimenResource(R.dimen.channel_selection_category_top_padding))
                        .padding(start = dimenResource(R.dimen.margin_start_channel_selection)),
                    style = MaterialTheme.typography.h5.copy(
                        fontFamily = FontFamily.SansSerif
                    ),
                    color = colorResource(R.color.channel_selection_section_color)
                )
            }
            else -> {
                // Any type other than 0 is drawn as a selectable row, together with its position
                // in the whole list.
                ChannelSelectionItem(
                    index,
                    item,
                    onItemClicked
                )
            }
        }
    }
}

@Composable
fun ChannelSelectionItem(
    index: Int,
    item: ChannelSelectionModel,
    onItemClicked: (ChannelSelectionModel, Int) -> Boolean
) {
    val context = LocalContext.current

    val channel = item.channel

    // An item without a channel emits nothing and takes up no space. The checked state below is
    // keyed on item, so a different item object at this position starts again from its own
    // isChecked() value instead of keeping the old one.
    if (channel != null) {
        // the checked state is whatever onItemClicked reports back
        val checkedState = remember(item) { mutableStateOf(item.isChecked()) }

        // The whole row is clickable, and the Checkbox's onCheckedChange calls the same callback.
        // Either tap stores onItemClicked's return value as the checked state, and the Boolean
        // that Checkbox proposes is ignored. If the callback returns the old value, for example
        // when a selection is refused, the box does not change.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableSingle(indication = ripple(bounded = true), onClick = {
                    checkedState.value = onItemClicked(item, index)
                })
                .padding(dimenResource(R.dimen.standard_padding)),
            verticalAlignment = Alignment.Top
        ) {
            Checkbox(
                checked = checkedState.value,
                onCheckedChange = { checkedState.value = onItemClicked(item, index) }
            )

            // weight(1f) gives the text column all the width left over after the checkbox and the
            // fixed-size image, so long names wrap instead of pushing the image off the row.
            Column(
                modifier = Modifier
                    .weight(1.0F)
                    .padding(start = dimenResource(R.dimen.standard_padding))
            ) {
                // A null name or description is shown as an empty Text, which keeps the row layout
                // the same for every channel.
                Text(
                    text = channel.name ?: "",
                    color = Color.Black,
                    style = MaterialTheme.typography.h5.copy(
                        fontFamily = FontFamily.SansSerif
                    )
                )
                Text(
                    text = channel.description ?: "",
                    color = colorResource(R.color.black_85_fade),
                    style = MaterialTheme.typography.h6.copy(
                        fontFamily = FontFamily.SansSerif
                    )
                )
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_group),
                        contentDescription = null,
                        tint = colorResource(R.color.black_85_fade),
                        modifier = Modifier.size(size = Dp(16F))
                    )
                    // The follower count is shown through toString with no grouping or
                    // abbreviation, beside a 16 dp group icon.
                    Text(
                        text = channel.followerCount.toString(),
                        color = colorResource(R.color.black_85_fade),
                        style = MaterialTheme.typography.h6.copy(
                            fontFamily = FontFamily.SansSerif
                        ),
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }
            }
            // The image request loads croppedBackgroundImageUrl. LocalContext.current here is the
            // same context already held in context above.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(channel.croppedBackgroundImageUrl)
                .build()
            // The background colour is painted in the same rounded shape behind the image, so it
            // shows while the image loads or where it is missing. It comes from
            // UtilColor.parseColorOrDefault with channel.backgroundColor, R.color.grey and
            // context. The clip after the background rounds the image itself to match.
            AsyncImage(
                model = request,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .background(
                        color = Color(
                            UtilColor.parseColorOrDefault(
                                channel.backgroundColor,
                                R.color.grey,
                                context
                            )
                        ),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .width(dimenResource(R.dimen.channel_selection_image_width))
                    .height(dimenResource(R.dimen.channel_selection_image_height))
            )
        }
    }
}
