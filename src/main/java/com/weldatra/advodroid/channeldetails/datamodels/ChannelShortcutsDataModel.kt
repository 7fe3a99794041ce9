/*
 * Wraps a list of shortcut models, empty by default, in a data class.
 */
package com.weldatra.advodroid.channeldetails.datamodels

data class ChannelShortcutsDataModel(val shortcuts: List<ShortcutsDataModel> = listOf())
