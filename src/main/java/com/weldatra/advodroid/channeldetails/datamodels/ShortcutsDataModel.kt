package com.weldatra.advodroid.channeldetails.datamodels

import com.weldatra.advodroid.api.model.iaction.Action

/**
 * One shortcut of a channel's shortcut grid: its title, its icon and the action a tap runs.
 */
data class ShortcutsDataModel(
    val title: String? = null,
    val iconUrl: String? = null,
    val action: Action? = null
)
