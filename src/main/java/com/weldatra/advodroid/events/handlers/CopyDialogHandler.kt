/*
 * Shows a confirmation dialog that copies a given URL to the clipboard, either when called
 * directly or when a CopyDialogShowEvent arrives on the default EventBus. The handler observes the
 * passed activity's lifecycle and is subscribed to the bus only between ON_RESUME and ON_PAUSE.
 * Pausing also dismisses a showing dialog. The show path and the pause path share one dialog
 * field, so at most one dialog from this handler is tracked at a time.
 */
package com.weldatra.advodroid.events.handlers

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.weldatra.advodroid.R
import com.weldatra.advodroid.events.CopyDialogShowEvent
import com.weldatra.advodroid.util.Util
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CopyDialogHandler(activity: AppCompatActivity) : LifecycleEventObserver {
    private val activity: Activity = activity
    private var dialog: Dialog? = null

    init {
       activity.lifecycle.addObserver(this)
    }

    fun showCopyDialog(url: String?) {
        val builder: Dialog? = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(activity.getString(R.string.copy_description))
                .setPositiveButton(activity.getString(R.string.copy)) { dl: DialogInterface, i: Int -> Util.copyToClipboard(activity, url) }
                .setNegativeButton(R.string.cancel) { dl: DialogInterface, i: Int -> dl.dismiss() }
                .create()
        // Only the latest dialog is kept, so an older one still showing is dismissed before
        // its reference is replaced.
        dialog?.dismiss()
        dialog = builder
        builder?.show()
    }

    @Subscribe
    fun onEvent(copyDialogShowEvent: CopyDialogShowEvent) {
        showCopyDialog(copyDialogShowEvent.url)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Registration follows resume and pause, so copy events posted while the activity is
            // in the background are not delivered to this handler.
            Lifecycle.Event.ON_RESUME -> EventBus.getDefault().register(this)
            Lifecycle.Event.ON_PAUSE -> {
                EventBus.getDefault().unregister(this)
                // The field is cleared only when the dialog is still showing; an already dismissed
                // dialog stays referenced until the next show replaces it.
                if (dialog?.isShowing == true) {
                    dialog?.dismiss()
                    dialog = null
                }
            }
            else -> {}
        }
    }
}
