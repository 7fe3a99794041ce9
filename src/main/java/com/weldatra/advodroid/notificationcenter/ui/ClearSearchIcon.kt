/*
 * Draws a 20 dp rounded close icon tinted with the grey_90 color resource. Its click handling is a
 * BorderlessClickable built from the constructor's search flag, focus manager and optional
 * keyboard controller, with onClear as the click action. The drawing function is an extension on
 * AnimatedVisibilityScope, so it can only be called inside animated-visibility content.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.R

internal class ClearSearchIcon(
    private val onClear: () -> Unit,
    private val searchEnabled: Boolean,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) {

    @Composable
    fun AnimatedVisibilityScope.clearSearchIcon() {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "Clear search",
            modifier = Modifier
                .size(20.dp)
                .composed {
                    BorderlessClickable(
                        searchEnabled = searchEnabled,
                        focusManager = focusManager,
                        keyboardController = keyboardController,
                        rippleRadius = Dp.Unspecified,
                        onClick = onClear
                    ).borderlessClickable(this)
                },
            tint = colorResource(R.color.grey_90)
        )
    }
}
