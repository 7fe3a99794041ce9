// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// FilterChip, ChipDefaults and SelectableChipColors, handed on to material3's FilterChip,
// FilterChipDefaults and SelectableChipColors (colour arguments left out keep material3's colours).
package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The colours of a chip that can be selected, in each of its states. */
typealias SelectableChipColors = androidx.compose.material3.SelectableChipColors

/** A chip that shows whether it is [selected]; [onClick] is called on a tap. Without [border] it has none. */
@Composable
fun FilterChip(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    border: BorderStroke? = null,
    colors: SelectableChipColors = ChipDefaults.filterChipColors(),
    trailingIcon: @Composable (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    androidx.compose.material3.FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Row(verticalAlignment = Alignment.CenterVertically, content = content) },
        modifier = modifier,
        trailingIcon = trailingIcon,
        colors = colors,
        border = border,
    )
}

object ChipDefaults {
    /**
     * Filter chip colours: [backgroundColor] fills an unselected chip and [selectedBackgroundColor] a
     * selected one; [contentColor] colours the label and icons in both.
     */
    @Composable
    fun filterChipColors(
        backgroundColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        selectedBackgroundColor: Color = Color.Unspecified,
    ): SelectableChipColors = FilterChipDefaults.filterChipColors(
        containerColor = backgroundColor,
        labelColor = contentColor,
        iconColor = contentColor,
        selectedContainerColor = selectedBackgroundColor,
        selectedLabelColor = contentColor,
        selectedLeadingIconColor = contentColor,
        selectedTrailingIconColor = contentColor,
    )
}
