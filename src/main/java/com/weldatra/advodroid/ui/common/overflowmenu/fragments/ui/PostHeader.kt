/*
 * Draws the header of a post details panel: an uppercase bold caption, then, when details exist, a
 * row with an avatar, a one-line title, an optional subtitle and trailing text. PostHeader always
 * shows the caption and passes non-null details to PostSourceDetails. Row weights split the width
 * between the avatar-and-text block and the trailing text.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.ui.common.profileAvatar
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.PostDetailsUi
import com.weldatra.advodroid.util.halfPadding
import com.weldatra.advodroid.util.mediumUpperOverPadding
import com.weldatra.advodroid.util.miniPadding

@Composable
fun PostHeader(ui: PostDetailsUi?) {

    Column(verticalArrangement = Arrangement.spacedBy(mediumUpperOverPadding())) {
        Text(
            text = stringResource(id = R.string.article_details).uppercase(),
            style = MaterialTheme.typography.caption,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        // With null details only the caption is drawn, so the column holds a single item.
        ui?.let {
            PostSourceDetails(it)
        }
    }
}

@Composable
fun PostSourceDetails(details: PostDetailsUi) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weighted against the trailing text's 1f, this block gets 2.5/3.5 of the width, about
        // 71%, and fill = true makes it take that whole share even when its text is short.
        Row(
            modifier = Modifier.weight(2.5f, fill = true),
            horizontalArrangement = Arrangement.spacedBy(halfPadding()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            profileAvatar(
                details.avatarInfo,
                details.avatarName,
                Modifier.size(34.dp),
                onClick = {})
            Column(
                verticalArrangement = Arrangement.spacedBy(miniPadding()),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = details.title,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // A subtitle that is empty or only whitespace is left out, so the title sits alone
                // and is centred against the 34 dp avatar.
                if (details.subtitle.isNotBlank()) {
                    Text(
                        text = details.subtitle,
                        style = MaterialTheme.typography.body2,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
        // With fill = false, short trailing text takes only the width it needs, up to about 29% of
        // the row; longer text is cut to one line with an ellipsis.
        Text(
            text = details.trailingText,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f, fill = false),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
