/*
 * Fills a ConstraintLayout scope with one channel card, binding each child (background image,
 * gradient box, optional new-content label, title, follower count and follow button) to one
 * reference from the scope and one constraint object. Each run of the body first sets contentReady
 * and, while the composition source is still Unknown, switches it to Content, then lays the
 * children out in a fixed order. Lambdas and constraint objects are stored and rebuilt only when a
 * check on the values they capture returns true, or when the stored value matches the sentinel.
 * One int state, seeded from model.count, is shared by the count text, DiscoverCountEffect and the
 * follow button. The body ends by passing a side effect built from scope, followState,
 * expandedState and channel to EffectsKt.i.
 */
package com.weldatra.advodroid.explore

import android.content.Context
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotIntStateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.SingletonAsyncImageKt
import coil.request.ImageRequest
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel
import com.weldatra.advodroid.util.dimenResToDp
import com.weldatra.advodroid.util.ui.UtilColor
import kotlin.collections.CollectionsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

// Discover channel card constraint layout — rendered inside a ConstraintLayout scope
// to position image, gradient, labels, and follow button
class ConstraintLayoutContent(
    private val contentReady: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val followState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
    private val model: ExploreChannelCardModel,
    private val context: Context,
    private val onFollow: (ExploreChannelCardModel, Int) -> Unit,
    private val position: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The body runs unless the low two bits of p2 are exactly 0b10 and p1.i() also returns
        // true. For example, p2 = 6 (0b110) has low bits 0b10, so it falls to the else branch when
        // p1.i() is true, while p2 = 1 (0b01) always runs the body.
        if ((p2 and 0b0011) != 0b0010 || !p1.i()) {
            // The same ComposerKt.M() check guards both this trace call and the closing
            // ComposerKt.T() at the end, so the two calls are only ever made together.
            if (ComposerKt.M()) {
                ComposerKt.U(
                  -74958949,
                  p2,
                  -1,
                  "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            
            // This is written on every run of the body, before any child is laid out.
            this.contentReady.value = Unit
            // Only an Unknown source becomes Content; any value already set is left unchanged.
            if ((this.compositionSource.a() == CompositionSource.Unknown)) {
                this.compositionSource.b(CompositionSource.Content)
            }
            
            this.scope.h()
            
            p1.V(1600964443)
            
            // There are six references, one per child: a is the image, b the gradient, c the new
            // label, d the title, e the count and f the follow button. lastRef6 is also captured
            // by the count's constraints.
            val refs = this.scope.l()
            val lastRef = refs.a()
            val lastRef2 = refs.b()
            val lastRef3 = refs.c()
            val lastRef4 = refs.d()
            val lastRef5 = refs.e()
            val lastRef6 = refs.f()
            
            // The image request takes its Context from the composition local rather than the
            // constructor's context, and it loads the cropped background image URL.
            val imageRequest = ImageRequest.Builder(p1.n(AndroidCompositionLocals_androidKt.g()) as Context)
              .c(this.model.contentChannel.croppedBackgroundImageUrl).a()
            val contentScale = ContentScale.a.a()
            // The colour drawn behind the image comes from the channel's backgroundColor string,
            // and R.color.grey is the fallback handed to parseColorOrDefault.
            val imageBackground = BackgroundKt.d(Modifier, ColorKt.b(UtilColor.parseColorOrDefault(this.model.contentChannel.backgroundColor, com.weldatra.advodroid.R.color.grey, this.context)), null, 2, null)
            p1.V(1991331591)
            var rememberedImage = p1.C()
            // DiscoverImageConstraints captures nothing, so it is stored only on the sentinel
            // match and has no other invalidation check. The gradient, title and button
            // constraints below follow the same pattern.
            if (rememberedImage == Composer.a.a()) {
                rememberedImage = DiscoverImageConstraints
                p1.s(rememberedImage)
            }
            val imageConstraints = rememberedImage as (ConstrainScope) -> Unit
            p1.P()
            // The constraint modifier wraps the background modifier before the size modifier is
            // applied, and the result is bound to lastRef.
            SingletonAsyncImageKt.a(imageRequest, null, SizeKt.f(this.scope.j(imageBackground, lastRef, imageConstraints), 0.0f, 1, null),
              null, null, null, contentScale, 0.0f, null, 0, false, null, p1, 1572912, 0, 4024)
            
            // The brush is built from the two carousel gradient colour resources, top first and
            // bottom second. It serves as the background of an otherwise empty box bound to
            // lastRef2.
            val gradientModifier = BackgroundKt.b(Modifier, Brush.Companion.f(Brush.b, CollectionsKt.q(arrayOf(Color.i(ColorResources_androidKt.a(com.weldatra.advodroid.R.color.carousel_channel_gradient_top, p1, 6)), Color.i(ColorResources_androidKt.a(com.weldatra.advodroid.R.color.carousel_channel_gradient_bottom, p1, 6)))), 0.0f, 0.0f, 0, 14, null), null, 0.0f, 6, null)
            p1.V(1991356519)
            var rememberedGradient = p1.C()
            if (rememberedGradient == Composer.a.a()) {
                rememberedGradient = DiscoverGradientConstraints
                p1.s(rememberedGradient)
            }
            val gradientConstraints = rememberedGradient as (ConstrainScope) -> Unit
            p1.P()
            BoxKt.a(SizeKt.f(this.scope.j(gradientModifier, lastRef2, gradientConstraints), 0.0f, 1, null), p1, 0)
            
            p1.V(1991366012)
            // This reads the model's isExpanded flag, not expandedState, so the label follows the
            // model passed to this instance.
            if (this.model.isExpanded) {
                val newText = StringResources_androidKt.a(com.weldatra.advodroid.R.string.new_content, p1, 6)
                val newColor = ColorResources_androidKt.a(com.weldatra.advodroid.R.color.white_75_fade, p1, 6)
                val newStyle = MaterialTheme.a.c(p1, MaterialTheme.b).d()
                val newFontStyle = FontStyle.b.a()
                p1.V(1991378377)
                var rememberedNewLabel = p1.C()
                if (rememberedNewLabel == Composer.a.a()) {
                    rememberedNewLabel = DiscoverNewLabelConstraints
                    p1.s(rememberedNewLabel)
                }
                val newLabelConstraints = rememberedNewLabel as (ConstrainScope) -> Unit
                p1.P()
                TextKt.c(newText, this.scope.j(Modifier, lastRef3, newLabelConstraints), newColor, 0L, FontStyle.c(newFontStyle), null, null, 0L, null, null, 0L,
                  0, false, 1, 0, null, newStyle, p1, 0, 3072, 57320)
            }
            p1.P()
            
            // A null label becomes an empty string, so the title text and its lastRef4 constraints
            // are still composed.
            val label = this.model.label ?: ""
            val titleColor = Color.b.h()
            val titleStyle = MaterialTheme.a.c(p1, MaterialTheme.b).i()
            val titleWeight = FontWeight.b.b()
            val titleOverflow = TextOverflow.b.b()
            val titleAlign = TextAlign.b.a()
            p1.V(1991399412)
            var rememberedTitle = p1.C()
            if (rememberedTitle == Composer.a.a()) {
                rememberedTitle = DiscoverTitleConstraints
                p1.s(rememberedTitle)
            }
            val titleConstraints = rememberedTitle as (ConstrainScope) -> Unit
            p1.P()
            TextKt.c(label, this.scope.j(Modifier, lastRef4, titleConstraints), titleColor, 0L, null, titleWeight, null, 0L, null, TextAlign.h(titleAlign), 0L, titleOverflow,
              false, 2, 0, null, titleStyle, p1, 196992, 3120, 54744)
            
            p1.V(1991410172)
            var observableCount = p1.C()
            if ((observableCount == Composer.a.a())) {
                // The state is seeded from model.count only when the sentinel matches. A later
                // model count does not re-seed it here; it reaches the state through
                // DiscoverCountEffect.
                observableCount = SnapshotIntStateKt.a(this.model.count)
                p1.s(observableCount)
            }
            val countState = observableCount as MutableIntState
            p1.P()
            
            // This value is the key handed to EffectsKt.f together with the effect, which ties the
            // effect to model.count.
            val currentCount: Int? = this.model.count
            p1.V(1991413552)
            val invalid = p1.E(this.model)
            var rememberedValue = p1.C()
            // The effect is rebuilt when p1.E(model) returns true, so the stored effect holds the
            // current model together with the shared countState.
            if ((invalid || (rememberedValue == Composer.a.a()))) {
                rememberedValue = DiscoverCountEffect(
                  countState,
                  this.model,
                  null
                )
                p1.s(rememberedValue)
            }
            val countEffect = rememberedValue as suspend CoroutineScope.() -> Unit
            p1.P()
            
            EffectsKt.f(currentCount, countEffect, p1, 0)
            p1.V(1991416717)
            // Visibility depends on model.count, but the text uses countState.value. For example,
            // model.count 0 with countState 5 hides the line, while model.count 3 with countState
            // 4 shows the text built for 4.
            if (this.model.count > 0) {
                val followersText = this.model.getFollowersText(this.context, countState.value)
                val countColor = Color.b.h()
                val countStyle = MaterialTheme.a.c(p1, MaterialTheme.b).d()
                p1.V(1991427938)
                val countInvalid = p1.U(lastRef6)
                var rememberedCount = p1.C()
                if (countInvalid || rememberedCount == Composer.a.a()) {
                    // The constraints capture lastRef6, the follow button's reference, so the
                    // count is positioned against the button and is rebuilt when the check on
                    // lastRef6 returns true.
                    rememberedCount = DiscoverCountConstraints(lastRef6)
                    p1.s(rememberedCount)
                }
                val countConstraints = rememberedCount as (ConstrainScope) -> Unit
                p1.P()
                TextKt.c(followersText, this.scope.j(Modifier, lastRef5, countConstraints), countColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                  0, 0, null, countStyle, p1, 384, 0, 65528)
            }
            p1.P()
            
            // Size and padding come from three dimension resources:
            // promoted_channel_list_item_width, feed_card_button_height and standard_padding, with
            // standard_padding passed twice.
            val buttonModifier = PaddingKt.m(SizeKt.i(SizeKt.y(Modifier,
              dimenResToDp(com.weldatra.advodroid.R.dimen.promoted_channel_list_item_width, p1, 6)),
              dimenResToDp(com.weldatra.advodroid.R.dimen.feed_card_button_height, p1, 6)),
              dimenResToDp(com.weldatra.advodroid.R.dimen.standard_padding, p1, 6), 0.0f,
              dimenResToDp(com.weldatra.advodroid.R.dimen.standard_padding, p1, 6), 0.0f, 10, null)
            p1.V(1991448207)
            var rememberedButton = p1.C()
            if (rememberedButton == Composer.a.a()) {
                rememberedButton = DiscoverButtonConstraints
                p1.s(rememberedButton)
            }
            val buttonConstraints = rememberedButton as (ConstrainScope) -> Unit
            p1.P()
            val followButtonModifier = this.scope.j(buttonModifier, lastRef6, buttonConstraints)
            val isSelected = this.model.isSelected
            val isFollowing = this.model.isFollowing
            p1.V(1991459121)
            // A new click lambda replaces the stored one when the check on onFollow, model or
            // position returns true, so the callback does not pass an outdated model or position.
            val followInvalid = p1.U(this.onFollow) or p1.E(this.model) or p1.c(this.position)
            var rememberedFollow = p1.C()
            if (followInvalid || rememberedFollow == Composer.a.a()) {
                rememberedFollow = {
                    onFollow(this.model, this.position)
                }
                p1.s(rememberedFollow)
            }
            val onFollowClick = rememberedFollow as () -> Unit
            p1.P()
            // countState is the same object the count text reads.
            DiscoverFollowButton(followButtonModifier, countState, isSelected, isFollowing, onFollowClick, p1, 48)
            p1.P()
            
            // Only scope and channel are checked. followState and expandedState are captured, but
            // a change to them alone does not rebuild the stored effect.
            val effectInvalid = p1.E(this.scope) or p1.E(this.channel)
            var rememberedEffect = p1.C()
            if (effectInvalid || rememberedEffect == Composer.a.a()) {
                rememberedEffect = ConstraintLayoutSideEffect(this.scope, this.followState, this.expandedState, this.channel)
                p1.s(rememberedEffect)
            }
            EffectsKt.i(rememberedEffect as () -> Unit, p1, 0)
            if (ComposerKt.M()) {
                ComposerKt.T()
            }
        } else {
            // On this branch only p1.L() runs: contentReady is not written and no child is laid
            // out.
            p1.L()
        }
    }
}
