// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// ExposedDropdownMenuBox, ExposedDropdownMenu and DropdownMenuItem. The box is a foundation Box
// that toggles on a tap; the menu and its items are material3's DropdownMenu and DropdownMenuItem.
package androidx.compose.material

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** The content of an [ExposedDropdownMenuBox]; its menu is as wide as the box. */
class ExposedDropdownMenuBoxScope internal constructor(internal val menuWidth: Dp)

/**
 * Holds a field and its [ExposedDropdownMenu]. A tap anywhere in the box, the field included,
 * calls [onExpandedChange] with the opposite of [expanded].
 */
@Composable
fun ExposedDropdownMenuBox(
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ExposedDropdownMenuBoxScope.() -> Unit,
) {
    val density = LocalDensity.current
    var boxWidth by remember { mutableIntStateOf(0) }
    val currentExpanded by rememberUpdatedState(expanded)
    val currentOnExpandedChange by rememberUpdatedState(onExpandedChange)
    val scope = remember(density, boxWidth) {
        ExposedDropdownMenuBoxScope(with(density) { boxWidth.toDp() })
    }
    Box(
        modifier
            .onSizeChanged { boxWidth = it.width }
            .pointerInput(Unit) {
                // The initial pass sees the tap before the children, which still receive it.
                awaitEachGesture {
                    awaitFirstDown(pass = PointerEventPass.Initial)
                    if (waitForUpOrCancellation(pass = PointerEventPass.Initial) != null) {
                        currentOnExpandedChange(!currentExpanded)
                    }
                }
            },
    ) {
        scope.content()
    }
}

/** The menu of an [ExposedDropdownMenuBox], shown below it while [expanded]. */
@Composable
fun ExposedDropdownMenuBoxScope.ExposedDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    androidx.compose.material3.DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.width(menuWidth),
        content = content,
    )
}

@Composable
fun DropdownMenuItem(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    androidx.compose.material3.DropdownMenuItem(
        text = { Row(verticalAlignment = Alignment.CenterVertically, content = content) },
        onClick = onClick,
    )
}
