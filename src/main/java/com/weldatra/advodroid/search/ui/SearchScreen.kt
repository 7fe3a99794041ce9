package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.search.FiltersStatesEnum
import com.weldatra.advodroid.api.model.search.SearchFilter
import com.weldatra.advodroid.search.IFilter

@ExperimentalMaterialApi
@Composable
fun SearchScreen() {
    val filtersInterface: IFilter = hiltViewModel()
    val queryInterface: IQuery = hiltViewModel()
    val previewInterface: IPreviewSearch = hiltViewModel()
    val navigationVM: NavigationVM = hiltViewModel()
    // Keyed on the view model instance, so fetchPreview runs once when the screen enters
    // composition and not again on recomposition.
    LaunchedEffect(key1 = previewInterface) {
        previewInterface.fetchPreview()
    }
    SearchScreen(filtersInterface = filtersInterface,
        queryInterface = queryInterface,
        previewInterface = previewInterface,
        navigationVM = navigationVM)

}

@Composable
fun NavigationVM.FilterOpen(filtersInterface: IFilter, navigationVM: NavigationVM) {
    val currentFilter by filtersInterface.c().collectAsStateWithLifecycle()
    val modifier = Modifier.fillMaxHeight(1f)
    Row(modifier = modifier) {
        // Only entries the current filter reports as visible are listed. The list is recomputed on
        // each recomposition, so it follows changes to currentFilter.
        val availableFilters = availableFilters(navigationVM).filter { currentFilter.isVisible(it) }
        Column(
            Modifier
                .background(colorResource(R.color.grey_95))
                .width(180.dp)
                .verticalScroll(
                    rememberScrollState()
                )
        ) {
            for (filter in availableFilters) {
                FilterMenuOption(
                    text = stringResource(filter.first),
                    selected = currentFilter == filter.second
                ) {
                    filtersInterface.k(filter.second)
                }
            }
        }
        // The right pane always renders whatever filter is current; the left menu only changes
        // which one that is.
        Column(Modifier.background(Color.White)) {
            FilterRenderer(filter = currentFilter, filtersInterface = filtersInterface)
        }
    }
}


@Composable
fun GeneralFiltersOption(
    label: String? = null,
    filter: SearchFilter,
    filtersInterface: IFilter,
    onClick: (() -> Unit)? = null,
    selectedCount: String? = null
) {
    val shape = CircleShape
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color.White, shape)
            .clip(shape)
            .clickable(
                remember {
                    // Remembered so the same interaction source, and with it the ripple state,
                    // survives recomposition.
                    MutableInteractionSource()
                }, indication = ripple(bounded = true),
                onClick = remember(filtersInterface, filter, onClick) {
                    // When a caller passes onClick, it replaces the default action, and the
                    // labeled return skips filtersInterface.e(filter); without onClick, only
                    // e(filter) runs.
                    cl@{
                        onClick?.let { onClick(); return@cl }
                        filtersInterface.e(filter)
                    }
                }

            )
            .padding(8.dp, 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // An explicit label wins over the filter's own label, and a missing filter label shows as
        // empty text.
        Text(text = label ?: filter.getLabel().orEmpty(),
            color = Color.Black,
            style = MaterialTheme.typography.body1
        )
        val options = filter.getOptions()
        val sources = filter.getSource()
        // The count badge and arrow appear only for filters that have options or a non-blank
        // source; other filters show just their label.
        if (!options.isNullOrEmpty() || !sources.isNullOrBlank()) {
            Row(modifier = Modifier.wrapContentSize(), verticalAlignment = Alignment.CenterVertically) {
                val selectedOptions = filter.getSelectedOptions()
                if (selectedOptions.isNotEmpty()) {
                    val badgeColor = colorResource(id = R.color.grey_5)
                    // An explicit selectedCount takes precedence over the computed size; for
                    // example, three selected options give "3". A blank override hides the badge
                    // entirely.
                    val badgeText = selectedCount ?: "${selectedOptions.size}"
                    if (badgeText.isNotBlank()) {
                        Text(
                            badgeText,
                            modifier = Modifier
                                .drawBehind(remember(badgeColor) {
                                    {
                                        // Pill-shaped badge: both corner radii are half the height
                                        drawRoundRect(
                                            color = badgeColor,
                                            topLeft = Offset.Zero,
                                            size = this.size,
                                            cornerRadius = CornerRadius(
                                                size.height / 2,
                                                size.height / 2
                                            )
                                        )
                                    }
                                })
                                .padding(6.dp, 1.dp),
                            color = colorResource(id = R.color.grey_90),
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = filter.getLabel(),
                    tint = Color.Black
                )
            }
        }
    }
}

@Composable
fun SelectDateFilters(
    filter: IFilter
) {
    val selectedFilter by filter.c().collectAsStateWithLifecycle()
    when (selectedFilter) {
        FiltersStatesEnum.SELECT_CUSTOM_DATE -> {
            CustomCalendar(filter)

        }

        FiltersStatesEnum.DEFAULT -> {
            Args.emptyPlaceholder("SelectDateFilters")
        }
    }
}

@Composable
fun GeneralOptionableFilters(filter: SearchFilter, filtersInterface: IFilter) {
    GeneralFiltersOption(filter.getLabel(), filter = filter, filtersInterface = filtersInterface)
}
