package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.api.model.search.Options
import com.weldatra.advodroid.api.model.search.SearchFilter
import com.weldatra.advodroid.search.IFilter
import com.weldatra.advodroid.search.models.ToolbarModel
import timber.log.Timber

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListableFilter(
    filter: SearchFilter,
    filtersInterface: IFilter
) = Column {
    // A missing label shows as empty text.
    Text(
        text = filter.label ?: "",
        color = Color.Black,
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
    )
    // The initial value is taken from the filter only once. Later changes reach the chips only
    // through toggleOption writing to this state.
    val selectedIds = remember { mutableStateOf(filter.selectedOptions) }

    filter.options.forEach { option ->
        val isSelected = selectedIdsOf(selectedIds).contains(option.id)
        // Selected chips show a check mark at the end
        val checkIcon: (@Composable () -> Unit)? = if (isSelected) {
            { Icon(imageVector = Icons.Filled.Check, contentDescription = null) }
        } else null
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

@Composable
fun SelectOptions(filtersInterface: IFilter) {
    // When the state holds no filter, only the toolbar is shown.
    val filter = filtersInterface.filtersState.value.filter
    val keyboardController = LocalSoftwareKeyboardController.current
    val optionsModifier = Modifier
        .fillMaxSize()
        .padding(16.dp)
    // The callback is remembered per keyboard controller. With a null controller a tap does
    // nothing.
    val onTap = remember(keyboardController) {
        { _: Offset ->
            keyboardController?.hide()
        }
    }

    // A tap anywhere in the column hides the soft keyboard.
    Column(
        modifier = optionsModifier.pointerInput(Unit) { detectTapGestures { onTap(it) } }
    ) {
        // Clearing resets filters through the interface, not the local chip state.
        FiltersNavigationToolbar { clearFilters2(filtersInterface) }
        filter?.let {
            // This sets multiple selection on the shared filter object each time this recomposes,
            // so taps from this screen always take the toggle branch in toggleOption.
            it.allowMultipleSelection = true
            ListableFilter(it, filtersInterface)
        }
    }
}

private fun selectedIdsOf(state: MutableState<Set<String>>) = state.value

private fun clearFilters2(filter: IFilter) = filter.resetFilters()

private fun storeSelectedIds(
    state: MutableState<Set<String>>,
    ids: Set<String>
) {
    state.value = ids
}

private fun toggleOption(filter: SearchFilter, option: Options, selectedIds: MutableState<Set<String>>) {
    if (filter.allowMultipleSelection) {
        // The current selection is copied into a new set, so the set already held by the filter
        // and by the remembered state is never mutated in place. LinkedHashSet keeps tap order,
        // e.g. {a, b} plus c gives {a, b, c}, and tapping b again gives {a, c}.
        val ids = LinkedHashSet<String>().apply { addAll(filter.selectedOptions) }
        // Adding an id that is already selected deselects it
        if (!ids.add(option.id)) {
            ids.remove(option.id)
        }
        filter.selectedOptions = ids
    } else {
        // In single selection a tap replaces the whole set, and tapping the already selected
        // option leaves it selected.
        filter.selectedOptions = setOf(option.id)
    }
    // The filter is updated first, so the state receives the final set and the chips recompose
    // from it.
    storeSelectedIds(selectedIds, filter.selectedOptions)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(scrollBehavior: TopAppBarScrollBehavior, content: ToolbarModel?) {
    val context = LocalContext.current
    // Nothing is drawn when there is no model. The bar has a fixed 150 px top inset, and both
    // container colours are transparent, so the background shows through at any scroll position.
    content?.let { model ->
            TopAppBar(
                title = {
                    // Shows the image when a URL is set, otherwise the header text
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // A blank URL counts as missing, so the title is shown instead. When both
                        // are missing the title slot stays empty.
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
                                    contentScale = ContentScale.d(),
                                    onSuccess = {
                                        Timber.a("Success loading image")
                                    },
                                    onError = { error ->
                                        Timber.a("Error loading image: $error")
                                    }
                                )
                            } ?: model.title?.let { headerText ->
                            Text(
                                text = headerText,
                                modifier = Modifier.fillMaxWidth(),
                                color = Color(model.titleColor),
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
