// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// TextField and TextFieldDefaults, handed on to material3's TextField and TextFieldDefaults (colour
// arguments left out keep material3's colours).
package androidx.compose.material

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.TextFieldDefaults as Material3TextFieldDefaults

/**
 * With the default colors the field keeps material3's container, indicator and text colours, not
 * material 2's onSurface background at 12% alpha.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) {
    androidx.compose.material3.TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        singleLine = singleLine,
        colors = colors,
    )
}

/**
 * In textFieldColors a text, placeholder or leading icon colour that is given is not carried over
 * to the disabled state, which keeps material3's colour. Material 2 instead derives those disabled
 * colours from the given ones at a lower alpha.
 */
object TextFieldDefaults {
    /** Text field colours; each colour given applies whether the field has focus or not. */
    @Composable
    fun textFieldColors(
        textColor: Color = Color.Unspecified,
        backgroundColor: Color = Color.Unspecified,
        placeholderColor: Color = Color.Unspecified,
        cursorColor: Color = Color.Unspecified,
        focusedIndicatorColor: Color = Color.Unspecified,
        unfocusedIndicatorColor: Color = Color.Unspecified,
        disabledIndicatorColor: Color = Color.Unspecified,
        leadingIconColor: Color = Color.Unspecified,
    ): TextFieldColors = Material3TextFieldDefaults.colors(
        focusedTextColor = textColor,
        unfocusedTextColor = textColor,
        focusedContainerColor = backgroundColor,
        unfocusedContainerColor = backgroundColor,
        disabledContainerColor = backgroundColor,
        cursorColor = cursorColor,
        focusedIndicatorColor = focusedIndicatorColor,
        unfocusedIndicatorColor = unfocusedIndicatorColor,
        disabledIndicatorColor = disabledIndicatorColor,
        focusedLeadingIconColor = leadingIconColor,
        unfocusedLeadingIconColor = leadingIconColor,
        focusedPlaceholderColor = placeholderColor,
        unfocusedPlaceholderColor = placeholderColor,
    )

    /** Padding around the text of a field that has no label. */
    fun textFieldWithoutLabelPadding(top: Dp, bottom: Dp): PaddingValues =
        Material3TextFieldDefaults.contentPaddingWithoutLabel(top = top, bottom = bottom)

    /**
     * Placeholder and icons around [innerTextField] for a BasicTextField. Draws no background or
     * indicator line: the field draws its own.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TextFieldDecorationBox(
        value: String,
        innerTextField: @Composable () -> Unit,
        enabled: Boolean,
        singleLine: Boolean,
        visualTransformation: VisualTransformation,
        interactionSource: InteractionSource,
        placeholder: @Composable (() -> Unit)? = null,
        leadingIcon: @Composable (() -> Unit)? = null,
        trailingIcon: @Composable (() -> Unit)? = null,
        colors: TextFieldColors = textFieldColors(),
        contentPadding: PaddingValues = Material3TextFieldDefaults.contentPaddingWithoutLabel(),
    ) {
        Material3TextFieldDefaults.DecorationBox(
            value = value,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            colors = colors,
            contentPadding = contentPadding,
            container = {},
        )
    }
}
