package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.api.model.search.Behaviour
import com.weldatra.advodroid.api.model.search.FiltersStatesEnum
import com.weldatra.advodroid.api.model.search.SearchFilter
import com.weldatra.advodroid.R
import com.weldatra.advodroid.search.IFilter
import com.weldatra.advodroid.search.models.SearchCategory
import com.weldatra.advodroid.util.getDimen

@Composable
fun FiltersScreen(
    applyFilters: () -> Unit,
    clearFilters: () -> Unit,
    closeFilters: () -> Unit,
    category: SearchCategory?,
    filtersInterface: IFilter
) {
    // The screen shown follows the current filters state, one composable per state.
    when (filtersInterface.filtersState().value.state) {
        // A null category gives an empty filter list rather than skipping the main screen.
        FiltersStatesEnum.MAIN -> mainFilters(
            applyFilters = applyFilters,
            clearFilters = clearFilters,
            closeFilters = closeFilters,
            list = category?.filters() ?: emptyList(),
            filtersInterface = filtersInterface
        )

        FiltersStatesEnum.SELECT -> SelectOptions(filtersInterface = filtersInterface)
        FiltersStatesEnum.SELECT_DATE -> SelectDateFilters(filter = filtersInterface)
        FiltersStatesEnum.SEARCH_TO_SELECT -> SearchForFilters(filtersInterface = filtersInterface)
        FiltersStatesEnum.SELECT_CUSTOM_DATE -> SelectCustomDateFilters(filtersInterface = filtersInterface)
    }
}

@Composable
fun FiltersScreenContent(
    searchFilters: MutableList<SearchFilter>,
    filtersInterface: IFilter
) {
    searchFilters.forEach {
        val behaviour = it.behaviour
        // Behaviours other than these four render nothing; searchable, date-rangeable and
        // selectable filters share one composable.
        when {
            behaviour == Behaviour.LISTABLE.value -> {
                ListableFilter(filter = it, filtersInterface = filtersInterface)
            }

            behaviour == Behaviour.SEARCHABLE.value -> {
                GeneralOptionableFilters(
                    filter = it,
                    filtersInterface = filtersInterface
                )
            }

            behaviour == Behaviour.DATERANGEABLE.value -> {
                GeneralOptionableFilters(
                    filter = it,
                    filtersInterface = filtersInterface
                )
            }

            behaviour == Behaviour.SELECTABLE.value -> {
                GeneralOptionableFilters(
                    filter = it,
                    filtersInterface = filtersInterface
                )
            }
        }

        // The divider and "Filters" heading appear once, only when the sort filter comes first and
        // at least one more filter follows it, so sorting is set apart from the real filters.
        if (it.id == "sort" && searchFilters.indexOf(it) == 0 && searchFilters.size > 1) {
            Divider(
                Modifier.padding(top = getDimen(R.dimen.medium_upper_over_padding)),
                thickness = 1.dp,
                color = (colorResource(id = R.color.grey_5))
            )
            Spacer(modifier = Modifier.height(16.dp))
            androidx.compose.material3.Text(
                text = stringResource(R.string.filters),
                color = Color.Black,
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectDateFilters(filter: IFilter) {
    val selectedFilter = filter.filtersState().value.filter
    val keyboardController = LocalSoftwareKeyboardController.current
    val modifier =
        Modifier
            .fillMaxSize()
            .padding(16.dp)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        keyboardController?.hide()
                    }
                )
            }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keyed on filter so the toolbar gets the same reset lambda across recompositions.
        FiltersNavigationToolbar(remember(filter) {
            {
                filter.resetFilter(filter = filter)
            }
        })
        // With no selected filter, only the toolbar is shown.
        selectedFilter?.let {
            Column(modifier = Modifier) {
                androidx.compose.material3.Text(
                    text = selectedFilter.label ?: "",
                    color = Color.Black,
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium)
                )
                // With no keys, this state takes the filter's selected options once, on first
                // composition; later changes to selectedFilter.selectedOptions do not reset it
                // while this stays in composition.
                val selectedOptions = remember { mutableStateOf(selectedFilter.selectedOptions) }
                selectedFilter.options.forEach { option ->
                    val isSelected = selectedOptions.value.contains(option.id)
                    // The "custom" option shows its range only when it is selected and both ends
                    // are non-blank, e.g. from "A" and to "B" give "A - B"; otherwise the text is
                    // empty.
                    if (option.id == "custom") {
                        val toShow = if (isSelected && !option.rangeFrom.isNullOrBlank() &&
                            !option.rangeTo.isNullOrBlank()
                        ) String.format(
                            "%s - %s",
                            option.rangeFrom,
                            option.rangeTo
                        ) else ""
                        // Keyed on filter, option and interface so the click lambda is rebuilt
                        // only when one of them changes.
                        GeneralFiltersOption(
                            onClick = remember(selectedFilter, option, filter) {
                                { selectedFilter.selectSingleOption(option, filter) }
                            },
                            text = toShow,
                            filter = selectedFilter,
                            filtersInterface = filter,
                            name = option.name
                        )
                    } else {
                        // Other options toggle on and off, and only selected ones show the Done
                        // icon.
                        FilterChip(
                            selected = isSelected,
                            onClick = {
                                toggleOptionSelection(
                                    isSelected = isSelected,
                                    filter = selectedFilter,
                                    option = option,
                                    selectedOptions = selectedOptions
                                )
                            },
                            trailingIcon = if (isSelected) {
                                {
                                    Icon(Icons.Filled.Done, "Done Icon")
                                }
                            } else null,
                            content = {
                                androidx.compose.material3.Text(
                                    text = option.name ?: "",
                                    color = Color.Black,
                                    style = MaterialTheme.typography.body2
                                )
                            },
                            colors = ChipDefaults.filterChipColors(
                                backgroundColor = Color.Transparent,
                                contentColor = Color.Black,
                                selectedBackgroundColor = Color.Transparent
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
}

private fun setBooleanState(state: MutableState<Boolean>, newValue: Boolean) {
    state.value = newValue
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean {
    return state.value
}
