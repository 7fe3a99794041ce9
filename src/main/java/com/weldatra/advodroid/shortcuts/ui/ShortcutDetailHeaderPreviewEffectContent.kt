/*
 * Draws the same image, title and description preview as ShortcutDetailHeaderPreviewContent, but
 * it receives a ready effect callback instead of building one. It reads scope.g() before any child
 * is laid down and again after the last one. Only when the two values differ is effect passed to
 * EffectsKt.i. effectTrigger is set to Unit on each pass that is not skipped. The constraint
 * lambdas are kept in the composer under the same rebuild rules as in the content class.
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
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.DeviceFontFamilyNameFontKt
import androidx.compose.ui.text.font.FontFamilyKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

/**
 * effect comes from the caller and is never rebuilt here; scope is read for its value of g() at
 * the start and at the end of a pass.
 */
internal class ShortcutDetailHeaderPreviewEffectContent(
    private val effectTrigger: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val effect: () -> Unit
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // With the low bits of changed at 2 and composer.i() returning true, only composer.L()
        // runs.
        if ((changed and 3) == 2 && composer.i()) {
            composer.L()
        } else {
            if (ComposerKt.M()) {
                ComposerKt.U(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)"
                )
            }
            effectTrigger.value = Unit
            // This value is captured before scope.h() and before any child, so the check at the
            // end compares against the state at entry.
            val initialRevision = this.scope.g()
            this.scope.h()
            val scope = this.scope
            composer.V(1226070121)
            val helpers = scope.l()
            val imageRef = helpers.a()
            val titleRef = helpers.b()
            val descriptionRef = helpers.c()
            val imageRes = PainterResources_androidKt.c(R.drawable.login_background, composer, 6)
            val scale = ContentScale.a.a()
            val baseModifier = Modifier.l
            composer.V(1147936793)
            var imageConstraints = composer.C()
            if (imageConstraints == Composer.a.a()) {
                // This is a stateless object, so it is stored once and never keyed.
                imageConstraints = ShortcutDetailHeaderPreviewImageConstraints
                composer.s(imageConstraints)
            }
            composer.P()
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
            // The title depends on imageRef only, while the description below depends on both
            // references.
            val titleChanged = composer.U(imageRef)
            var titleConstraints = composer.C()
            if (titleChanged || titleConstraints == Composer.a.a()) {
                titleConstraints = ShortcutDetailHeaderPreviewTitleConstraints(imageRef)
                composer.s(titleConstraints)
            }
            composer.P()
            val modifier1 = scope.j(baseModifier, titleRef, titleConstraints as (ConstrainScope) -> Unit)
            val sfTextTitle = "Srortcut title"
            val style = TextStyle.c(
                MaterialTheme.a.c(composer, MaterialTheme.b).e(), 0L, 0L, null, null, null,
                FontFamilyKt.c(
                    DeviceFontFamilyNameFontKt.b(DeviceFontFamilyName.a("sans-serif"), FontWeight.b.d(), 0, null, 12, null)
                ),
                null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777183, null
            )
            TextKt.c(
                sfTextTitle, modifier1, Color.b.a(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, style, composer, 390, 0, 65528
            )
            composer.V(1147976865)
            // Because or does not short-circuit, composer.U is called for titleRef even when
            // imageRef has already changed.
            val descriptionChanged = composer.U(titleRef) or composer.U(imageRef)
            var descriptionConstraints = composer.C()
            if (descriptionChanged || descriptionConstraints == Composer.a.a()) {
                descriptionConstraints = ShortcutDetailHeaderPreviewDescriptionConstraints(titleRef, imageRef)
                composer.s(descriptionConstraints)
            }
            composer.P()
            val modifier2 = scope.j(baseModifier, descriptionRef, descriptionConstraints as (ConstrainScope) -> Unit)
            val loremIpsumShortcutDescription = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nulla nec purus euismod, convallis nisl id, lacinia nunc."
            val style1 = TextStyle.c(
                MaterialTheme.a.c(composer, MaterialTheme.b).b(), 0L, 0L, null, null, null,
                FontFamilyKt.c(
                    DeviceFontFamilyNameFontKt.b(DeviceFontFamilyName.a("sans-serif"), FontWeight.b.e(), 0, null, 12, null)
                ),
                null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777183, null
            )
            val color = ColorResources_androidKt.a(R.color.grey_70, composer, 6)
            val overflow = TextOverflow.b.b()
            // The description stops after four lines, with the overflow taken from
            // TextOverflow.b.b().
            val maxLines = 4
            TextKt.c(
                loremIpsumShortcutDescription, modifier2, color, 0L, null, null, null, 0L, null, null, 0L, overflow,
                false, maxLines, 0, null, style1, composer, 6, 3120, 55288
            )
            // This composer.P() closes the pair opened by composer.V(1226070121).
            composer.P()
            // Example: if scope.g() returned 3 at entry and returns 4 here, effect is passed to
            // EffectsKt.i; if it still returns 3, that call is left out for this pass.
            if (!(this.scope.g() == initialRevision)) {
                EffectsKt.i(effect, composer, 6)
            }
            if (ComposerKt.M()) {
                ComposerKt.T()
            }
        }
    }
}
