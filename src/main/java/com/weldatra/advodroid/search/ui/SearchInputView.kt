/*
 * Draws a single-line search field whose text is owned by the caller: each edit goes out through
 * onSearchTextChange, and searchText comes back in as the shown value. One interaction source
 * feeds both the field and its decoration box, and focus is read from it. An effect combines focus
 * and blankness into one flag and reports that flag only when it changes. A search fires from the
 * keyboard's Search action or from a tap on the default trailing icon, and both paths hide the
 * keyboard first.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.borderlessClickable
import com.weldatra.advodroid.util.clearFocusOnKeyboardDismiss

/**
 * onFocusChange defaults to a no-op, so callers that ignore the flag need not pass it; despite its
 * name, it receives the combined focused-or-blank value, not focus alone.
 */
@Composable
fun SearchInputView(
    searchText: String,
    searchHintText: String,
    onSearchTextChange: (String) -> Unit,
    onSearchClicked: () -> Unit,
    onFocusChange: (isFocused: Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    // The same remembered source goes to BasicTextField and to the decoration box, so the focus
    // read below and the decoration's focus styling always agree; a new source on each
    // recomposition would lose focus tracking.
    val interactionSource = remember { MutableInteractionSource() }
    val keyboardController = LocalSoftwareKeyboardController.current

    val isFocused by interactionSource.collectIsFocusedAsState()

    // Holds the last value sent to onFocusChange and starts false, so a first composition with
    // blank text sends true at once.
    val showClear = remember { mutableStateOf(false) }
    LaunchedEffect(isFocused, searchText) {
        // Unfocused with "abc" gives false; focusing gives true; typing while focused stays true;
        // leaving focus with blank text also stays true.
        val showValue = isFocused || searchText.isBlank()

        // This guard means the effect, which restarts on every keystroke, only calls onFocusChange
        // when the flag actually flips.
        if (showClear.value != showValue) {
            showClear.value = showValue
            onFocusChange.invoke(showClear.value)
        }
    }

    // The caller's modifier comes first in the chain, so its settings apply before the fixed
    // width, the 36dp height and the border.
    BasicTextField(
        value = searchText,
        onValueChange = onSearchTextChange,
        modifier =
            modifier
                .fillMaxWidth()
                .height(36.dp)
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.grey_20),
                    shape = RoundedCornerShape(4.dp),
                ).clearFocusOnKeyboardDismiss(),
        textStyle = MaterialTheme.typography.body1,
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search,
            ),
        keyboardActions =
            KeyboardActions(
                onSearch = {
                    keyboardController?.hide()
                    onSearchClicked.invoke()
                },
            ),
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = searchText,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = {
                    Text(
                        text = searchHintText,
                        color = colorResource(R.color.grey_50),
                    )
                },
                leadingIcon =
                    if (leadingIcon != null && searchText.isBlank()) {
                        {
                            // The default search icon appears in the leading slot only when a
                            // custom icon is supplied and the text is blank; it has no content
                            // description, so it is decorative.
                            Icon(
                                Icons.Rounded.Search,
                                contentDescription = null,
                                tint = colorResource(R.color.grey_50),
                            )
                        }
                    } else {
                        // A null slot leaves no space for a leading icon once text is entered.
                        null
                    },
                trailingIcon = {
                    // A provided icon replaces the default search icon
                    if (leadingIcon != null) {
                        // The supplied composable fills the trailing slot, and this branch
                        // attaches no search click, so any tap handling has to come from that
                        // composable.
                        leadingIcon()
                    } else {
                        // Otherwise use the default search icon
                        Icon(
                            Icons.Rounded.Search,
                            contentDescription = "Search icon",
                            modifier =
                                Modifier
                                    .padding(horizontal = 8.dp)
                                    .size(20.dp)
                                    .borderlessClickable {
                                        // Hiding the keyboard before the callback matches the IME
                                        // Search path, so both triggers end in the same state.
                                        keyboardController?.hide()
                                        onSearchClicked.invoke()
                                    }
                                    .testTag("searchIconTestTag"),
                            tint = colorResource(R.color.grey_90),
                        )
                    }
                },
                colors =
                    TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                    ),
                contentPadding =
                    TextFieldDefaults.textFieldWithoutLabelPadding(
                        top = 0.dp,
                        bottom = 0.dp,
                    ),
            )
        },
    )
}
