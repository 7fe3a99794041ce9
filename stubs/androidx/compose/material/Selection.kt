// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// Switch and Checkbox, handed on to material3's Switch and Checkbox.
package androidx.compose.material

import androidx.compose.runtime.Composable

/** A switch; with a null [onCheckedChange] it only shows [checked]. */
@Composable
fun Switch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?) {
    androidx.compose.material3.Switch(checked = checked, onCheckedChange = onCheckedChange)
}

@Composable
fun Checkbox(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?) {
    androidx.compose.material3.Checkbox(checked = checked, onCheckedChange = onCheckedChange)
}
