/*
 * Lays out an onboarding video card with a cropped, rounded thumbnail and a centred white play
 * icon, then an optional title and description, then a full-width confirm button. All content
 * comes from the card model's feedItem. The thumbnail and the button lead to different actions:
 * tapping the thumbnail calls the caller's onCardClicked, and pressing the button calls
 * acknowledgeWelcomeVideo on the model. The button's background is the primary colour that
 * AssetManager returns for the current context.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingVideoCardDataModel
import com.weldatra.advodroid.util.dimen

@Composable
fun WelcomeVideoContainer(cardModel: OnboardingVideoCardDataModel, onCardClicked: () -> Unit) {
    // The context is read here during composition because a CompositionLocal can't be read inside
    // the onClick lambda. This one context builds the image request and the button colour, and is
    // passed to the acknowledge call.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Box stacks its children in declaration order, so the play icon declared after the image
        // is drawn on top of it.
        Box {
            // Height follows width at 1.77 to 1; for example, 354dp wide gives 200dp tall. Crop
            // fills that box and trims what overflows, and clip comes before clickable so the
            // ripple stays inside the rounded corners.
            AsyncImage(
                model = ImageRequest
                    .Builder(context)
                    .data(cardModel.feedItem.backgroundImageUrl)
                    .build(),
                contentDescription = cardModel.feedItem.attributes.sourceImageAlt,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.77f)
                    .clip(shape = RoundedCornerShape(dimen(R.dimen.mini_padding)))
                    .clickable { onCardClicked() },
                contentScale = ContentScale.Crop
            )

            // The icon stays 70dp whatever the thumbnail size, and it has no click handler of its
            // own.
            Icon(
                painter = painterResource(id = R.drawable.ic_play_circle_outline),
                contentDescription = stringResource(id = R.string.video),
                modifier = Modifier
                    .size(70.dp)
                    .align(Alignment.Center),
                tint = Color.White
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimen(R.dimen.standard_padding))
        ) {
            // A null, empty or whitespace-only title skips the Text entirely, so its padding
            // leaves no gap. A longer title stops at three lines, ending with an ellipsis.
            if (!cardModel.feedItem.title.isNullOrBlank()) {
                Text(
                    text = cardModel.feedItem.title,
                    modifier = Modifier.padding(
                        top = dimen(R.dimen.half_padding),
                        bottom = dimen(R.dimen.half_padding)
                    ),
                    style = MaterialTheme.typography.h6,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            // Follows the same rule as the title; the fixed 16dp bottom padding sets the gap above
            // the confirm button.
            if (!cardModel.feedItem.description.isNullOrBlank()) {
                Text(
                    text = cardModel.feedItem.description,
                    modifier = Modifier.padding(
                        top = dimen(R.dimen.half_padding),
                        bottom = 16.dp
                    ),
                    style = MaterialTheme.typography.body1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            // Pressing the button calls acknowledgeWelcomeVideo, not onCardClicked. Setting
            // elevation to null drops the button shadow, and the background comes from the
            // context's primary colour rather than the theme.
            Button(
                onClick = {
                    cardModel.acknowledgeWelcomeVideo(context)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        dimen(R.dimen.feed_card_button_height)
                    ),
                elevation = null,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults
                    .buttonColors(
                        backgroundColor = Color(AssetManager.getPrimaryColor(context)),
                        contentColor = MaterialTheme.colors.onPrimary,
                    )
            ) {
                // Shows the localized confirm string.
                Text(
                    text = stringResource(R.string.confirm),
                    color = colorResource(id = R.color.white),
                    fontSize = MaterialTheme.typography.caption.fontSize,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
