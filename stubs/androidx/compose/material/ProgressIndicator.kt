// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// the progress indicators, handed on to material3's CircularProgressIndicator and
// LinearProgressIndicator.
package androidx.compose.material

import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

/** Spinner for work of unknown length. */
@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.circularColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
) {
    androidx.compose.material3.CircularProgressIndicator(
        modifier = modifier,
        color = color,
        strokeWidth = strokeWidth,
    )
}

/** Ring filled to [progress] (0 to 1) over an empty track. */
@Composable
fun CircularProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.circularColor,
) {
    androidx.compose.material3.CircularProgressIndicator(
        progress = { progress },
        modifier = modifier,
        color = color,
        trackColor = Color.Transparent,
    )
}

/** Bar for work of unknown length. */
@Composable
fun LinearProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.linearColor,
    strokeCap: StrokeCap = ProgressIndicatorDefaults.LinearStrokeCap,
) {
    androidx.compose.material3.LinearProgressIndicator(
        modifier = modifier,
        color = color,
        strokeCap = strokeCap,
    )
}
