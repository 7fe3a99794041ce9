/*
 * Shows a confirmation dialog for approving or rejecting a post, and the dialog is visible only
 * while the view model's action-pending flag is true. The flag is read as Compose state, so
 * clearing it through clearActionPending recomposes the dialog away. Each exit path clears the
 * flag and calls one caller callback: the confirm button calls onConfirm, while the cancel button
 * and an outside dismiss request call onDismiss. The approved flag only switches the texts between
 * the approve and reject strings; what actually runs on confirm is up to onConfirm.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.note.ContentActionViewModel
import com.weldatra.advodroid.ui.common.MultipleEventsCutter
import com.weldatra.advodroid.ui.common.get

/**
 * The view model supplies the pending flag; onConfirm runs only from the confirm button, while
 * onDismiss runs from the cancel button and from dismiss requests outside the buttons.
 */
@Composable
fun ApproveAlertDialog(
    viewModel: ContentActionViewModel,
    approved: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Guards the buttons against rapid repeated clicks
    val multipleEventsCutter = remember { MultipleEventsCutter.get() }
    // collectAsState subscribes to the flag, so this composable runs again whenever the flag
    // changes, for example from true to false after a button press.
    val visibleState = viewModel.actionPendingState.collectAsState()
    // Returning early emits nothing, which is how the dialog is hidden; the multipleEventsCutter
    // remembered above is kept across these recompositions.
    if (!visibleState.value) return

    // A back press or a tap outside the dialog goes straight to runConfirmAction, without passing
    // through multipleEventsCutter.
    AlertDialog(
        onDismissRequest = { runConfirmAction(viewModel, onDismiss) },
        confirmButton = {

            TextButton(
                onClick = remember(multipleEventsCutter, onConfirm, viewModel) { {
                    // remember, keyed on the cutter, the callback and the view model, keeps the
                    // same click lambda across recompositions unless one of those keys changes.
                    multipleEventsCutter.processEvent {
                        // onConfirm runs before the flag is cleared, so the caller's action starts
                        // while the dialog is still marked as pending.
                        onConfirm.invoke()
                        viewModel.clearActionPending()
                    }
                } },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.textButtonColors()
                    .copy(containerColor = Color(AssetManager.getThemeColor(LocalContext.current)))
            ) {
                // The label follows approved: the approve string when true and the reject string
                // when false.
                Text(
                    text = if (approved) stringResource(R.string.approve)
                    else stringResource(R.string.reject),
                    color = colorResource(R.color.white),
                    style = MaterialTheme.typography.button
                        .copy(fontWeight = FontWeight.Bold)
                )
            }
        },
        dismissButton = {

            TextButton(
                onClick = remember(multipleEventsCutter, viewModel, onDismiss) {
                    {
                        // Unlike the confirm button, this path clears the flag first and calls
                        // onDismiss afterwards.
                        multipleEventsCutter.processEvent {
                            viewModel.clearActionPending()
                            onDismiss()
                        }
                    }
                },
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(2.dp, colorResource(R.color.grey_30))
            ) {
                Text(
                    text = stringResource(R.string.cancel),
                    color = colorResource(R.color.grey_90)
                )
            }
        },
        title = {
            Text(
                text = if (approved)
                    stringResource(R.string.approve_post) else stringResource(R.string.reject_post),
                color = colorResource(R.color.grey_90),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.h6
                    .copy(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            )
        },
        text = {
            Text(
                text = if (approved) stringResource(
                    R.string.are_you_sure_you_want_to_approve
                )
                else stringResource(R.string.are_you_sure_you_want_to_reject),
                color = colorResource(R.color.grey_90),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body2.copy(fontSize = 13.sp)
            )
        },
        containerColor = Color.White
    )
}

/**
 * Used for the dialog's dismiss request; it clears the pending flag before calling onDismiss, in
 * the same order as the cancel button.
 */
private fun runConfirmAction(viewModel: ContentActionViewModel, onDismiss: () -> Unit) {
    viewModel.clearActionPending()
    onDismiss()
}
