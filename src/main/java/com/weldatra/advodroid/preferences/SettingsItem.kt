package com.weldatra.advodroid.preferences

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel

/**
 * One row of the menu tab: its title and icon, whether the row shows, what a tap does, and the
 * assistant commands listed below it.
 */
class SettingsItem(
    @StringRes val titleRes: Int,
    @DrawableRes val icon: Int?,
    val visible: Boolean = true,
    val subItems: MutableState<List<SCTLCItemDataModel>> = mutableStateOf(emptyList()),
    val onClick: () -> Unit
)
