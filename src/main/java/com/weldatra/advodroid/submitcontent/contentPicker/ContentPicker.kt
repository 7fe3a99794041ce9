package com.weldatra.advodroid.submitcontent.contentPicker

import android.content.Intent
import android.net.Uri
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.submitcontent.process.DownloadContentTask

/** Picks one kind of content (image or video) from the library or the camera. */
interface ContentPicker {
    /** Opens the library ([isSelectOnly]) or the camera, cropping to [cropType] where asked. */
    fun start(isSelectOnly: Boolean, cropType: ApplicationConstants.CropType)

    fun launchCapture(isSelectOnly: Boolean)

    fun onActivityResult(requestCode: Int, data: Intent?)

    fun onContentSelected(uri: Uri?)

    /** Takes content that is already on the device (shared in, or picked elsewhere). */
    fun selectExisting(contentUri: Uri)

    fun createDownloadTask(): DownloadContentTask?

    fun onDownloaded(uri: Uri?)
}
