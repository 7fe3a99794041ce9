/*
 * Renders the rows of a search-filter list and a screen for choosing a custom date range.
 * GetFiltersItemView picks a row composable from the model's concrete type. Each row draws a
 * checkbox from the model's selectedState, and both a row tap and a checkbox tap call the same
 * onItemSelected callback, so the caller owns toggling. SelectCustomDateFilters finds the filter's
 * selected option and keeps a local from/to text pair. It opens CustomDatePicker for one end at a
 * time and writes both ends back to the option only once neither is empty. FiltersErrorView is
 * shown when no matching option exists.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.search.Options
import com.weldatra.advodroid.search.IFilter
import com.weldatra.advodroid.search.models.AuthorsDataModel
import com.weldatra.advodroid.search.models.FiltersCardModel
import com.weldatra.advodroid.search.models.LabelsDataModel
import com.weldatra.advodroid.search.models.TopicsDataModel
import com.weldatra.advodroid.ui.common.profileAvatar
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.getDimen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Shows a centered warning: an icon, a bold red line and a grey line, with filterName passed as
 * the format argument to both string resources.
 */
@Composable
internal fun FiltersErrorView(filterName: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.warning_amber),
            contentDescription = null,
            tint = colorResource(R.color.red_full_value)
        )
        Text(
            text = stringResource(id = R.string.filters_loading_error_primary, filterName),
            modifier = Modifier.padding(16.dp),
            color = colorResource(R.color.red_full_value),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = stringResource(id = R.string.filters_loading_error_secondary, filterName),
            color = colorResource(R.color.grey_70),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
internal fun GetFiltersItemView(model: FiltersCardModel, onItemSelected: () -> Unit) {
    // Any model type other than these three falls to the else branch, which only prints the class
    // name as plain text.
    when (model) {
        is AuthorsDataModel -> AuthorsFilterView(model, onItemSelected)
        is TopicsDataModel -> TopicsFilterView(model, onItemSelected)
        is LabelsDataModel -> LabelsFilterView(model, onItemSelected)
        else -> Text(text = "Unknown Filter Type ${model::class.simpleName}")
    }
}

@Composable
internal fun LabelsFilterView(model: LabelsDataModel, onItemSelected: () -> Unit) {
    // Remembered so one interaction source lasts across recompositions and keeps driving the row's
    // bounded ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole row is clickable and calls the same callback as the checkbox, so tapping the label
    // or the box gives one onItemSelected call.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = { onItemSelected() })
            .padding(
                vertical = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange ignores the new boolean and just calls onItemSelected, so the tick
        // changes only when the caller updates model.selectedState.
        Checkbox(
            checked = model.selectedState.value,
            onCheckedChange = { onItemSelected() }
        )

        Text(
            text = model.label,
            color = colorResource(R.color.grey_90),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
internal fun TopicsFilterView(
    model: TopicsDataModel,
    onItemSelected: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = { onItemSelected() })
            .padding(
                vertical = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = model.selectedState.value,
            onCheckedChange = { onItemSelected() }
        )
        // weight(1f) gives the text column all width left after the checkbox and the fixed-size
        // image, so long titles get an ellipsis instead of pushing the image off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    end = 8.dp
                ),
        ) {
            Text(
                text = model.title,
                color = colorResource(R.color.grey_90),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
            // A null subtitle becomes an empty string, so the line still takes its height.
            Text(
                text = model.subtitle ?: "",
                color = colorResource(R.color.grey_20),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption
            )

            Row {

                Icon(
                    painter = painterResource(id = R.drawable.ic_group),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(R.color.grey_20)
                )

                // Shows the subtitle again, after the group icon, with the same null-to-empty
                // fallback.
                Text(
                    text = model.subtitle ?: "",
                    modifier = Modifier.padding(
                        start = 4.dp
                    ),
                    color = colorResource(R.color.grey_20),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
            }
        }

        // Coil loads imageUrl into a square of topics_filter_banner_size, cropped to fill it and
        // clipped to rounded corners. The placeholder colour shows first, and a spinner shows
        // while the request is loading.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(model.imageUrl)
                .placeholder(R.color.article_card_overlay)
                .build(),
            contentDescription = null,
            loading = { CircularProgressIndicator() },
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(
                    getDimen(R.dimen.topics_filter_banner_size),
                    getDimen(R.dimen.topics_filter_banner_size)
                )
                .clip(
                    RoundedCornerShape(
                        getDimen(R.dimen.mini_half_padding)
                    )
                )
        )
    }
}

/**
 * Day, month and four-digit year separated by slashes, in the device's default locale. The date
 * picker gives the chosen day's midnight in UTC, so the day is read in UTC. The Calendar round
 * trip leaves the millis unchanged.
 */
internal fun formatDate(milliseconds: Long): String {
    val mCalendar: Calendar = Calendar.getInstance()
    mCalendar.timeInMillis = milliseconds
    // A new formatter is built on every call, so no SimpleDateFormat instance is shared between
    // calls or threads.
    val mFormatter = SimpleDateFormat("dd/MM/yyyy")
    // Without this line the default zone would be used. In a zone five hours behind UTC, a
    // midnight-UTC value falls at 19:00 of the previous local day, so the previous day would
    // print.
    mFormatter.timeZone = TimeZone.getTimeZone("UTC")
    return mFormatter.format(mCalendar.timeInMillis)
}

@Composable
internal fun AuthorsFilterView(model: AuthorsDataModel, onItemSelected: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = { onItemSelected() })
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = model.selectedState.value,
            onCheckedChange = { onItemSelected() }
        )

        // The avatar is passed no name and no click handler; taps on it are handled by the row's
        // clickable, which changes the selection.
        profileAvatar(
            avatarInfo = model.avatar,
            name = null,
            modifier = Modifier.size(
                getDimen(R.dimen.profile_width_like)
            ),
            onClick = null
        )
        Spacer(
            modifier = Modifier.size(8.dp)
        )
        Text(
            text = model.name,
            color = colorResource(R.color.grey_90),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CustomDatePicker(
    type: DatePickerType,
    state: DatePickerState,
    onDateSelected: (String) -> Unit
) {
    // A Material3 DatePicker with no title and a custom headline. The headline shows the current
    // pick and a Done icon that reports it. The callback fires only when Done is tapped, not on
    // each day tap.
    DatePicker(
        state = state,
        title = null,
        headline = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                // Weights 1 and 0.2 split the headline width about 83% to the title and 17% to the
                // Done icon.
                Box(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // selectedDateMillis is null until a day is tapped, so the headline shows the
                    // empty-title string until then.
                    val title = state.selectedDateMillis?.let {
                        formatDate(it)
                    }
                        ?: stringResource(id = R.string.filters_date_picker_title_empty)
                    SelectedDateTitle(title)
                }
                Box(
                    modifier = Modifier
                        .weight(0.2f)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Done,
                        contentDescription = stringResource(android.R.string.ok),
                        modifier = Modifier.clickable {
                            // With a day selected, Done reports its formatDate text. With none
                            // selected, it reports an empty string, which callers treat as that
                            // end being unset.
                            state.selectedDateMillis?.let {
                                onDateSelected(formatDate(it))
                            } ?: onDateSelected("")
                        }
                    )
                }
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SelectCustomDateFilters(
    filter: IFilter
) {
    // filterModel may be null, and then the error view is shown with an empty label.
    val filterModel = filter.filtersState().value.filter
    val focusManager = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .pointerInput(Unit) {
                // A tap anywhere on the screen hides the soft keyboard, if there is a keyboard
                // controller.
                detectTapGestures { focusManager?.hide() }
            }
    ) {
        // Going back resets the filter's selections through the IFilter instance.
        FiltersNavigationToolbar(onBackPressed = { filter.resetFilters() })
        // Picks the option whose id equals the first entry of selectedOptions. first() throws
        // NoSuchElementException when that set is empty.
        val selectedOption: Options? =
            filterModel?.options?.firstOrNull { it.id == filterModel.selectedOptions.first() }
        // A null option, from a null model or no id match, falls through to FiltersErrorView with
        // the filter's label.
        selectedOption?.let { option ->
            var rangePair by remember {
                // A local working copy of the range, seeded once from the option with nulls as "".
                // Picks change only this pair until both ends are filled.
                mutableStateOf(Pair(option.rangeFrom.orEmpty(), option.rangeTo.orEmpty()))
            }
            // Holds which picker is open. As a single value, at most one of the two pickers shows,
            // and NONE hides both.
            val type = remember {
                mutableStateOf(DatePickerType.NONE)
            }

            val dateFrom = remember {
                // Derived views of the pair's halves, so each date row reads just its own end.
                derivedStateOf {
                    rangePair.first
                }
            }

            val dateTo = remember {
                derivedStateOf {
                    rangePair.second
                }
            }

            // The initial selection is parsed from the stored text; when parseDate returns null,
            // the picker starts with nothing selected. The remembered state is not rebuilt when
            // rangePair later changes.
            val startDatePickerState: DatePickerState = rememberDatePickerState(
                initialSelectedDateMillis = DateUtil.parseDate(dateFrom.value)?.time
            )
            val endDatePickerState: DatePickerState = rememberDatePickerState(
                initialSelectedDateMillis = DateUtil.parseDate(dateTo.value)?.time
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Opens the start picker, which replaces the end picker if that one was
                        // open.
                        type.value = DatePickerType.START
                    }
                    .padding(
                        16.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "Date From",
                    color = colorResource(R.color.grey_90),
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = dateFrom.value,
                    color = colorResource(R.color.grey_90),
                    style = MaterialTheme.typography.body1
                )
            }
            // The start picker renders inline, directly under the date-from row.
            if (type.value == DatePickerType.START) {
                CustomDatePicker(
                    type = DatePickerType.START,
                    state = startDatePickerState
                ) {
                    // An empty result clears only the local start and leaves the option untouched.
                    // The option is written, and its id becomes the sole selected option, only
                    // when both ends hold text.
                    rangePair = rangePair.copy(first = it)
                    if (rangePair.first.isNotEmpty() && rangePair.second.isNotEmpty()) {
                        option.rangeFrom = rangePair.first
                        option.rangeTo = rangePair.second
                        // Replaces the whole selection set with this option's id, dropping any
                        // other selected ids.
                        filterModel.selectedOptions = setOf(option.id)
                    }
                    // The picker closes after every Done, whether or not a date was chosen.
                    type.value = DatePickerType.NONE
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Opens the end picker, which replaces the start picker if that one was
                        // open.
                        type.value = DatePickerType.END
                    }
                    .padding(
                        16.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "Date To",
                    color = colorResource(R.color.grey_90),
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = dateTo.value,
                    color = colorResource(R.color.grey_90),
                    style = MaterialTheme.typography.body1
                )
            }
            // Mirrors the start picker, but uses the end picker state and writes the second half
            // of the pair.
            if (type.value == DatePickerType.END) {
                CustomDatePicker(
                    type = DatePickerType.END,
                    state = endDatePickerState
                ) {
                    // Same rule as the start side: the option is updated only once both from and
                    // to are non-empty.
                    rangePair = rangePair.copy(second = it)
                    if (rangePair.first.isNotEmpty() && rangePair.second.isNotEmpty()) {
                        option.rangeFrom = rangePair.first
                        option.rangeTo = rangePair.second
                        filterModel.selectedOptions = setOf(option.id)
                    }
                    // The end picker closes after every Done, whether or not a date was chosen.
                    type.value = DatePickerType.NONE
                }
            }

        } ?: FiltersErrorView(filterModel?.label.orEmpty())
    }
}

/**
 * Draws the headline text in bold h6: the chosen date or the empty-title string.
 */
@Composable
internal fun SelectedDateTitle(date: String) {
    Text(
        text = date,
        color = colorResource(R.color.grey_90),
        style = MaterialTheme.typography.h6.copy(
            fontWeight = FontWeight.Bold
        )
    )
}
