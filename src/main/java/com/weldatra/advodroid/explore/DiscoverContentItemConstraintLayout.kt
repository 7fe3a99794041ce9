/*
 * Lays out one channel card inside a ConstraintLayoutScope, binding each child to one of six
 * references through constrainAs with constraint functions from separate objects. The stack is a
 * tinted background image, a gradient over it, an optional badge, a title, a follower count and a
 * follow button. The count shown and the count handed to the button are one remembered int state,
 * refreshed through UpdateCountEffect whenever the model's count changes.
 */
package com.weldatra.advodroid.explore

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.ui.UtilColor

class DiscoverContentItemConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val model: ExploreChannelCardModel,
    private val context: Context,
    private val onFollowClick: (ExploreChannelCardModel, Int) -> Unit,
    private val index: Int
) {
    @Composable
    fun Content() {
        with(scope) {
            // createRefs returns a destructurable set of references, and the six componentN calls
            // take one reference for each child below.
            val references = createRefs()
            val backgroundImage = references.component1()
            val backgroundGradient = references.component2()
            val newBadge = references.component3()
            val titleText = references.component4()
            val followerCountText = references.component5()
            val followButton = references.component6()
            val localContext = LocalContext.current
            // The image request uses the composition-local context, while the color lookup below
            // uses the constructor's context.
            AsyncImage(
                model = ImageRequest.Builder(localContext)
                    .data(model.contentChannel.croppedBackgroundImageUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .background(
                        color = Color(
                            UtilColor.parseColorOrDefault(
                                model.contentChannel.backgroundColor,
                                R.color.grey,
                                context
                            )
                        )
                    )
                    .constrainAs(backgroundImage, FillParentConstraints::applyConstraints)
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Composed after the image, so the gradient draws on top of it across the whole card.
            Box(
                modifier = Modifier
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                colorResource(R.color.carousel_channel_gradient_top),
                                colorResource(R.color.carousel_channel_gradient_bottom)
                            )
                        )
                    )
                    .constrainAs(backgroundGradient, ConstrainToParent::constrainToParent)
                    .fillMaxSize()
            )
            // The badge is composed only while the card is expanded. Otherwise newBadge has no
            // content.
            if (model.isExpanded) {
                Text(
                    text = stringResource(R.string.new_content),
                    modifier = Modifier.constrainAs(newBadge, ConstrainWithStartMargin::constrainWithStartMargin),
                    color = colorResource(R.color.white_75_fade),
                    style = MaterialTheme.typography.caption,
                    fontStyle = FontStyle.Italic,
                    maxLines = 1
                )
            }
            // A null label shows as an empty title, and a long title is cut to two lines ending in
            // an ellipsis.
            val title = model.label ?: ""
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleText, ConstrainWithPaddingAndBias::constrainWithPaddingAndBias),
                color = Color.White,
                style = MaterialTheme.typography.subtitle1,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                maxLines = 2
            )
            // Remembered without keys, so it starts at the first composition's model.count and
            // afterwards changes only through code that holds this state, which includes the
            // effect below and the follow button.
            val currentCount = remember { mutableIntStateOf(model.count) }
            val prevCount = model.count
            // countEffect is recreated only when model changes, and LaunchedEffect reruns update
            // whenever model.count differs from the previous composition, so a change from 10 to
            // 11 relaunches it but 11 to 11 does not.
            val countEffect = remember(model) { UpdateCountEffect(currentCount, model) }
            LaunchedEffect(prevCount) { countEffect.update() }
            // With a count of zero or less the follower text is skipped and followerCountText gets
            // no content. The text is built from currentCount rather than model.count, and its
            // constraint object is remembered per followButton reference.
            if (model.count > 0) {
                Text(
                    text = model.getFollowersText(context, currentCount.value),
                    modifier = Modifier.constrainAs(followerCountText, remember(followButton) { ConstrainToReference(followButton)::constrainToReference }),
                    color = Color.White,
                    style = MaterialTheme.typography.caption,
                )
            }
            // Width, height and horizontal padding come from dimension resources. The onClick
            // lambda is remembered on onFollowClick, model and index, so a new lambda is made only
            // when one of those changes.
            DiscoverFollowButton(
                buttonModifier = Modifier
                    .width(getDimen(R.dimen.promoted_channel_list_item_width))
                    .height(getDimen(R.dimen.feed_card_button_height))
                    .padding(
                        start = getDimen(R.dimen.standard_padding),
                        end = getDimen(R.dimen.standard_padding)
                    )
                    .constrainAs(followButton, ConstrainWithEndMargin::constrainWithEndMargin),
                joinedValue = currentCount,
                isFollowing = model.isSelected,
                isSelected = model.isFollowing(),
                onClick = remember(onFollowClick, model, index) {
                    { onFollowClick(model, index) }
                }
            )
        }
    }
}
