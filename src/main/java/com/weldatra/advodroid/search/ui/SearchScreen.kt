/*
 * Builds the search screen's filter interface in Compose. The entry point gets one SearchViewModel
 * through Hilt and passes it on as several narrow interfaces. FilterOpen shows a scrollable menu
 * of filters next to the renderer for the active one. GeneralFiltersOption draws a clickable pill
 * row with a count badge. ListableFilter and toggleOption keep a filter's selectedOptions and a
 * local Compose state in step, so chips redraw when tapped. Toolbar draws a transparent top bar
 * that shows either a remote image or a title.
 */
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
import com.weldatra.advodroid.search.SearchViewModel
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.ChipDefaults
import androidx.compose.material.FilterChip
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.api.model.search.Options
import com.weldatra.advodroid.search.models.ToolbarModel
import timber.log.Timber

/**
 * Entry composable that resolves its dependencies and starts the preview load before delegating to
 * the overload that takes explicit interfaces.
 */
@ExperimentalMaterialApi
@Composable
fun SearchScreen() {
    // Each hiltViewModel call uses the same default key and ViewModelStoreOwner, so all four
    // variables refer to one SearchViewModel instance, each typed by a different role.
    val filtersInterface: IFilter = hiltViewModel<SearchViewModel>()
    val queryInterface: IQuery = hiltViewModel<SearchViewModel>()
    val previewInterface: IPreviewSearch = hiltViewModel<SearchViewModel>()
    val navigationVM: NavigationVM = hiltViewModel<SearchViewModel>()
    // Keyed on the view model, so fetchPreview runs once when the screen enters composition and
    // again only if a different instance is supplied.
    LaunchedEffect(key1 = previewInterface) {
        previewInterface.fetchPreview()
    }
    SearchScreen(filtersInterface = filtersInterface,
        queryInterface = queryInterface,
        previewInterface = previewInterface,
        navigationVM = navigationVM)

}

/**
 * Two-pane filter layout: a fixed 180dp grey menu on the left and the content of the current
 * filter on the right, both driven by the collected currentFilter.
 */
@Composable
fun NavigationVM.FilterOpen(filtersInterface: IFilter, navigationVM: NavigationVM) {
    val currentFilter by filtersInterface.currentFilter().collectAsStateWithLifecycle()
    val modifier = Modifier.fillMaxHeight(1f)
    Row(modifier = modifier) {
        // availableFilters yields pairs of menu text and filter; entries the current filter
        // reports as not visible are dropped before rendering.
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
                // The highlight is an equality check against the collected currentFilter, so it
                // moves only after the IFilter emits a new current filter, not on the tap itself.
                FilterMenuOption(
                    text = filter.first,
                    selected = currentFilter == filter.second
                ) {
                    filtersInterface.openFilter(filter.second)
                }
            }
        }
        // The right pane redraws whenever currentFilter changes, because FilterRenderer receives
        // the collected value.
        Column(Modifier.background(Color.White)) {
            FilterRenderer(filter = currentFilter, filtersInterface = filtersInterface)
        }
    }
}


/**
 * Pill-shaped row for one filter that shows its label, an optional selection badge and an arrow
 * when the filter has something to drill into.
 */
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
                    MutableInteractionSource()
                }, indication = ripple(bounded = true),
                onClick = remember(filtersInterface, filter, onClick) {
                    // When a caller passes onClick, it replaces the default action, and the
                    // labeled return skips filtersInterface.openFilter(filter); without onClick, only
                    // openFilter(filter) runs.
                    cl@{
                        onClick?.let { onClick(); return@cl }
                        filtersInterface.openFilter(filter)
                    }
                }

            )
            .padding(8.dp, 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // An explicit label wins; otherwise the filter's own label is used, and a null label
        // becomes an empty string.
        Text(text = label ?: filter.getLabel().orEmpty(),
            color = Color.Black,
            style = MaterialTheme.typography.body1
        )
        val options = filter.getOptions()
        val sources = filter.getSource()
        // The badge and arrow appear only when the filter has at least one option or a non-blank
        // source; otherwise the row shows just the label.
        if (!options.isNullOrEmpty() || !sources.isNullOrBlank()) {
            Row(modifier = Modifier.wrapContentSize(), verticalAlignment = Alignment.CenterVertically) {
                val selectedOptions = filter.getSelectedOptions()
                // With no selected options there is no badge, even when selectedCount is given.
                if (selectedOptions.isNotEmpty()) {
                    val badgeColor = colorResource(id = R.color.grey_5)
                    // The caller's selectedCount replaces the computed count; for example, three
                    // selected options with no override give "3".
                    val badgeText = selectedCount ?: "${selectedOptions.size}"
                    // A blank override such as "" suppresses the badge even when options are
                    // selected.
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
                // The arrow uses the filter label as its content description; the badge text is
                // not included in it.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = filter.getLabel(),
                    tint = Color.Black
                )
            }
        }
    }
}

/**
 * Delegates with the default click handler and badge, so a tap opens the filter and the badge
 * shows the raw selection count.
 */
@Composable
fun GeneralOptionableFilters(filter: SearchFilter, filtersInterface: IFilter) {
    GeneralFiltersOption(filter.getLabel(), filter = filter, filtersInterface = filtersInterface)
}

