package com.weldatra.advodroid.api.model.channels

import com.weldatra.advodroid.channeldetails.datamodels.ChannelShortcutsDataModel

/**
 * The shortcuts of a channel, as the channel screens show them.
 */
typealias ChannelShortcuts = ChannelShortcutsDataModel
