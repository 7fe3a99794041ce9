/*
 * Shows a modal progress dialog that the user cannot close with the back button or by tapping
 * outside it.
 */
package com.weldatra.advodroid.activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun ProgressAwaitDialog() {
    Dialog(
        onDismissRequest = {  },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
        content = {
            `ComposableSingletons$ProgressAwaitDialogKt$1`.content()
        }
    )
}
