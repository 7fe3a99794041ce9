/*
 * Renders a post's channels under an optional upper-cased title, choosing one of three bodies: a
 * locked notice for guests, another locked notice while registering, or a horizontal scrolling row
 * of channel items that report taps through onChannelItemClicked. A feature flag read from
 * CacheManager switches the title and both notices between topic and channel wording.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.PostedChannel
import com.weldatra.advodroid.api.model.feed.ContentChannelInfo
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.util.mediumUpperOverPadding
import java.util.Locale

@Composable
fun PostCategories(
    channels: List<ContentChannelInfo>,
    showTitle: Boolean,
    isGuestMode: Boolean,
    isRegistering: Boolean,
    onChannelItemClicked: (ContentChannelInfo) -> Unit
) {
    // All three resource ids below depend on this flag, which is read each time this function
    // composes.
    val topicsEnabled = CacheManager.instance.featureFlagCacheManager.isChannelsToTopicsEnabled

    val titleId = if (topicsEnabled) R.string.topics else R.string.channels

    val guestModeListId = if (topicsEnabled) R.string.guest_mode_topics_list else R.string.guest_mode_channels_list

    val registeringModeListId =
        if (topicsEnabled) R.string.registering_mode_topic_list else R.string.registering_mode_channels_list

    Column(
        verticalArrangement = Arrangement.spacedBy(mediumUpperOverPadding())
    ) {
        if (showTitle) {
            Text(
                text = stringResource(id = titleId).uppercase(Locale.ROOT),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle1
            )
        }
        // Guest mode is checked first, so with both flags true only the guest notice appears. In
        // either locked case the channels list is not shown at all.
        if (isGuestMode) LockedList(guestModeListId)
        else if (isRegistering) LockedList(registeringModeListId)
        else LazyRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // An empty channels list gives an empty row rather than a notice. Each item's click
            // lambda captures its own channel, so a tap reports the item that was tapped.
            items(channels) { channel ->
                PostedChannel(name = channel.name) { onChannelItemClicked(channel) }
            }
        }
    }
}
