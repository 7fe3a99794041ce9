package com.weldatra.advodroid.ui.common

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.weldatra.advodroid.api.model.iaction.Action

/**
 * A TLC list: its title, the items, the layout of one item and the action of its "view all".
 */
data class SCTLCDataModel(
    @StringRes val title: Int,
    val items: List<SCTLCItemDataModel>?,
    @LayoutRes val itemLayout: Int,
    val viewAllButton: Action?,
)
