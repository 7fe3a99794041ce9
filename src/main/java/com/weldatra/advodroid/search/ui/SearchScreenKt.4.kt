@file:JvmName("SearchScreenKt")

package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.search.models.SearchCategory

@Composable
internal fun ChipGroupSingleLine(
    chips: List<SearchCategory> = emptyList(),
    selectedCategory: SearchCategory? = null,
    onCategorySelected: (SearchCategory) -> Unit = {},
    paidEnabled: Boolean = false,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Draws the row 8dp higher without changing its measured size, so it can overlap content above
    // it.
    val modifier = Modifier.offset(y = (-8).dp)
    val listState = rememberLazyListState()
    // Falls back to the first chip when nothing is selected or the selection is not in the list,
    // so the row then scrolls to the start.
    val selectedIndex =
        if (selectedCategory != null && chips.contains(selectedCategory)) {
            chips.indexOf(selectedCategory)
        } else {
            0
        }
    // Bring the selected chip into view whenever the selection changes.
    LaunchedEffect(selectedIndex) {
        // Keyed on the index, so a new selection at the same position does not scroll again.
        listState.scrollToItem(selectedIndex)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyRow(
            modifier = Modifier.testTag("searchFilterChipsTestTag"),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            addChipGroupItems(
                chips,
                selectedCategory,
                keyboardController,
                onCategorySelected,
                paidEnabled,
                this,
            )
        }
    }
}
