package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.search.ui.SearchInputView
import com.weldatra.advodroid.util.borderlessClickable

// Search header: the search input (hidden for archived notifications), a filter icon and
// either the more-menu icon or the mark-as icon.
@Composable
fun NotificationCenterSearchHeader(
    modifier: Modifier = Modifier,
    searchText: String,
    onSearchTextChange: (String) -> Unit,
    onSearchClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onSelectClicked: () -> Unit,
    onMarkAsClicked: () -> Unit,
    onSearchClean: () -> Unit,
    showClear: Boolean,
    uiState: UiStates,
) {

    // The opt-in covers the experimental keyboard-controller API. The controller can be null,
    // which is why it is called with ?. below.
    @OptIn(ExperimentalComposeUiApi::class)
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
    ) {
        // Archived notifications get no search input. The icon row is then the only child and sits
        // at the start of the outer Row.
        if (uiState != UiStates.ARCHIVED) {
            SearchInputView(
                value = searchText,
                placeHolder = stringResource(id = R.string.assistant_search_hint),
                onValueChange = {
                    onSearchTextChange(it)
                },
                onSearchClick = { onSearchClicked() },
                onFocusChange = {},
                modifier = Modifier
                    .testTag("notifCenterSearchInputView")
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                trailingIcon = {
                    AnimatedVisibility(
                        visible = searchText.isNotBlank() || showClear,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // Clearing resets the query through the caller first, then drops focus and
                        // hides the keyboard so the field does not stay active after it is
                        // emptied.
                        IconButton(
                            onClick = {
                                onSearchClean(); focusManager.clearFocus();keyboardController?.hide()
                            },
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_clear), // "x" icon
                                contentDescription = "Clear Search",
                                tint = colorResource(id = R.color.black)
                            )
                        }
                    }
                }
            )
        }
        // This inner Row has no weight of its own. The search field's weight(1f) takes the
        // remaining width and pushes these icons to the right edge.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_filter_list),
                contentDescription = null,
                tint = colorResource(id = R.color.grey_60),
                modifier = Modifier
                    .size(24.dp)
                    .borderlessClickable {
                        // Every header action goes through HideKeyboardAndRun with the same
                        // controller, so the filter, menu and mark-as taps all behave alike.
                        HideKeyboardAndRun(keyboardController) { onFilterClicked() }
                    }
                    .testTag("searchHistoryFilterIcon")
            )
            Spacer(modifier = Modifier.width(8.dp))
            Divider(
                color = colorResource(id = R.color.grey_10),
                modifier = Modifier
                    .height(24.dp)
            )
            // The matching 8dp spacers on either side keep the divider centred between the filter
            // icon and the trailing icon.
            Spacer(modifier = Modifier.width(8.dp))
            // The more-menu icon shows only in the COMMON state while showClear is false. Any
            // other state, ARCHIVED included, or a true showClear, shows the mark-as icon instead.
            if (uiState == UiStates.COMMON && !showClear) {
                Icon(
                    imageVector = Icons.Rounded.MoreVert,
                    contentDescription = null,
                    tint = colorResource(id = R.color.grey_60),
                    modifier = Modifier
                        .testTag("notifCenterMoreMenuTestTag")
                        .size(24.dp)
                        .borderlessClickable { HideKeyboardAndRun(keyboardController) { onSelectClicked() } }
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.ic_mark_as),
                    contentDescription = null,
                    tint = colorResource(id = R.color.grey_60),
                    modifier = Modifier
                        .size(24.dp)
                        .borderlessClickable { HideKeyboardAndRun(keyboardController) { onMarkAsClicked() } }
                )
            }
        }
    }
}
