/*
 * Draws a header preview inside a constraint layout scope: a clipped square image, a title line,
 * and a grey description of up to four lines, each placed with a constraint lambda kept in the
 * composer. Each pass that is not skipped first sets effectTrigger to Unit and, if
 * compositionSource still reports Unknown, stores Content. The image lambda is stored once, while
 * the title and description lambdas are rebuilt when composer.U reports a change in the references
 * they capture. After the children, a ShortcutDetailHeaderPreviewUpdateConstraintSet callback
 * shares both constraint-set states and the channel, and is handed to EffectsKt.i.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.DeviceFontFamilyNameFontKt
import androidx.compose.ui.text.font.FontFamilyKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen
import kotlinx.coroutines.channels.Channel

/**
 * The constraint-set states and channel are never read here; they are only passed into the update
 * callback, so every pass hands it the same holder objects.
 */
internal class ShortcutDetailHeaderPreviewContent(
    private val effectTrigger: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val constraintSetState: MutableState<RawConstraintSet?>,
    private val lastConstraintSetState: MutableState<RawConstraintSet?>
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Only the low two bits of changed are tested; when they equal 2 and composer.i() returns
        // true, composer.L() runs and no child is emitted.
        if ((changed and 3) == 2 && composer.i()) {
            composer.L()
        } else {
            if (ComposerKt.M()) {
                ComposerKt.U(
                    -74958949, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            effectTrigger.value = Unit
            // Only Unknown is replaced, so a source already set to another value is left as it is.
            if (compositionSource.a() == CompositionSource.Unknown) {
                compositionSource.b(CompositionSource.Content)
            }
            constraintScope.h()
            val scope = constraintScope
            composer.V(1226070121)
            // The three references are bound in the order image, title, description, and each
            // child below passes exactly one of them to scope.j.
            val helpers = scope.l()
            val imageRef = helpers.a()
            val titleRef = helpers.b()
            val descriptionRef = helpers.c()
            val imageRes = PainterResources_androidKt.c(R.drawable.login_background, composer, 6)
            val scale = ContentScale.a.a()
            val baseModifier = Modifier.l
            composer.V(1147936793)
            // The image lambda captures nothing, so it needs no key and is stored with composer.s
            // only when composer.C() returns Composer.a.a().
            var imageConstraints = composer.C()
            if (imageConstraints == Composer.a.a()) {
                imageConstraints = ShortcutDetailHeaderPreviewImageConstraints
                composer.s(imageConstraints)
            }
            composer.P()
            // The constraint modifier comes first, both sides are then set to tlc_icon_size, and
            // the result is clipped to a rounded shape with a mini_half_padding corner.
            val modifier = ClipKt.a(
                SizeKt.v(
                    scope.j(baseModifier, imageRef, imageConstraints as (ConstrainScope) -> Unit),
                    getDimen(R.dimen.tlc_icon_size, composer, 6),
                    getDimen(R.dimen.tlc_icon_size, composer, 6)
                ),
                RoundedCornerShapeKt.d(getDimen(R.dimen.mini_half_padding, composer, 6))
            )
            ImageKt.a(imageRes, null, modifier, null, scale, 0.0f, null, composer, 24624, 104)
            composer.V(1147952316)
            // The title lambda captures imageRef, so it is rebuilt whenever composer.U(imageRef)
            // returns true, not only on the first pass.
            val titleChanged = composer.U(imageRef)
            var titleConstraints = composer.C()
            if (titleChanged || titleConstraints == Composer.a.a()) {
                titleConstraints = ShortcutDetailHeaderPreviewTitleConstraints(imageRef)
                composer.s(titleConstraints)
            }
            composer.P()
            val modifier1 = scope.j(baseModifier, titleRef, titleConstraints as (ConstrainScope) -> Unit)
            val text = "Srortcut title"
            val style = TextStyle.c(
                MaterialTheme.a.c(composer, MaterialTheme.b).e(), 0L, 0L, null, null, null,
                FontFamilyKt.c(
                    DeviceFontFamilyNameFontKt.b(DeviceFontFamilyName.a("sans-serif"), FontWeight.b.d(), 0, null, 12, null)
                ),
                null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777183, null
            )
            TextKt.c(
                text, modifier1, Color.b.a(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, style, composer, 390, 0, 65528
            )
            composer.V(1147976865)
            // Using or rather than || makes both composer.U calls run on every pass; a change in
            // either reference rebuilds the description lambda.
            val descriptionChanged = composer.U(titleRef) or composer.U(imageRef)
            var descriptionConstraints = composer.C()
            if (descriptionChanged || descriptionConstraints == Composer.a.a()) {
                descriptionConstraints = ShortcutDetailHeaderPreviewDescriptionConstraints(titleRef, imageRef)
                composer.s(descriptionConstraints)
            }
            composer.P()
            val modifier2 = scope.j(baseModifier, descriptionRef, descriptionConstraints as (ConstrainScope) -> Unit)
            val text1 = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nulla nec purus euismod, convallis nisl id, lacinia nunc."
            val style1 = TextStyle.c(
                MaterialTheme.a.c(composer, MaterialTheme.b).b(), 0L, 0L, null, null, null,
                FontFamilyKt.c(
                    DeviceFontFamilyNameFontKt.b(DeviceFontFamilyName.a("sans-serif"), FontWeight.b.e(), 0, null, 12, null)
                ),
                null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777183, null
            )
            // The description uses the grey_70 color and is cut off with TextOverflow.b.b() after
            // four lines.
            val color = ColorResources_androidKt.a(R.color.grey_70, composer, 6)
            val overflow = TextOverflow.b.b()
            val maxLines = 4
            TextKt.c(
                text1, modifier2, color, 0L, null, null, null, 0L, null, null, 0L, overflow, false, maxLines, 0,
                null, style1, composer, 6, 3120, 55288
            )
            composer.P()
            // Only constraintScope and channel go to composer.E; a new constraintSetState or
            // lastConstraintSetState on its own never enters the rebuild branch, so the stored
            // callback keeps the old holders.
            val updateChanged = composer.E(constraintScope) or composer.E(channel)
            var updateConstraintSet = composer.C()
            if (updateChanged || updateConstraintSet == Composer.a.a()) {
                updateConstraintSet = ShortcutDetailHeaderPreviewUpdateConstraintSet(
                    constraintScope,
                    constraintSetState,
                    lastConstraintSetState,
                    channel
                )
                composer.s(updateConstraintSet)
            }
            EffectsKt.i(updateConstraintSet as () -> Unit, composer, 0)
            if (ComposerKt.M()) {
                ComposerKt.T()
            }
        }
    }
}
