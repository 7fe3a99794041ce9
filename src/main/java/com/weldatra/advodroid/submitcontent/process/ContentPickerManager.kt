/*
 * Coordinates picking or capturing photos and videos for a submission. It shows the source
 * dialogs, drives a ContentPicker built by the injected factory for the chosen SubmitContentType,
 * forwards activity results to that picker, and reports failures as toasts or snackbars while
 * logging analytics events. createContentPicker must run first: until then contentPicker is null
 * and every safe call on it does nothing. contentType, set at the same time, decides which error
 * message and tracking event apply. The dialog click handlers sit in the companion object and
 * receive the manager explicitly.
 */
package com.weldatra.advodroid.submitcontent.process

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.contentPicker.ContentPicker
import com.weldatra.advodroid.submitcontent.contentPicker.ContentPickerFactory
import com.weldatra.advodroid.submitcontent.contentPicker.MessageHandler
import com.weldatra.advodroid.submitcontent.handler.BaseSubmissionHandler
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil

import javax.inject.Inject

class ContentPickerManager(val context: Context, val handler: ContentPickerProcessor) {

    /**
     * Filled by the injection call in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mContentPickerFactory: ContentPickerFactory

    /**
     * Replaced on each createContentPicker call; every use goes through a safe call, so a null
     * picker skips the action without an error.
     */
    var contentPicker: ContentPicker? = null
    var contentType = SubmitContentType.UNKNOWN

    init {
        // Runs during construction, so mContentPickerFactory is ready before createContentPicker
        // can be called.
        WeldaTraApplication.getInjectionComponent().injectContentPickerManager(this)
    }

    /**
     * Needs at least two entries, otherwise it throws ArrayIndexOutOfBoundsException; it keeps the
     * library and camera rows and drops any later ones.
     */
    private fun firstTwoItems(items: Array<String>): Array<String> {
        return arrayOf(items[0], items[1])
    }

    /**
     * Recomputed on each read from the current contentType: VIDEO gives could_not_retrieve_video,
     * while UNKNOWN or any other type not listed falls back to common_error_bad_request.
     */
    val errorMessageId: Int get() = when (contentType) {
        SubmitContentType.IMAGE -> R.string.could_not_retrieve_photo
        SubmitContentType.VIDEO -> R.string.could_not_retrieve_video
        else                    -> R.string.common_error_bad_request
    }

    /**
     * An OK result goes to the picker with its request code. A non-OK result with request code
     * 8763 while write-storage permission is missing shows the denial toast. Any other non-OK
     * result, such as a user cancel, goes to handleError.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            contentPicker?.onActivityResult(requestCode, data)
        } else if (requestCode == 8763
            && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            showToast(R.string.write_to_external_storage_denied)
        } else {
            handleError()
        }
    }

    /**
     * The toast is shown for every type, but only VIDEO also records an analytics error event.
     */
    fun handleError() {
        if (contentType == SubmitContentType.VIDEO) {
            trackEvent("ADV:Submit:AddVideo:SelectVideo:error")
        }

        showToast(errorMessageId)
    }

    fun launchCamera() {
        trackSelectCamera()
        // Same capture call as launchVideoCamera; the two methods differ only in the event they
        // track, and the picker's own type decides photo versus video.
        contentPicker?.launchCapture(false)
    }

    fun launchVideoCamera() {
        trackEvent("ADV:Submit:AddVideo:SelectVideoCamera:tap")
        contentPicker?.launchCapture(false)
    }

    /**
     * Stores the type before building the picker, so errors the picker reports afterwards already
     * use the matching message and tracking.
     */
    fun createContentPicker(contentType: SubmitContentType) {
        this.contentType = contentType
        contentPicker = mContentPickerFactory.create(contentType, handler, context, object : MessageHandler() {
            override fun onError(messageId: Int) {
                // The qualified this refers to the manager, because a plain this here would be the
                // anonymous MessageHandler.
                forwardToast(this@ContentPickerManager, messageId)
            }

            override fun showErrorWithArgs(messageId: Int, vararg args: Any) {
                // The spread operator passes the format arguments through, so the snackbar text is
                // filled in with getString(messageId, args).
                forwardSnackBar(this@ContentPickerManager, messageId, *args)
            }

        })
    }

    private fun showToast(messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }

