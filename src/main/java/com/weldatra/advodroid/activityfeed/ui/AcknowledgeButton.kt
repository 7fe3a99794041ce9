/*
 * Renders an acknowledgement control: a centered status label above a full-width button that hides
 * once content is acknowledged. Before acknowledgement the label shows a generic title with no
 * icon; afterwards it shows a check icon and the acknowledgement text. Clicking the button only
 * invokes the callback, so the caller must set acknowledged to true to hide the button.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.getDimen

/**
 * Holds no state of its own; enabled affects only the button and its content color, never the
 * label.
 */
@Composable
fun AcknowledgeButton(
    enabled: Boolean, // If the button can be clicked
    acknowledged: Boolean, // If Content has already been acknowledged
    acknowledgeText: String, // Acknowledgement text shown on the button and once acknowledged
    labelColor: Color = Color.Black, // Color used for the status label's text and icon
    onAcknowledgementClicked: () -> Unit // callback that is invoked when the ack button is pressed
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(getDimen(R.dimen.standard_padding)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label text and content description use the same string in each state, so screen
        // readers announce what is shown.
        ContentStatusLabel(
            iconRes = if (acknowledged) R.drawable.ic_check_circle else null,
            labelText = if (acknowledged) acknowledgeText else stringResource(R.string.notification_center_acknowledgement_title),
            contentDescription = if (acknowledged) acknowledgeText else stringResource(R.string.notification_center_acknowledgement_title),
            color = labelColor
        )
        // When acknowledged becomes true, the button animates out instead of vanishing at once,
        // and the label stays in place.
        AnimatedVisibility(
            visible = !acknowledged,
        ) {
            // The disabled container is onSurface at 12% alpha composited over onPrimary, which
            // gives an opaque grey instead of a translucent tint.
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onAcknowledgementClicked() },
                enabled = enabled,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(AssetManager.getPrimaryColor(LocalContext.current)),
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f)
                        .compositeOver(MaterialTheme.colorScheme.onPrimary)
                )
            ) {
                // The content color is chosen here from enabled (white or grey_90) instead of
                // coming from the button's contentColor.
                ApproveButtonContent(
                    labelText = acknowledgeText,
                    icon = R.drawable.ic_check_circle,
                    color = if (enabled) Color.White else colorResource(R.color.grey_90)
                )
            }
        }
    }
}
