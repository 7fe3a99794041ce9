/*
 * Builds the content of a short-list card inside a constraint layout: an image, a lock icon or a
 * share spacing, a title and a description. The model picks the branches. Effects then write the
 * image source and background colour into remembered states, and the image request is rebuilt from
 * them on each recomposition. After every successful composition the scope's constraint state is
 * wrapped in a RawConstraintSet. The first set is stored in the two shared set states, and each
 * later set is passed to the channel.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.parseComposeColor
import com.weldatra.advodroid.util.ui.UtilColor
import java.util.Random
import kotlinx.coroutines.channels.Channel

class ShortListCardConstraintContent(
  private val recomposeTrigger: MutableState<Unit>,
  private val compositionSource: Ref<CompositionSource>,
  private val scope: ConstraintLayoutScope,
  private val channel: Channel<RawConstraintSet>,
  private val constraintSet: MutableState<RawConstraintSet?>,
  private val previousConstraintSet: MutableState<RawConstraintSet?>,
  private val model: ShortListCardDataModel
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    recomposeTrigger.value = Unit
    // Only an Unknown source is switched to Content, so a source already set elsewhere is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    scope.h()
    // The four references are taken in a fixed order, which the constraint blocks below rely on.
    val (imageAnchor, titleContainer, titleText, desc) = scope.l()
    val context = LocalContext.current

    // Starts as a fresh placeholder object, not null, until an effect writes the real source. A
    // non-note with no background URL then gets null.
    val imageUrl = remember { mutableStateOf<Any?>(Any()) }
    val borderColor = remember { mutableStateOf<Color?>(null) }
    val feedItem = model.feedItem

    // Notes show the message icon on a coloured background, while other items load their
    // background image URL.
    if (model.isNote) {
      // Keyed on the border colour attribute, so the colour is only recomputed when it changes.
      // Without that attribute, a random feed colour is seeded from the current time, so it can
      // differ between runs.
      LaunchedEffect(key1 = feedItem?.attributes?.borderColor) {
        imageUrl.value = R.drawable.message_icon
        borderColor.value =
          model.feedItem?.attributes?.borderColor?.let { color ->
            Color.parseComposeColor(
              color,
            )
          }
            ?: Color(UtilColor.randomFeedColor(Random(System.currentTimeMillis()), context))
      }
    } else {
      // Keyed on the URL so a new image is only requested when the URL changes.
      LaunchedEffect(
        key1 = feedItem?.attributes?.backgroundImageUrl,
      ) {
        imageUrl.value = model.feedItem?.attributes?.backgroundImageUrl
      }
    }
    val request = ImageRequest.Builder(context)
      .c(imageUrl.value)
      .b(250)
      .h(R.color.article_card_overlay)
      .e(R.drawable.empty_shortlist_image_drawable)
      .a()

    val imageLoader = ImageLoader.Builder(context)
      .h(
        ComponentRegistry.Builder().run {
          a(ImageDecoderDecoder.Factory())
          e()
        }
      )
      .d()
    // A background colour is only set in the note branch, so notes and image items get different
    // content scales.
    val scaleType = if (borderColor.value != null) {
      ContentScale.a.e()
    } else {
      ContentScale.a.a()
    }
    SubcomposeAsyncImage(
      model = request,
      contentDescription = null,
      imageLoader = imageLoader,
      modifier = scope.j(
        modifier = Modifier.size(
          getDimen(R.dimen.short_list_icon_size)
        ),
        imageAnchor
      ) {
        f().linkTo(d().f())
        e().linkTo(d().e())
        a().linkTo(d().c())
      }.background(
        borderColor.value ?: Color.b.f()
      ),
      loading = {
        Image(painterResource(R.drawable.empty_shortlist_image_drawable), null)
      },
      contentScale = scaleType
    )

    // These defaults apply to items that cannot be shared, where the lock icon takes this space.
    var showContentIndicatorWidth = 0.dp
    var showTitleConstraintABottom = titleContainer.d()

    // Shareable items show no lock. Their title is anchored to the image reference and given a 6
    // dp width for ConstrainIconRow.
    if (feedItem?.attributes?.canShare == true) {
      showTitleConstraintABottom = imageAnchor.d()
      showContentIndicatorWidth = 6.dp
    } else {
      val icon = painterResource(R.drawable.lock)
      Icon(
        icon,
        null,
        modifier = scope.j(Modifier.size(8.dp), titleContainer) {
          // The lock sits against the title text, with a 4 dp margin to the title and 6 dp to the
          // image.
          f().linkTo(titleText.f())
          a().linkTo(titleText.c())
          c().linkTo(titleText.e(), 4.dp)
          e().linkTo(imageAnchor.d(), 6.dp)
        }
      )
    }
    //-------------------------------------------Texts-------------------------------------------
    Text(
      text = model.title ?: "",
      modifier = scope.j(
        modifier = Modifier.testTag(titleTag),
        titleText,
        ConstrainIconRow(showTitleConstraintABottom, showContentIndicatorWidth)
      ),
      color = colorResource(R.color.shortlist_secondary_color),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.h(),
    )

    // Notes show the description upper-cased, and a null description becomes empty text.
    val descriptionText = if (model.isNote) {
      model.description?.uppercase()
    } else {
      model.description
    }
    Text(
      text = descriptionText ?: "",
      modifier = scope.j(
        modifier = Modifier.testTag(descriptionTag),
        desc,
        ConstrainSubtitleRow(titleText, imageAnchor)
      ),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.j(),
    )
    // Runs after each successful composition. It is remembered on scope and channel, so the same
    // lambda is reused while both stay unchanged.
    SideEffect(
      remember(scope, channel) {
        {
          val set = RawConstraintSet(scope.f().clone())
          // If either state is still empty, both get the same new set. Otherwise the set is handed
          // to the channel.
          if (constraintSet.value == null || previousConstraintSet.value == null) {
            constraintSet.value = set
            previousConstraintSet.value = constraintSet.value
          } else {
            channel.h(set)
          }
        }
      }
    )
  }
}
