// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// Button, OutlinedButton and ButtonDefaults, handed on to material3's Button, OutlinedButton and
// ButtonDefaults (colour arguments left out keep material3's colours).
package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.material3.ButtonDefaults as Material3ButtonDefaults
import androidx.compose.material3.MaterialTheme as Material3Theme

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation? = Material3ButtonDefaults.buttonElevation(),
    shape: Shape = Material3Theme.shapes.extraSmall,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        content = content,
    )
}

@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = Material3Theme.shapes.extraSmall,
    border: BorderStroke? = Material3ButtonDefaults.outlinedButtonBorder(),
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    androidx.compose.material3.OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors,
        border = border,
        content = content,
    )
}

object ButtonDefaults {
    /** Filled button colours; [backgroundColor] fills the button, [contentColor] colours its text. */
    @Composable
    fun buttonColors(
        backgroundColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
    ): ButtonColors =
        Material3ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = contentColor)

    /** Outlined button colours: no fill, [contentColor] for the text. */
    @Composable
    fun outlinedButtonColors(
        contentColor: Color = Color.Unspecified,
    ): ButtonColors = Material3ButtonDefaults.outlinedButtonColors(contentColor = contentColor)
}
