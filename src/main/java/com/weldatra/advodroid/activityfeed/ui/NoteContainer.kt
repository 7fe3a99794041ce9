/*
 * Draws a tappable note tile: a box with rounded corners, filled with the given color, and a white
 * 45dp notes icon centered in it. A tap calls onCardClicked.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

@Composable
fun NoteContainer(backgroundColor: Color, title: String?, onCardClicked: () -> Unit) {
    // Padding comes before clip, background and clickable, so the start and top spacing stays
    // outside the colored, tappable area.
    Box(modifier = Modifier
        .padding(
            start = getDimen(R.dimen.standard_padding),
            top = getDimen(R.dimen.standard_padding)
        )
        .clip(RoundedCornerShape(getDimen(R.dimen.mini_padding)))
        .background(backgroundColor)
        .clickable(onClickLabel = title) { onCardClicked() }
        ) {
        // With a null contentDescription the icon is decorative, and the box has no size of its
        // own, so it wraps this 45dp icon.
        Icon(
            painter = painterResource(id = R.drawable.round_notes_24),
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier
                .align(Alignment.Center)
                .size(45.dp)
        )
    }
}
