package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.feed.ContentChannelInfo
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.util.borderlessClickable

/**
 * A channel the post was posted in, as a rounded chip with its name; a tap runs onClick.
 */
@Composable
fun PostedChannel(name: String?, onClick: () -> Unit) {
    val shape = RoundedCornerShape(50)
    Text(
        text = name.orEmpty(),
        modifier = Modifier
            .clip(shape)
            .border(1.dp, colorResource(id = R.color.grey_30), shape)
            .borderlessClickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = colorResource(id = R.color.grey_90),
        style = MaterialTheme.typography.body2,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * The channel a feed post was posted in, with the count of its other channels: a tap on the
 * channel opens it, a tap on the count opens the post (where all its channels are listed).
 */
@Composable
fun postedChannel(
    channelInfo: ContentChannelInfo,
    feed: Feed,
    additionalChannels: Int,
    clickHandler: ActionBottomBarClickHandler,
    cardLocation: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PostedChannel(name = channelInfo.name) {
            clickHandler.openChannelFromTopicPill(context, feed, channelInfo, cardLocation)
        }
        if (additionalChannels > 0) {
            Text(
                text = "+$additionalChannels",
                modifier = Modifier.borderlessClickable {
                    clickHandler.trackMoreTopicsTap(feed, cardLocation)
                    clickHandler.openFeed(feed, cardLocation)
                },
                color = colorResource(id = R.color.grey_60),
                style = MaterialTheme.typography.body2
            )
        }
    }
}
