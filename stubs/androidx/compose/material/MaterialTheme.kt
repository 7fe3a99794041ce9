// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// MaterialTheme with the colors and text styles the app reads, handed on to material3's
// MaterialTheme (colorScheme, typography).
package androidx.compose.material

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.MaterialTheme as Material3Theme
import androidx.compose.material3.Typography as Material3Typography

/** The current theme's colors and text styles, read from the surrounding material3 theme. */
object MaterialTheme {
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = Colors(Material3Theme.colorScheme)

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = Typography(Material3Theme.typography)
}

/** The material 2 color names the app reads, each the material3 color of the same role. */
class Colors internal constructor(private val scheme: ColorScheme) {
    val primary: Color get() = scheme.primary
    val onPrimary: Color get() = scheme.onPrimary
    val surface: Color get() = scheme.surface
    val onSurface: Color get() = scheme.onSurface
}

/** The material 2 text style names the app reads, each the material3 style that took its place. */
class Typography internal constructor(private val styles: Material3Typography) {
    val h2: TextStyle get() = styles.displayMedium
    val h5: TextStyle get() = styles.headlineSmall
    val h6: TextStyle get() = styles.titleLarge
    val subtitle1: TextStyle get() = styles.titleMedium
    val subtitle2: TextStyle get() = styles.titleSmall
    val body1: TextStyle get() = styles.bodyLarge
    val body2: TextStyle get() = styles.bodyMedium
    val button: TextStyle get() = styles.labelLarge
    val caption: TextStyle get() = styles.bodySmall
}
