/*
 * Builds a Compose debug settings screen with three controls, all driven by preferences held in
 * StateManager. The log recording switch saves its preference and immediately swaps the Timber
 * trees so file logging starts or stops at once. The share row sends logs.txt from the cache path
 * through a chooser, or shows a snackbar if that file is missing. The database toggle only saves
 * its flipped preference after a confirmation dialog and then ends the process, so the new value
 * takes effect on the next start. onCreate reads the log preference once and passes it into
 * DebugScreen.
 */
package com.weldatra.advodroid.util.debug

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.preferences.SettingItem
import com.weldatra.advodroid.preferences.switchSettingItem
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.CacheUtil
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.itemSpacing
import com.weldatra.advodroid.util.mediumUpperOverPadding
import com.weldatra.advodroid.util.standardPadding
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import java.io.File
import java.lang.ref.WeakReference
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class DebugSettingsActivity : AppCompatActivity() {

    // Ends the whole process after a short delay so the changed setting applies on the next start.
    private fun finishCurrentApp() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            // Moving the task back and closing every activity in the affinity clears the UI before
            // exitProcess ends the process with status 0.
            moveTaskToBack(true)
            finishAffinity()
            exitProcess(0)
        }
    }

    private fun setLogRecording(enabled: Boolean) {
        // Removing every planted tree first means disabling leaves Timber with no trees, and
        // enabling leaves only the file tree, so trees planted elsewhere are dropped too.
        Timber.uprootAll()
        if(enabled) {
            Timber.plant(FileLogTree(CacheUtil.logDir(this)))
        }
    }

    private fun shareLogFile() {
        (CacheUtil.cachePath(this) + File.separator + "logs.txt").also { shareFilePath ->
            val shareFileIntentType = "text/*"
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = shareFileIntentType
                putExtra(Intent.EXTRA_STREAM, Util.fileUri(File(shareFilePath)))
                // The receiving app needs this grant to read the content URI from Util.fileUri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // The intent is built first but only started if the file exists.
            if(File(shareFilePath).exists()) {
                startActivity(Intent.createChooser(intent, "Share log file"))
            } else {
                SnackBarUtils.showSnackBar(WeakReference(this), "Share file doesn't exists yet!", false)
            }
        }
    }

    @Composable
    fun DebugScreen(logsEnabledPref: Boolean) {
        // remember keeps the toggled value across recompositions, so the switch reflects user taps
        // without re-reading the preference.
        val logsEnabled = remember { mutableStateOf(logsEnabledPref) }

        // Resets the local state whenever a different logsEnabledPref is passed in; since onCreate
        // reads the preference once, that happens only when the activity is created.
        LaunchedEffect(logsEnabledPref) {

            logsEnabled.value = logsEnabledPref
        }

        Column {
            // A toggle updates the UI state, saves the preference and reapplies the Timber trees,
            // with no restart needed.
            switchSettingItem(
                    title = "Log recording enabled",
                    checked = logsEnabled.value,
                    onCheckedChange = {
                        logsEnabled.value = it
                        StateManager.setBooleanPref("log_recording_enabled", it)
                        setLogRecording(it)
                    }
            )

            SettingItem(
                title = "Share log file",
                null
            ) {
                shareLogFile()
            }

            // Read from the preference on each composition rather than held in state, so the
            // switch keeps its old position until the app restarts after a confirmed change.
            val decryptDb = StateManager.getBooleanPref("decrypt_database")
            Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing()),
                    modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = mediumUpperOverPadding())
                    .padding(horizontal = standardPadding())
                    .clickableSingle {
                        // The dialog cannot be dismissed by tapping outside; "Yes" saves the
                        // inverted value and restarts, while "No" leaves the preference untouched.
                        val builder = AlertDialog.Builder(this@DebugSettingsActivity)
                        builder.setTitle("Exit Application?")
                        builder.setMessage("To apply changes you need to restart the App").setCancelable(false)
                                .setPositiveButton("Yes") { _, _ ->
                                    StateManager.setBooleanPref("decrypt_database", !decryptDb)
                                    finishCurrentApp()
                                }
                                .setNegativeButton("No") { dialog, _ -> dialog.cancel() }

                        val alert: Dialog = builder.create()
                        alert.show()
                    }) {

                // Weight 1f gives the text column all the width the switch does not need, pushing
                // the switch to the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                            text = "Decrypt database",
                            fontSize = 16.sp
                    )

                    val decryptedString = if (decryptDb)
                        "Encrypted"
                    else
                        "Decrypted"

                    Text(
                            text = decryptedString,
                            fontSize = 14.sp
                    )
                }

                // A null onCheckedChange makes the switch display-only; taps are handled by the
                // row's clickableSingle.
                Switch(
                        checked = decryptDb,
                        onCheckedChange = null
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once here and passed down as the initial switch value.
        val logsEnabled = StateManager.getBooleanPref("log_recording_enabled")

        val window = getWindow()
        UIUtil.configureWindow(window)

        setContent {
            DebugScreen(logsEnabled)
        }
    }
}
