/*
 * Renders the title row of a short-list card inside a ConstraintLayout: an icon, an uppercase
 * title to its right, and an optional clickable see-all label at the end. The caller supplies the
 * layout scope, the state holders, the channel and the model. Each call marks the layout as
 * loaded, records the composition source, and resets the scope before recording children. After
 * the content is recorded, a side effect passes the constraints to
 * ShortListCardTitleUpdateConstraintSet, which either stores them in the two state holders or
 * sends them on the channel.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.weldatra.advodroid.R
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.userprofile.cards.ShortListCardTitleDataModel
import com.weldatra.advodroid.util.dimenResourceToDp
import kotlinx.coroutines.channels.Channel

internal class ShortListCardTitleContent(
    private val isLoaded: MutableState<Unit>, 
    private val compositionSource: Ref<CompositionSource>, 
    private val scope: ConstraintLayoutScope, 
    private val channel: Channel<RawConstraintSet>, 
    private val state1: MutableState<RawConstraintSet?>, 
    private val state2: MutableState<RawConstraintSet?>, 
    private val model: ShortListCardTitleDataModel, 
    private val onSeeAllClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // ConstraintLayout bookkeeping before the content is recorded
        isLoaded.value = Unit
        // Only an Unknown source is overwritten, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset clears the refs and constraints recorded on the previous pass, so this composition
        // records them anew.
        scope.reset()

        with(scope) {
            // The destructuring order fixes the roles of the refs: the first is the icon, the
            // second the title, and the third the see-all label.
            val (icon, title, seeAll) = createRefs()

            val painter = painterResource(model.iconResId)
            // The title string doubles as the icon's content description.
            val contentDescription = stringResource(model.titleResId)
            val iconModifier = Modifier.size(dimenResourceToDp(R.dimen.title_bar_image))
            Icon(
                painter,
                contentDescription,
                iconModifier.constrainAs(icon, ShortListCardTitleConstrainToParent)
            )

            val titleText = stringResource(model.titleResId).uppercase()
            val titlePadding = Modifier.padding(end = 20.dp)
            // Keyed on icon, this keeps one constraints object while the ref stays the same, so
            // constrainAs gets a stable lambda across recompositions.
            val titleConstraints = remember(icon) { ShortListCardTitleTextConstraints(icon) }
            val titleModifier = titlePadding.constrainAs(title, titleConstraints)
            Text(
                titleText,
                titleModifier,
                colorResource(R.color.shortlist_title_color),
                style = MaterialTheme.typography.subtitle1,
                fontFamily = FontFamily(Font(DeviceFontFamilyName("sans-serif-condensed"), FontWeight.Medium)),
            )

            // When showSeeAll is false, the seeAll ref is still created but has no view attached.
            if (model.showSeeAll) {
                val seeAllText = stringResource(R.string.see_all).uppercase()
                val seeAllModifier = Modifier.constrainAs(seeAll, ShortListCardTitleSeeAllConstraints)
                // An unbounded ripple lets the press effect spread past the label's text bounds.
                val indication = ripple(bounded = false)
                // A new wrapper is built only when a different onSeeAllClick is passed. An
                // unchanged callback keeps the same object.
                val onClick = remember(onSeeAllClick) { ShortListCardTitleClickAction(onSeeAllClick) }
                Text(
                    seeAllText,
                    seeAllModifier.clickableSingle(indication = indication, onClick = onClick),
                    colorResource(R.color.user_profile_see_all),
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.SansSerif,
                )
            }
        }

        // Hands the recorded constraints over once the composition has been applied
        SideEffect(
            remember(scope, channel) {
                // The updater is rebuilt only when scope or channel changes, so it keeps the state
                // holders that were present when it was first created.
                ShortListCardTitleUpdateConstraintSet(scope, state1, state2, channel)
            }
        )
    }
}