    companion object {
        // Positions of the items in the picker dialogs
        private const val POS_ADD_FROM_LIBRARY = 0
        private const val POS_TAKE_PHOTO_WITH_CAMERA = 1
        /**
         * The cancel row only exists when the photo dialog shows the full item array, and
         * onSourceDialogClicked has no branch for it.
         */
        private const val POS_CANCEL = 2

        private fun forwardToast(
            contentPickerManager: ContentPickerManager,
            messageId: Int
        ) =
            contentPickerManager.showToast(messageId)

        private fun forwardSnackBar(
            contentPickerManager: ContentPickerManager,
            messageId: Int,
            vararg messageArgs: Any?
        ) =
            contentPickerManager.showSnackBar(messageId, *messageArgs)

        /**
         * Hides the keyboard and sets sessionGuardDismissed for every row, cancel included, before
         * branching. Library calls start(true, cropType) and camera calls start(false, cropType).
         * Each choice logs through both BehaviorAnalytics and CommonTrackingUtil.
         */
        private fun onPhotoDialogClicked(
            manager: ContentPickerManager, cropType: ApplicationConstants.CropType,
            dialog: DialogInterface,
            which: Int
        ) {
            UIUtil.hideKeyboard(manager.context)
            val app = WeldaTraApplication.getInstance()
            app.sessionGuardDismissed = true

            when (which) {
                POS_ADD_FROM_LIBRARY -> {
                    manager.trackSelectExistingPhoto()
                    manager.contentPicker?.start(true, cropType)
                    CommonTrackingUtil.trackEvent("ADV:Profile:PhotoUpload:Library:tap")
                    dialog.dismiss()
                }
                POS_TAKE_PHOTO_WITH_CAMERA -> {
                    manager.trackSelectCamera()
                    CommonTrackingUtil.trackEvent("ADV:Profile:PhotoUpload:Camera:tap")
                    // Without camera permission, the picker starts only from the permission
                    // callback, so a denial never starts capture. With permission, it starts
                    // immediately.
                    if (!BaseSubmissionHandler.hasCameraPermission(manager.context)) {
                        manager.handler.requestPermission(Manifest.permission.CAMERA) {
                            manager.contentPicker?.start(false, cropType)
                        }
                    } else {
                        manager.contentPicker?.start(false, cropType)
                    }
                    dialog.dismiss()
                }

                POS_CANCEL -> {
                    manager.notifyPickerCancelled()
                    dialog.dismiss()
                }
            }
        }

        /**
         * Index 0 runs onGallerySelected and index 1 runs onCameraSelected; any other index calls
         * neither callback.
         */
        private fun onSourceDialogClicked(
            manager: ContentPickerManager,
            onGallerySelected: () -> Unit,
            onCameraSelected: () -> Unit,
            dialog: DialogInterface,
            which: Int
        ) {
            UIUtil.hideKeyboard(manager.context)
            val app = WeldaTraApplication.getInstance()
            app.sessionGuardDismissed = true
            when (which) {
                POS_ADD_FROM_LIBRARY -> {
                    onGallerySelected()
                    dialog.dismiss()
                }
                POS_TAKE_PHOTO_WITH_CAMERA -> {
                    onCameraSelected()
                    dialog.dismiss()
                }
            }
        }

        /**
         * Cancelling by back press or an outside tap does nothing here; only the cancel row calls
         * handler.onPickerCancelled.
         */
        private fun onPhotoDialogCancelled(di: DialogInterface?) {
        }

        private fun onVideoDialogCancelled(di: DialogInterface) {
        }
    }

    private fun notifyPickerCancelled() {
        this.handler.onPickerCancelled()
    }

    private fun trackEvent(eventTag: String) {
        BehaviorAnalytics.trackEvent(eventTag)
    }

    private fun trackSelectExistingPhoto() {
        trackEvent("ADV:Submit:SelectPhoto:ExistingPhoto:tap")
    }

    private fun trackSelectCamera() {
        trackEvent("ADV:Submit:AddPhoto:SelectCamera:tap")
    }

    private fun showSnackBar(errorMessageId: Int, vararg args: Any?) {
        // The Context itself is passed as the view argument to SnackBarUtils.
        val view = context
        SnackBarUtils.showSnackBar(
            view,
            context.getString(errorMessageId, *args),
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * With pickOnly true, all rows from photo_dialog_items are shown, including cancel at index 2;
     * with false, firstTwoItems trims the list to library and camera.
     */
    fun showPhotoSourceDialog(pickOnly: Boolean, cropType: ApplicationConstants.CropType) {
        val alertDialog: AlertDialog.Builder =
            AlertDialog.Builder(context, R.style.AlertDialogTheme)
        alertDialog.setTitle(R.string.image_select)
        val items: Array<String> = context.resources
            .getStringArray(R.array.photo_dialog_items)
        alertDialog.setItems(
            if (pickOnly) items else firstTwoItems(
                items
            )
        ) { dialog, which -> onPhotoDialogClicked(this, cropType, dialog, which) }
        alertDialog.setOnCancelListener { di: DialogInterface? ->
            onPhotoDialogCancelled(
                di
            )
        }
        alertDialog.show()
    }

    /**
     * pickOnly picks both the title and the item array, choosing photo wording when true and video
     * wording when false; the callbacks are matched by name in onSourceDialogClicked.
     */
    fun showSourceDialog(pickOnly: Boolean = true, onCameraSelected : () -> Unit, onGallerySelected : () -> Unit ) {
        val sourceDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(if (pickOnly) R.string.photo_source_title else R.string.video_source_title)
            .setItems(context.resources.getStringArray(if (pickOnly) R.array.photo_picker_dialog_items else R.array.video_picker_dialog_items)) { dialog, which ->
                onSourceDialogClicked(this, onGallerySelected, onCameraSelected, dialog, which)
            }
            .setOnCancelListener { onVideoDialogCancelled(it) }
        sourceDialog.show()
    }
}
