/*
 * Composes a loading placeholder inside a ConstraintLayoutScope: a rounded square, a 34dp bar, an
 * 8dp spacer and a 40dp bar, each tied to one of four refs, with all but the spacer painted with
 * the given brush. Before laying out, it marks content as ready, records Content as the
 * composition source and resets the scope. After each successful composition, a remembered
 * ShortcutLoadingEffect receives the scope, both states and the channel.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

import kotlinx.coroutines.channels.Channel

internal class ShortcutLoadingConstraintLambda(
    private val contentReady: MutableState<Unit?>,
    private val sourceRef: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val state: MutableState<*>,
    private val state1: MutableState<*>,
    private val brush: Brush
) {
    @Composable
    operator fun invoke() {
        contentReady.value = Unit
        // Only an Unknown source is switched to Content; a source already recorded is left alone.
        if (sourceRef.value === CompositionSource.Unknown) {
            sourceRef.value = CompositionSource.Content
        }
        // Reset comes before createRefs so each recomposition builds its refs on a cleared scope.
        scope.reset()
        with(scope) {
            val ref = createRefs()
            val ref1 = ref.component1()
            val ref2 = ref.component2()
            val ref3 = ref.component3()
            // ref4 goes to the spacer and ref3 to the last bar, so the ref numbers do not follow
            // the order on screen.
            val ref4 = ref.component4()
            Box(
                modifier = Modifier.constrainAs(ref1, constrainLoading).size(
                    getDimen(R.dimen.tlc_icon_size),
                    getDimen(R.dimen.tlc_icon_size)
                ).clip(
                    RoundedCornerShape(
                        getDimen(R.dimen.mini_half_padding)
                    )
                ).background(brush)
            )
            Box(
                modifier = Modifier.constrainAs(ref2, remember(ref1) { constrainTopRow(ref1) }).height(34.dp).background(brush)
            )
            Spacer(
                modifier = Modifier.height(8.dp).constrainAs(ref4, remember(ref2) { constrainTitle(ref2) })
            )
            Box(
                modifier = Modifier.constrainAs(ref3, remember(ref4, ref1) { constrainActions(ref4, ref1) }).height(40.dp).background(brush)
            )
        }
        // Remembered on scope and channel only, so a change to state or state1 alone reuses the
        // existing effect.
        SideEffect(remember(scope, channel) { ShortcutLoadingEffect(scope, state, state1, channel) })
    }
}
