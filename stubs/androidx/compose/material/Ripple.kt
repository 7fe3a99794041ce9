// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// ripple, handed on to material3's ripple, and LocalRippleTheme, handed on to material-ripple's
// LocalRippleTheme.
package androidx.compose.material

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.unit.Dp

/** A ripple indication; bounded ripples stay inside the component, unbounded ones spread by radius. */
fun ripple(
    bounded: Boolean = true,
    radius: Dp = Dp.Unspecified,
): IndicationNodeFactory = androidx.compose.material3.ripple(bounded = bounded, radius = radius)

/**
 * material-ripple's ripple theme local (deprecated there). The ripples [ripple] gives do not read
 * it: they take their colour from material3's LocalContentColor and LocalRippleConfiguration.
 */
@Suppress("DEPRECATION_ERROR")
val LocalRippleTheme: ProvidableCompositionLocal<androidx.compose.material.ripple.RippleTheme> =
    androidx.compose.material.ripple.LocalRippleTheme
