/*
 * Converts an API shortcuts list into the channel domain model.
 */
package com.weldatra.advodroid.api.model.channels

import com.weldatra.advodroid.channeldetails.datamodels.ChannelShortcutsDataModel

data class ChannelShortcutsResponse(val data: List<ShortcutsResponse> = listOf()) {
    fun toDomainModel(): ChannelShortcutsDataModel {
        // Each item is converted in order, so an empty list gives an empty model.
        val shortcutsDataModels = data.map { it.toDomainModel() }
        return ChannelShortcutsDataModel(shortcutsDataModels)
    }
}
