/*
 * Renders the text part of a feed card and the author row above it in Jetpack Compose.
 * FeedInformation chooses a title and a description from the Feed based on whether a title exists
 * and whether the type is "content_image". It then shows a translate link that turns into a
 * spinner while a translation is pending, followed by the first posted channel. Title and
 * description clicks, translation and channel taps all go through the shared clickHandler.
 * FeedMetadata draws the avatar, an optional channel name and a caption that joins the
 * getViewsCount prefix to a formatted date.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.ui.common.profileAvatar
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.appExpandingText
import com.weldatra.advodroid.util.borderlessClickable
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.pluralResource
import com.weldatra.advodroid.util.text.LinkifyText

@Composable
fun FeedInformation(
    feed: Feed,
    showViews: Boolean,
    clickHandler: ActionBottomBarClickHandler,
    cardLocation: Int,
    cardSubLocation: Int,
) {
    val context = LocalContext.current
    // The title and the description both open the same feed, passing this card's location and
    // sublocation.
    fun onTextClick() {
        clickHandler.openFeed(feed, cardLocation, cardSubLocation)
    }

    fun onDetailClick() {
        clickHandler.openFeed(feed, cardLocation, cardSubLocation)
    }

    //title
    val title: String? = if (feed.title.isNullOrBlank()) {
        // With a blank title, a content_image keeps its blank title, so no title is drawn. Any
        // other type promotes its description to the title; for example, type "post" with a null
        // title and description "Hi" shows "Hi" as the title.
        if ("content_image".contentEquals(feed.type)) feed.title else feed.description
    } else feed.title
    if (!title.isNullOrBlank()) {
        LinkifyText(
            text = title,
            style = MaterialTheme.typography.h6.copy(
                fontWeight = FontWeight.Bold
            ),
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            onClickCallback = ::onTextClick
        )
    }

    //description
    val description: String? = if (feed.title.isNullOrBlank()) {
        // This mirrors the title choice so no text appears twice. A non-image type without a title
        // already used its description as the title, so it gets null here.
        if ("content_image".contentEquals(feed.type)) feed.description else null
    } else feed.description
    if (!description.isNullOrBlank()) {
        // Notes may expand to 10 lines, and everything else to 4. An image description stands in
        // for the missing title, so it uses the bold h6 style with an 18sp line height.
        appExpandingText(
            modifier = Modifier.padding(top = getDimen(R.dimen.medium_padding)),
            text = description,
            maxLines = if (feed.attributes.contentType == SubmitContentType.NOTE) 10 else 4,
            style = if ("content_image".contentEquals(feed.type))
                MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
            else MaterialTheme.typography.body2.copy(
                color = colorResource(id = R.color.grey_50),
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.5.sp
            ),
            lineHeight = (if ("content_image".contentEquals(feed.type)) 18 else 14).sp,
            onClickCallback = ::onDetailClick
        )
    }

    // translate link
    if (feed.isTranslatable) {
        // isTranslating swaps the link for a spinner. isTranslatedShown records the last
        // isTranslated value seen from the feed.
        val isTranslating = remember {
            mutableStateOf(false)
        }
        val isTranslatedShown = remember {
            mutableStateOf(false)
        }

        // A change in the feed's isTranslated flag means the toggle took effect. The spinner is
        // cleared and the new flag is recorded, so this check fires only once per change.
        if (isTranslatedShown.value != feed.attributes.isTranslated) {
            isTranslating.value = false
            isTranslatedShown.value = feed.attributes.isTranslated
        }

        // This is handed to toggleTranslation so the handler can stop the spinner itself.
        // Otherwise the spinner is cleared only when the translated flag changes.
        fun resetTranslatingState() {
            isTranslating.value = false
        }

        fun onTranslateClick() {
            isTranslating.value = true
            clickHandler.toggleTranslation(feed, context, false, ::resetTranslatingState)
        }

        // The link and the spinner are mutually exclusive, because both depend on the same
        // isTranslating flag.
        if (!isTranslating.value) {
            TranslateTextLink(
                translated = feed.attributes.isTranslated,
                modifier = Modifier.padding(top = getDimen(R.dimen.medium_padding)),
                onClick = { onTranslateClick() }
            )
        }
        if (isTranslating.value) {
            Box(
                modifier = Modifier
                    .padding(vertical = getDimen(R.dimen.medium_padding))
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.DarkGray,
                    strokeWidth = 3.dp
                )
            }
        }
    }

    // Posted channel
    feed.attributes.contentChannelInfo?.let { channels ->
        if (channels.isNotEmpty()) {
            // Only the first channel is drawn, and the rest are reported as a count. For example,
            // three channels show the first one plus 2 additional.
            val firstChannel = channels[0]
            postedChannel(
                channelInfo = firstChannel,
                feed = feed,
                additionalChannels = channels.size - 1,
                clickHandler = clickHandler,
                cardLocation = cardLocation,
                modifier = Modifier.padding(top = getDimen(R.dimen.medium_padding))
            )
        }
    }
}

@Composable
fun FeedMetadata(
    avatarInfo: AvatarInfo?,
    name: String?,
    dateString: String?,
    channelName: String?,
    viewsCount: Int?,
    showViews: Boolean,
    onClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = getDimen(R.dimen.standard_padding)),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        profileAvatar(
            avatarInfo = avatarInfo,
            name = name,
            modifier = Modifier.size(getDimen(R.dimen.feed_profile_icon)),
            onClick = onClick
        )
        
        // The date is tried as ISO first and then with the alternate parser. It becomes an empty
        // string if dateString is null or neither parser succeeds. A successful parse is formatted
        // with the year and an abbreviated month, using the application context.
        val timestamp = dateString?.let { dateStr ->
            val parsedDate = DateUtil.parseIso(dateStr) ?: DateUtil.parseAlt(dateStr)
            parsedDate?.let {
                DateUtils.formatDateTime(
                    WeldaTraApplication.getInstance(),
                    it.time,
                    (DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH)
                )
            } ?: ""
        } ?: ""
        
        Row {
            if (channelName != null) {
                // weight(1f, false) lets a long channel name shrink and ellipsize instead of
                // pushing the caption off the row. The click is enabled only when onClick is
                // non-null.
                Text(
                    text = channelName,
                    modifier = Modifier
                        .weight(1f, false)
                        .borderlessClickable(
                            radius = getDimen(R.dimen.compose_ripple_radius),
                            enabled = onClick != null
                        ) { onClick?.invoke() },
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.caption,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The views prefix already ends in a " ・ " separator, so it can be prepended directly.
            // With showViews false or no views, the caption is just the timestamp.
            Text(
                text = (if (showViews) viewsCount.getViewsCount() else "") + timestamp,
                modifier = Modifier.padding(start = getDimen(R.dimen.half_padding)),
                maxLines = 1,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * This returns an empty string for a null, zero or negative count. Otherwise it returns the
 * pluralized view text followed by the separator, with the plural form chosen by the number
 * actually shown.
 */
@Composable
fun Int?.getViewsCount(): String {
    var result = ""
    if (this != null && this > 0) {
        result = if (this > 999) {
            // Integer division truncates, so 1999 shows as 1 with "k" and 12345 as 12 with "k". A
            // count of 999 stays 999 with an empty suffix.
            val inThousands = this/1000
            //get the amount instead of the number and add 'k'
            "${pluralResource(id = R.plurals.view_count_text, count = inThousands, inThousands, "k")} ・ "

        } else {
            "${pluralResource(id = R.plurals.view_count_text, count = this, this, "")} ・ "
        }
    }
    return result
}
