/*
 * Renders a notification-center bottom sheet in one of two forms: a list of tappable actions, or a
 * list of checkable filters, each under a toolbar with Cancel and, for filters only, Apply.
 * GetBottomSheetForType picks the form and sends every outcome through one onAction callback.
 * FiltersBottomSheet keeps a remembered mutable set of selected options that row check events
 * edit, and Apply hands a list copy of that set back. Checkmarks live in separate MutableState
 * booleans, seeded from checkedOptions by matching the option type.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption

@Composable
fun GetBottomSheetForType(
    type: BottomSheetType,
    checkedOptions: List<BottomSheetOption>,
    options: List<BottomSheetOption>,
    onAction: (List<BottomSheetOption>?) -> Unit,
) {
    // The one onAction callback gets null when the actions sheet closes, the unchanged
    // checkedOptions when the filters sheet is cancelled, and the edited selection when filters
    // are applied.
    when (type) {
        BottomSheetType.ACTIONS -> ActionsBottomSheet(options) { dispatchNullAction(onAction) }
        // Cancel passes back the checkedOptions this call received, so edits made in the sheet are
        // dropped. Apply passes the list built from the sheet's selection set.
        BottomSheetType.FILTERS -> FiltersBottomSheet(
            checkedOptions,
            options,
            { dispatchFilters(onAction, checkedOptions) },
            { list -> dispatchFilterList(onAction, list) },
        )
    }
}

@Composable
fun ActionsBottomSheet(
    options: List<BottomSheetOption>,
    onClose: () -> Unit,
) {
    // Passing null for onApply leaves only the Cancel button, because actions take effect on tap.
    BottomSheetActionToolbar(
        onClose = onClose,
        onApply = null,
    )
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        options.forEach { option ->
            BottomSheetActionItem(option)
        }
    }
}

@Composable
fun FiltersBottomSheet(
    checkedOptions: List<BottomSheetOption>,
    options: List<BottomSheetOption>,
    onClose: () -> Unit,
    onApply: (List<BottomSheetOption>) -> Unit,
) {
    // The set is rebuilt whenever checkedOptions changes, which discards any unapplied edits. It
    // is not Compose state, so editing it causes no recomposition. It is only read when Apply
    // runs.
    val selected = remember(checkedOptions) { checkedOptions.toMutableSet() }
    BottomSheetActionToolbar(
        onClose = onClose,
        onApply = { applyFilters(onApply, selected) },
    )
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        options.forEach { option ->
            val checkedState = remember { mutableStateOf(false) }
            LaunchedEffect(checkedOptions) {
                // A row counts as checked if any checked option shares its type, so two different
                // options of one type mark each other.
                val matched = checkedOptions.any { hasSameId(option, it) }
                setFilterChecked(checkedState, matched)
            }
            // Taps update the item's own copy of the flag and the selection set. The row flag here
            // changes only when checkedOptions changes.
            BottomSheetFilterItem(
                option = option,
                checked = isRowChecked(checkedState),
                onItemChecked = { checkedOption, isChecked ->
                    updateCheckedOptions(selected, checkedOption, isChecked)
                },
            )
        }
    }
}

@Composable
fun BottomSheetActionToolbar(
    onClose: () -> Unit,
    onApply: (() -> Unit)?,
) {
    // SpaceBetween puts Cancel at the start edge and Apply at the end edge.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        BottomSheetActionButton(
            icon = R.drawable.ic_close,
            text = stringResource(id = R.string.cancel),
            action = { runToolbarClose(onClose) },
        )
        if (onApply != null) {
            BottomSheetActionButton(
                icon = R.drawable.ic_check,
                text = stringResource(id = R.string.button_apply_default),
                action = { runToolbarApply(onApply) },
                modifier = Modifier.testTag("notifCenterFiltersApplyFiltersTestTag"),
            )
        }
    }
}

@Composable
fun BottomSheetFilterItem(
    option: BottomSheetOption,
    checked: Boolean,
    onItemChecked: (BottomSheetOption, Boolean) -> Unit,
) {
    // A local copy lets a tap show at once. The effect copies the checked argument back in only
    // when that argument changes.
    val checkedState = remember { mutableStateOf(checked) }
    LaunchedEffect(checked) {
        setOptionChecked(checkedState, checked)
    }
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { toggleFilterItem(onItemChecked, option, checkedState) }
                .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp * 2.5f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox and a tap on the row both write the flag first and then report the new
        // value, so the two paths stay in step.
        Checkbox(
            checked = isChecked(checkedState),
            onCheckedChange = { onFilterItemChecked(onItemChecked, option, checkedState, it) },
            modifier = Modifier.testTag("notifCenterFiltersCheckboxTestTag"),
        )
        // The icon is optional, and its tint comes from the option here, while action items and
        // buttons always use grey_90.
        option.icon?.let { iconRes ->
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(id = option.iconColorRes),
            )
        }
        Text(
            text = option.title,
            color = colorResource(id = R.color.grey_90),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

private fun isChecked(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setChecked(
    state: MutableState<Boolean>,
    checked: Boolean,
) {
    state.value = checked
}

private fun updateCheckedOptions(
    selected: MutableSet<BottomSheetOption>,
    option: BottomSheetOption,
    checked: Boolean,
) {
    if (checked) {
        // Set semantics mean that adding an option the set already holds (by equals) leaves it
        // unchanged.
        selected += option
    } else {
        // Remove all elements matching the same type
        selected.removeIf { hasSameId(option, it) }
    }
}

private fun hasSameId(
    option: BottomSheetOption,
    other: BottomSheetOption,
): Boolean {
    // Only type is compared, not any other field of the option.
    return other.type == option.type
}

@Composable
fun BottomSheetActionItem(option: BottomSheetOption) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { runOptionAction(option) }
                .padding(8.dp * 2.5f),
        horizontalArrangement = Arrangement.spacedBy(8.dp * 2.5f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        option.icon?.let { iconRes ->
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(id = R.color.grey_90),
            )
        }
        Text(
            text = option.title,
            color = colorResource(id = R.color.grey_90),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
fun BottomSheetActionButton(
    icon: Int?,
    text: String,
    action: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so a test tag it carries applies to the whole clickable
    // row. The padding is 8.dp * 2.5f = 20.dp.
    Row(
        modifier =
            modifier
                .clickable { runActionButton(action) }
                .padding(8.dp * 2.5f),
        horizontalArrangement = Arrangement.spacedBy(8.dp * 2.5f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let { iconRes ->
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(id = R.color.grey_90),
            )
        }
        Text(
            text = text,
            color = colorResource(id = R.color.grey_90),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
        )
    }
}

private fun isRowChecked(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setRowChecked(
    state: MutableState<Boolean>,
    checked: Boolean,
) {
    state.value = checked
}

private fun setOptionChecked(
    state: MutableState<Boolean>,
    checked: Boolean,
) {
    setChecked(state, checked)
}

private fun setFilterChecked(
    state: MutableState<Boolean>,
    checked: Boolean,
) {
    setRowChecked(state, checked)
}

private fun runOptionAction(option: BottomSheetOption) {
    option.action()
}

private fun runActionButton(action: () -> Unit) {
    action()
}

private fun runToolbarClose(onClose: () -> Unit) {
    onClose()
}

private fun runToolbarApply(onApply: () -> Unit) {
    onApply()
}

private fun applyFilters(
    onApply: (List<BottomSheetOption>) -> Unit,
    selected: Set<BottomSheetOption>,
) {
    // toList copies the set, so later edits to the set do not change the list already handed out.
    onApply(selected.toList())
}

private fun toggleFilterItem(
    onItemChecked: (BottomSheetOption, Boolean) -> Unit,
    option: BottomSheetOption,
    state: MutableState<Boolean>,
) {
    // The flag is flipped first and then read back, so the callback gets the new value: false
    // becomes true, and true becomes false.
    setChecked(state, !isChecked(state))
    onItemChecked(option, isChecked(state))
}

/**
 * The checkbox supplies the target value, which is stored as is rather than toggled.
 */
private fun onFilterItemChecked(
    onItemChecked: (BottomSheetOption, Boolean) -> Unit,
    option: BottomSheetOption,
    state: MutableState<Boolean>,
    checked: Boolean,
) {
    setChecked(state, checked)
    onItemChecked(option, checked)
}

private fun dispatchNullAction(onAction: (List<BottomSheetOption>?) -> Unit) {
    // Null tells the caller that no filter list comes with this outcome.
    onAction(null)
}

private fun dispatchFilterList(
    onAction: (List<BottomSheetOption>?) -> Unit,
    list: List<BottomSheetOption>,
) {
    onAction(list)
}

private fun dispatchFilters(
    onAction: (List<BottomSheetOption>?) -> Unit,
    list: List<BottomSheetOption>,
) {
    // Only the cancel path of the filters sheet reaches this, carrying the original
    // checkedOptions.
    onAction(list)
}
