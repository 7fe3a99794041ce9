// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// Surface, Card and contentColorFor, handed on to material3's Surface and contentColorFor.
package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme as Material3Theme

/** The colour content drawn on [backgroundColor] takes in the current theme. */
@Composable
@ReadOnlyComposable
fun contentColorFor(backgroundColor: Color): Color =
    androidx.compose.material3.contentColorFor(backgroundColor)

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = Material3Theme.colorScheme.surface,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    androidx.compose.material3.Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        border = border,
        content = content,
    )
}

/** A surface with a shadow of [elevation], clipped to [shape]. */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = CardDefaults.shape,
    backgroundColor: Color = Material3Theme.colorScheme.surface,
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit,
) {
    androidx.compose.material3.Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        shadowElevation = elevation,
        border = border,
        content = content,
    )
}
