/*
 * Drives image submission: start records the crop shape, then either opens a chooser for existing
 * images or inserts a MediaStore entry and launches the camera to write into it. Results come back
 * through onActivityResult, which either takes the crop result or, for any other request code,
 * finishes the captured entry and routes it through the base class's uri handling.
 * onContentSelected then requires an image with size below 10 and sends it to the crop screen, or,
 * for multi-image, straight to the processor. Errors and successes go to messageHandler, and
 * errors are also tracked.
 */
package com.weldatra.advodroid.submitcontent.contentPicker

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.crop.CropFragmentActivity
import com.weldatra.advodroid.submitcontent.process.ContentPickerProcessor
import com.weldatra.advodroid.submitcontent.process.DownloadContentTask
import com.weldatra.advodroid.util.FileUtil

import java.io.File

/**
 * Handles image capture and selection on the device
 */
class ImageContentPicker(
    messageHandler: MessageHandler,
    contentPickerProcessor: ContentPickerProcessor,
    context: Context,
    private val contentType: SubmitContentType
) : BaseContentPicker(messageHandler, contentPickerProcessor, context) {

    /**
     * Crop shape passed to the crop screen; start replaces it on each call, and it stays CROP_ANY
     * if launchCapture is called directly.
     */
    private var cropType: ApplicationConstants.CropType = ApplicationConstants.CropType.CROP_ANY

    /**
     * The image most recently sent to the crop screen; used when cropping does not return a result.
     */
    private var cropSourceUri: Uri? = null

    override fun start(isSelectOnly: Boolean, cropType: ApplicationConstants.CropType) {
        this.cropType = cropType
        launchCapture(isSelectOnly)
    }

    override fun launchCapture(isSelectOnly: Boolean) {
        val intent = Intent()
        // Select-only mode opens the system content chooser for any image type and expects its
        // result under request code 8761.
        if (isSelectOnly) {
            intent.action = Intent.ACTION_GET_CONTENT
            intent.type = "image/*"
            contentPickerProcessor.startActivityForResult(
                intent,
                8761
            )
        } else {
            val fileTimeStampedName = "/user_photo_" + System.currentTimeMillis() + ".jpg"

            // Get a media uri to save the file
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.TITLE, fileTimeStampedName)
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileTimeStampedName)
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH places the new entry under Documents/SC/images in shared storage; this
            // column exists only from API 29.
            values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "Documents/SC/images"
            )

            // The inserted row's uri is kept in the shared uri field so onActivityResult can find
            // the photo the camera wrote; insert can return null, which later surfaces as
            // could_not_retrieve_photo.
            uri = WeldaTraApplication.getInstance().contentResolver.insert(
                MediaStore.Files.getContentUri("external"), values
            )

            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.putExtra("com.weldatra.advodroid.activity_result_code", 8762)
            // The camera app needs both grants to write into an entry this app created.
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            contentPickerProcessor.startActivityForResult(intent, 8762)
            WeldaTraApplication.getInstance().sessionGuardDismissed = true
        }
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        // 8763 is the code used when onContentSelected launches the crop screen, so this branch
        // handles crop results.
        if (requestCode == 8763) {
            var croppedUri: Uri? = data?.extras?.getParcelable("croppedimageuri")
            if (croppedUri == null) {
                // If cropping fails, continue with the uncropped image.
                showError(R.string.could_not_crop_picture)
                contentPickerProcessor.processContent(cropSourceUri)
            } else {
                //We cropped the image so are good to go now.
                contentPickerProcessor.processContent(croppedUri)
            }
        } else {
            // Other request codes read the shared uri field rather than data; IS_PENDING is set to
            // 0 so the entry is visible to normal queries before selectExisting handles it.
            uri?.let {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                WeldaTraApplication.getInstance().getContentResolver()
                    .update(it, values, null, null)
                selectExisting(it)
            } ?: showError(R.string.could_not_retrieve_photo)

        }
    }

    /**
     * Verify the image content and pass it out for processing
     */
    override fun onContentSelected(uri: Uri?) {
        uri?.let {
            // getLocalUri may return a uri that differs from it; the type, size and delete steps
            // use the local one, while the crop screen and processor receive it.
            var selectedUri: Uri = it
            //verify that it is at least of IMAGE content type.
            selectedUri = FileUtil.getLocalUri(selectedUri, context)
            if (FileUtil.isImage(selectedUri)) {
                var size = FileUtil.getFileSizeInMb(File(selectedUri.path ?: ""))
                // Example: a size of 9.5 passes, while 10 or more shows error_over_original_size
                // with 10 as its format argument and deletes the local file.
                if (size < 10) {
                    // Multi-image skips cropping; every other type goes to the crop screen, whose
                    // result returns under 8763.
                    if(contentType != SubmitContentType.MULTIIMAGE) {
                        //crop image
                        val cropIntennt: Intent = CropFragmentActivity.createIntent(
                            context,
                            it,
                            cropType
                        )
                        cropSourceUri = it
                        contentPickerProcessor.startActivityForResult(
                            cropIntennt, 8763
                        )
                    } else{
                        contentPickerProcessor.processContent(it)
                    }

                } else {
                    messageHandler.showErrorWithArgs(
                        R.string.error_over_original_size,
                        10
                    )
                    FileUtil.deleteFile(selectedUri)// Remove downloaded/copied file.
                }
            } else {
                showError(R.string.wrong_content_type)
            }
        } ?: showError(R.string.could_not_retrieve_photo)
    }

    override fun selectExisting(contentUri: Uri) {
        trackEvent("ADV:Submit:SelectPhoto:ExistingPhoto:tap")
        // The base handler reports back through this picker's onContentSelected or onDownloaded.
        super.handleContentUri(contentUri, SubmitContentType.IMAGE)
    }

    /**
     * The task's messages pass through an adapter that forwards each code to this picker's
     * showError or showSuccess, so download errors are tracked too.
     */
    override fun createDownloadTask(): DownloadContentTask {
        return DownloadContentTask(context,
                object : MessageHandler(){
                    override fun onError(code: Int) {
                        super.onError(code)
                        showError(code)
                    }

                    override fun onSuccess(code: Int) {
                        super.onSuccess(code)
                        showSuccess(code)
                    }
                },
                context.getString(R.string.downloading_image_), false, SubmitContentType.IMAGE)
    }

    /**
     * A downloaded uri is announced and then checked like any selected uri; null means the
     * download failed.
     */
    override fun onDownloaded(uri: Uri?) {
        uri?.let {
            showSuccess(R.string.image_downloaded)
            onContentSelected(it)
        }?:run {
            showError(R.string.unable_to_download_image)
        }
    }

    /**
     * Each error is also recorded as an analytics event.
     */
    fun showError(messageId: Int) {
        messageHandler.onError(messageId)
        trackEvent("ADV:Submit:AddVideo:SelectVideo:error")
    }

    fun showSuccess(messageId: Int) {
        messageHandler.onSuccess(messageId)
    }

    companion object {
        val MAX_IMAGE_COUNT = 8

    }
}
