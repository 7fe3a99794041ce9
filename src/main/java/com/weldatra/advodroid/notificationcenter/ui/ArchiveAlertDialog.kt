/*
 * Shows an archive confirmation dialog whose visibility and counts come from the notification
 * center view model. The dialog is composed only while the view model's validationShown flow is
 * true. Confirming calls archiveAll, and dismissing calls clearValidationShown, which hides the
 * dialog by flipping that flow. Both buttons route their clicks through one shared cutter object,
 * so any gating it applies covers confirm and dismiss together.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.ui.common.MultipleEventsCutter
import com.weldatra.advodroid.ui.common.createMultipleEventsCutter

@Composable
fun ArchiveAlertDialog(viewModel: NotificationCenterViewModel) {
    // remember keeps the same cutter instance across recompositions, so its state carries over
    // between clicks; without it a fresh cutter would be built on every recomposition.
    val dialogCutter = remember { MultipleEventsCutter.createMultipleEventsCutter() }
    // Collecting as state makes each emission recompose this function; when the value is false
    // nothing below is composed.
    val isOpen by viewModel.validationShown.collectAsState()
    if (isOpen) {
        // The selection set is collected only while the dialog is open, and its size feeds the
        // count text; for example, three selected ids give 3 as the second format argument.
        val selectedCount = viewModel.selectedIds.collectAsState().value.size
        // onDismissRequest, raised by a back press or an outside tap, clears the flag directly
        // without passing through the cutter.
        AlertDialog(
            onDismissRequest = { viewModel.clearValidationShown() },
            confirmButton = {
                val context = LocalContext.current
                Button(
                    onClick = { dialogCutter.process { viewModel.archiveAll() } },
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors().copy(
                        containerColor = Color(AssetManager.getPrimaryColor(context))
                    ),
                    content = { ArchiveConfirmLabel() }
                )
            },
            dismissButton = {
                Button(
                    onClick = { dialogCutter.process { viewModel.clearValidationShown() } },
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(width = 2.dp, colorResource(R.color.grey_30)),
                    content = { ArchiveDismissLabel() }
                )
            },
            title = { ArchiveDialogTitle() },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Format arguments are countRequiredItems first and selectedCount second;
                    // countRequiredItems is a plain call, not collected state, so it is re-read
                    // only when something else recomposes this text.
                    Text(
                        text = stringResource(
                            id = R.string.archive_dialog_count_text,
                            viewModel.countRequiredItems(),
                            selectedCount
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.grey_90),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1.copy(fontSize = 13.sp)
                    )
                    // Fixed 32 dp gap separating the count line from the explanatory text.
                    Spacer(modifier = Modifier.height(32.dp))
                    // Static explanatory message with the same centered grey style as the count
                    // line.
                    Text(
                        text = stringResource(R.string.archive_dialog_text),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.grey_90),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1.copy(fontSize = 13.sp)
                    )
                }
            },
            containerColor = Color.White
        )
    }
}
