/*
 * Renders one filter chip of a category list. The chip at the given index counts as selected when
 * its uid matches the selected category's uid. Clicking it hides the keyboard and then reports the
 * category to onCategorySelected. The border and colors come from color resources, and the label
 * inside the chip is drawn by FilterChipContent.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.SelectableChipColors
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.search.models.SearchCategory

/**
 * Individual chip item for the chip group list
 */
@OptIn(ExperimentalMaterialApi::class)
internal class ChipGroupSingleLineItem(
    private val categories: List<SearchCategory>,
    private val selectedCategory: SearchCategory?,
    private val controller: SoftwareKeyboardController?,
    private val onCategorySelected: (SearchCategory) -> Unit,
    private val showBadge: Boolean
) {
    /**
     * Called once per lazy list item; index must lie within categories, or the list lookup throws.
     */
    @Composable
    fun LazyItemScope.renderChip(index: Int) {
        val category = categories[index]
        // A null selection leaves every chip unselected; otherwise every chip whose uid equals the
        // selected uid is marked selected.
        val isSelected = selectedCategory != null && selectedCategory.uid == category.uid
        val border = getChipBorder(isSelected)
        val colors = getChipColors

        FilterChip(
            selected = isSelected,
            onClick = {
                hideKeyboardAndSelect(
                    controller = controller,
                    onSelect = onCategorySelected,
                    category = category
                )
            },
            border = border,
            colors = colors
        ) {
            // A new FilterChipContent is created on each recomposition, but its measured width and
            // flag survive because they are held in remember calls inside renderFilterChip.
            FilterChipContent(showBadge, category).run { renderFilterChip() }
        }
    }

    /**
     * The keyboard is hidden before the callback, so the selection handler runs with the keyboard
     * already dismissed.
     */
    private fun hideKeyboardAndSelect(
        controller: SoftwareKeyboardController?,
        onSelect: (SearchCategory) -> Unit,
        category: SearchCategory
    ) {
        controller?.hide()
        onSelect(category)
    }

    /**
     * Both states use a 1dp border; only the color changes, from grey_20 when unselected to
     * black_70_fade when selected.
     */
    @Composable
    private fun getChipBorder(isSelected: Boolean): BorderStroke {
        return FilterChipDefaults.filterChipBorder(
            enabled = true,
            selected = isSelected,
            borderColor = colorResource(R.color.grey_20),
            selectedBorderColor = colorResource(R.color.black_70_fade),
            borderWidth = 1.dp,
            selectedBorderWidth = 1.dp
        )
    }

    /**
     * The background stays transparent in both states, so selection shows only through the border;
     * it is a composable getter because colorResource reads the current resources.
     */
    @get:Composable
    private val getChipColors: SelectableChipColors
        get() = ChipDefaults.filterChipColors(
            backgroundColor = Color.Transparent,
            contentColor = colorResource(R.color.black_70_fade),
            selectedBackgroundColor = Color.Transparent
        )
}