/**
 * Column with a bold filter title followed by one full-width chip per option, with selection read
 * from local state that toggleOption updates.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListableFilter(
    filter: SearchFilter,
    filtersInterface: IFilter
) = Column {
    Text(
        text = filter.label ?: "",
        color = Color.Black,
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
    )
    // The value is taken again from the filter whenever the filter or its selection changes.
    // Taps reach the chips through toggleOption writing to this state.
    val selectedIds = remember(filter, filter.selectedOptions) { mutableStateOf(filter.selectedOptions) }

    // The chip list follows filter.options in order; an option is marked selected only if its id
    // is in the current state set.
    filter.options.forEach { option ->
        val isSelected = selectedIdsOf(selectedIds).contains(option.id)
        // Selected chips show a check mark at the end
        val checkIcon: (@Composable () -> Unit)? = if (isSelected) {
            { Icon(imageVector = Icons.Filled.Check, contentDescription = null) }
        } else null
        // Background is white whether selected or not, so the trailing check icon is the only
        // visual sign of selection.
        FilterChip(
            selected = isSelected,
            onClick = {
                toggleOption(filter, option, selectedIds)
            },
            modifier = Modifier.fillMaxWidth(),
            colors = ChipDefaults.filterChipColors(
                backgroundColor = Color.White,
                contentColor = Color.Black,
                selectedBackgroundColor = Color.White
            ),
            trailingIcon = checkIcon,
            content = {
                Text(
                    text = option.name ?: "",
                    color = Color.Black,
                    style = MaterialTheme.typography.body1
                )
            }
        )
    }
}

/**
 * Full-screen option picker for the filter held in filtersState, with a toolbar whose clear action
 * resets all filters.
 */
@Composable
fun SelectOptions(filtersInterface: IFilter) {
    val filter = filtersInterface.filtersState().value.filter
    val keyboardController = LocalSoftwareKeyboardController.current
    val optionsModifier = Modifier
        .fillMaxSize()
        .padding(16.dp)
    // Remembered per keyboard controller so the tap handler is not rebuilt on every recomposition.
    val onTap = remember(keyboardController) {
        { _: Offset ->
            keyboardController?.hide()
        }
    }

    // Any tap inside the padded column hides the software keyboard; a null controller makes the
    // hide a no-op.
    Column(
        modifier = optionsModifier.pointerInput(Unit) { detectTapGestures { onTap(it) } }
    ) {
        // The toolbar action resets every filter through IFilter, not only the one shown here.
        FiltersNavigationToolbar { clearFilters2(filtersInterface) }
        filter?.let {
            // Set on every composition before rendering, so toggleOption always takes its
            // multi-select branch for filters shown here.
            it.allowMultipleSelection = true
            ListableFilter(it, filtersInterface)
        }
    }
}

/**
 * Reads the current set of selected ids from the chip state.
 */
private fun selectedIdsOf(state: MutableState<Set<String>>) = state.value

/**
 * Forwards to IFilter.resetFilters.
 */
private fun clearFilters2(filter: IFilter) = filter.resetFilters()

/**
 * Writing the state value is what triggers recomposition of the chips after a toggle.
 */
private fun storeSelectedIds(
    state: MutableState<Set<String>>,
    ids: Set<String>
) {
    state.value = ids
}

/**
 * Updates the filter's selection first, then mirrors it into the Compose state. For example, with
 * multi-select on and {a, b} selected, tapping b gives {a} and tapping c gives {a, b, c}.
 */
private fun toggleOption(filter: SearchFilter, option: Options, selectedIds: MutableState<Set<String>>) {
    if (filter.allowMultipleSelection) {
        // A fresh LinkedHashSet keeps the previous selection order and ensures a new set is
        // assigned rather than the existing one being changed in place.
        val ids = LinkedHashSet<String>().apply { addAll(filter.selectedOptions) }
        // Adding an id that is already selected deselects it
        if (!ids.add(option.id)) {
            ids.remove(option.id)
        }
        filter.selectedOptions = ids
    } else {
        // Single-select replaces the whole selection, so tapping the already selected option
        // leaves it selected rather than clearing it.
        filter.selectedOptions = setOf(option.id)
    }
    // Copies the value just stored on the filter, so the state and the filter hold the same set.
    storeSelectedIds(selectedIds, filter.selectedOptions)
}

/**
 * Top bar that renders nothing when content is null. Its container is transparent in both the
 * normal and scrolled states, so scrolling does not change the background. Its window insets are
 * given as raw pixels, with only a top inset, so the visible gap depends on screen density.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(scrollBehavior: TopAppBarScrollBehavior, content: ToolbarModel?) {
    val context = LocalContext.current
    content?.let { model ->
            TopAppBar(
                title = {
                    // Shows the image when a URL is set, otherwise the header text
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // A non-blank imageUrl takes priority and loads a 48dp image with a
                        // spinner while loading. Only when the URL is null or blank is the title
                        // shown, in bold and ellipsized to one line. With neither, the title slot
                        // stays empty.
                        model.imageUrl
                            ?.takeIf { it.isNotBlank() }
                            ?.let { url ->
                                SubcomposeAsyncImage(
                                    model = ImageRequest.Builder(context)
                                        .data(url)
                                        .build(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(48.dp)
                                        .align(Alignment.CenterStart),
                                    loading = { CircularProgressIndicator() },
                                    contentScale = ContentScale.Fit,
                                    onSuccess = {
                                        Timber.d("Success loading image")
                                    },
                                    onError = { error ->
                                        Timber.e("Error loading image: $error")
                                    }
                                )
                            } ?: model.title?.let { headerText ->
                            Text(
                                text = headerText,
                                modifier = Modifier.fillMaxWidth(),
                                color = Color(model.textColor),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                },
                windowInsets = WindowInsets(
                    0,
                    150,
                    0,
                    0
                ),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                    titleContentColor = Color.Unspecified
                ),
                scrollBehavior = scrollBehavior
            )
    }
}
