package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.search.SearchViewModel
import com.weldatra.advodroid.search.models.SearchCategory
import com.weldatra.advodroid.util.borderlessClickable
import com.weldatra.advodroid.util.noRippleClickable

/**
 * Header row: the search field, plus a filter icon with a count badge only when the view model
 * reports filters and the filter sheet is closed.
 */
@Composable
fun SearchScreenHeader(
    searchText: String,
    viewModel: SearchViewModel,
    showFilters: () -> Unit,
    onFocusChange: (Boolean) -> Unit = {}
) {
    // Can be null, so every hide call goes through ?. and does nothing when there is no
    // controller.
    val keyboardController = LocalSoftwareKeyboardController.current
    
    // A tap anywhere on the row outside the field dismisses the keyboard, without a ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { keyboardController?.hide() }
            .background(color = Color.White),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Search Bar
        SearchInputView(
            searchText = searchText,
            hint = stringResource(R.string.assistant_search_hint),
            onTextChanged = { viewModel.onQueryChanged(it) },
            onSearchClicked = { viewModel.onSearchClicked() },
            onFocusChange = { onFocusChange(it) },
            modifier = Modifier
                .testTag("searchEditTextTestTag")
                .weight(1f)
                .padding(16.dp)
        )
        
        // Filter icon section
        if (viewModel.hasFilters && !viewModel.isFilterSheetOpen) {
            // The icon also needs a selected category with at least one filter; hasFilters alone
            // does not show it.
            viewModel.selectedCategory.value?.filters?.let { filters ->
                if (filters.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Filter icon with badge
                        Icon(
                            painter = painterResource(id = R.drawable.ic_filter_list),
                            contentDescription = "Filters icon",
                            modifier = Modifier
                                .size(24.dp)
                                .borderlessClickable {
                                    // The keyboard is hidden first so it is already gone when the
                                    // filter sheet opens.
                                    keyboardController?.hide()
                                    showFilters()
                                }
                                .testTag("searchHistoryFilterIcon"),
                            tint = colorResource(R.color.grey_90)
                        )

                        // Filter count badge
                        val currentCount by viewModel.selectedFilterCountFlow.collectAsState(initial = 0)
                        // The badge is hidden at zero, which includes the first composition,
                        // before the flow emits, because the initial value is 0.
                        if (currentCount > 0) {
                            // Resolved here because colorResource is composable and cannot be
                            // called inside the drawBehind lambda.
                            val circleColor = colorResource(R.color.grey_5)

                            // Padding comes after drawBehind, so the drawn size includes the 6dp
                            // by 1dp padding and the pill surrounds the digits.
                            Text(
                                text = "$currentCount",
                                modifier = Modifier
                                    // Pill-shaped background: corners rounded by half the height
                                    .drawBehind {
                                        // A 20px-high badge gets a 10px radius; wider multi-digit
                                        // counts stretch into a pill.
                                        drawRoundRect(
                                            color = circleColor,
                                            cornerRadius = CornerRadius(
                                                size.height / 2,
                                                size.height / 2
                                            )
                                        )
                                    }
                                    .padding(horizontal = 6.dp, vertical = 1.dp),
                                style = MaterialTheme.typography.caption,
                                color = colorResource(R.color.grey_90)
                            )
                        }
                    }
                }
            }
        }
    }
}

// Content of the single-line category chip row: a leading spacer followed by one chip per category.
private fun LazyListScope.chipGroupLazyRow(
    list: List<SearchCategory>,
    category: SearchCategory?,
    keyboardController: SoftwareKeyboardController?,
    onCategorySelected: (SearchCategory) -> Unit,
    isEnabled: Boolean
) {

    // Leading gap so the first chip does not touch the start edge.
    item { Spacer(modifier = Modifier.width(8.dp)) }

    // Keys are category ids, so ids must be unique within the list; duplicate keys make the lazy
    // list throw.
    items(
        count = list.size,
        key = { index -> list[index].id }
    ) { index ->
        val filterItem = list[index]
        // A null category leaves every chip unselected.
        val isSelected = category?.id == filterItem.id

        // The clip comes before background and clickable, so the fill and touch ripple stay inside
        // the circle.
        Box(
            modifier = Modifier
                .border(1.dp, if (isSelected) colorResource(R.color.grey_90) else colorResource(R.color.grey_5), CircleShape)
                .clip(CircleShape)
                .background(if (isSelected) colorResource(R.color.bold_contrast_color) else colorResource(R.color.light_primary_color))
                .clickable(enabled = isEnabled) {
                    keyboardController?.hide()
                    onCategorySelected(filterItem)
                }
                .padding(horizontal = 12.dp, vertical = 4.dp)
        ) {
            // Only the first character is uppercased for display; an empty label stays empty.
            Text(
                text = filterItem.label.replaceFirstChar { it.uppercase() },
                color = colorResource(R.color.grey_90),
            )
        }
    }
}

@Composable
fun FilteringOptions(viewModel: SearchViewModel) {
    val categories = viewModel.categories.value
    val selectedCategory = viewModel.selectedCategory.value

    ChipGroupSingleLine(
        list = categories,
        category = selectedCategory,
        onCategorySelected = viewModel::onCategoryChanged,
        isEnabled = viewModel.isResultsLoading
    )
}
