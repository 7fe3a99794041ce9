package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.pluralResource

/**
 * Banner counting incomplete tasks, with a "View" action shown only in the unfiltered state when a
 * callback is given.
 */
@Composable
fun IncompleteTasks(
    count: Int = 0,
    filtered: Boolean,
    onViewClick: (() -> Unit)?
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(getDimen(R.dimen.mini_padding)))
                .background(colorResource(id = R.color.uncomplete_secondary))
        ) {
            // Height basing on texts-rows's height
            val rowHeight = remember { mutableIntStateOf(0) }
            // The accent bar copies the measured height of the text row. On the first frame
            // rowHeight is 0, so the bar has no height until that row reports its size and
            // triggers a recomposition.
            val density = LocalDensity.current
            Box(
                Modifier
                    .width(4.dp)
                    .height(with(density) { rowHeight.intValue.toDp() })
                    .background(colorResource(id = R.color.uncomplete_primary))
            )
            // onGloballyPositioned sits before padding(16.dp), so the reported height includes the
            // 16dp top and bottom padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { rowHeight.intValue = it.size.height }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ic_important),
                        tint = colorResource(id = R.color.uncomplete_primary),
                        contentDescription = null,
                    )
                    val incompleteTaskLabel =
                        if (filtered) stringResource(R.string.filtered_to_complete)
                        else stringResource(R.string.tasks_to_complete)
                    // Both label strings must contain "%s": with none, parts[1] throws, and any
                    // text after a second "%s" is dropped.
                    val parts = incompleteTaskLabel.split("%s")
                    // count serves as both the plural selector and the format argument, e.g. count
                    // 3 picks the "other" form with "3" substituted.
                    val tasks = pluralResource(id = R.plurals.tasks, count = count, count)
                    val text = buildAnnotatedString {
                        append(parts[0])
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(tasks)
                        }
                        append(parts[1])
                    }
                    Text(
                        text = text,
                        color = colorResource(id = R.color.grey_90),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                if (!filtered && onViewClick != null) {
                    Text(
                        text = stringResource(R.string.button_view),
                        modifier = Modifier.composed {
                            // composed lets remember keep one interaction source per use of this
                            // modifier. The ripple is unbounded, so it is not clipped to the text.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = Dp.Unspecified),
                                enabled = true,
                                onClick = onViewClick
                            )
                        }
                        ,
                        color = colorResource(id = R.color.grey_90),
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
        }
    }
}
