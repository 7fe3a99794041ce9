/*
 * Drives video submission on the same base flow as the image picker. Select-only mode opens a
 * chooser limited to three video types, while capture mode points the camera at a new file in the
 * media directory and keeps its uri in the shared uri field. After capture the file is scanned
 * into the media index and routed through the base class's uri handling. onContentSelected then
 * requires a video with nonzero size and sends it to CropFragmentActivity under 8767, whose
 * videoUri result goes to the processor.
 */
package com.weldatra.advodroid.submitcontent.contentPicker

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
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
import com.weldatra.advodroid.util.Util

import java.io.File

class VideoContentPicker(
    messageHandler: MessageHandler,
    contentPickerProcessor: ContentPickerProcessor,
    context: Context
) : BaseContentPicker(messageHandler, contentPickerProcessor, context) {

    companion object {
    }

    override fun start(isSelectOnly: Boolean, cropType: ApplicationConstants.CropType) {
        launchCapture(isSelectOnly)
    }

    override fun launchCapture(isSelectOnly: Boolean) {
        val intent = Intent()
        if (isSelectOnly) {
            intent.type = "video/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/mp4", "video/3gpp", "video/quicktime"))
            intent.action = Intent.ACTION_GET_CONTENT
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            contentPickerProcessor.startActivityForResult(intent, 8765)
        } else {
            val mediaFileDir = FileUtil.getMediaDirectory()
            val videoTimeStampedName = "user_video_" + System.currentTimeMillis()
            // Building the File does not create it on disk; only the uri is made and saved, so the
            // capture app can write to it and onActivityResult can read it back.
            uri = Util.getUriForFile(File("$mediaFileDir/$videoTimeStampedName.mp4"))
            intent.action = MediaStore.ACTION_VIDEO_CAPTURE
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

            contentPickerProcessor.startActivityForResult(intent, 8766)
            WeldaTraApplication.getInstance().sessionGuardDismissed = true
        }
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        // 8767 is the crop screen's code; a null data intent reports could_not_trim_video, while a
        // missing videoUri extra passes null to the processor.
        if (requestCode == 8767) {
            data?.let {
                var uri = it.extras?.getParcelable<Uri>("videoUri")
                contentPickerProcessor.processContent(uri)
            } ?: showError(R.string.could_not_trim_video)
        } else {
            // Other request codes use the stored capture uri; scanFile is handed its path so the
            // video gets indexed, and selectExisting runs without waiting for the scan.
            uri?.let {
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(it.path),
                    null,
                    null
                )
                selectExisting(it)
            }
                ?: showError(R.string.could_not_retrieve_video)
        }
    }

    /**
     * Verify that the video meets processing criteria and pass it to processer process
     */
    override fun onContentSelected(uri: Uri?) {
        // From here on a local uri shadows the outer name, while it stays the original, which is
        // where lastPathSegment below comes from.
        uri?.let { it ->
            var uri = FileUtil.getLocalUri(it, context)
            //If a media selected is from google play path name is different
            // from real existing path name
            var selectedFilePathName = uri.toString()
            // Uris with this marker are rebuilt as rootPath/lastPath; for example, a last segment
            // clip.mp4 becomes a scheme-less path to clip.mp4 in the media directory.
            if (selectedFilePathName.contains("com.weldatra.dea.android.googleplay")) {
                //get file path name uri
                var rootPath = FileUtil.getMediaDirectory()
                var lastPath = it.lastPathSegment

                var existingLocalPath = "$rootPath/$lastPath"
                uri = Uri.parse(existingLocalPath)

            }
            // A non-video uri and a zero size both end in wrong_content_type.
            val size = FileUtil.getFileSize(File(uri.path ?: ""))
            if (FileUtil.isVideo(uri) && size > 0f) {
                //crop video
                val intent = Intent(context, CropFragmentActivity::class.java)
                // The crop screen gets the content type and the resolved uri as extras.
                intent.putExtra("submit_content_type", SubmitContentType.VIDEO)
                intent.putExtra("videoUri", uri)
                contentPickerProcessor.startActivityForResult(
                    intent,
                    8767
                )
            } else {
                showError(R.string.wrong_content_type)
            }
        } ?: showError(R.string.could_not_retrieve_video)
    }

    override fun selectExisting(contentUri: Uri) {
        trackEvent("ADV:Submit:AddVideo:SelectVideo:tap")
        super.handleContentUri(contentUri, SubmitContentType.VIDEO)
    }

    /**
     * As in the image picker, the adapter routes the task's codes to this picker's showError and
     * showSuccess.
     */
    override fun createDownloadTask(): DownloadContentTask? {
        return DownloadContentTask(
            context,
            object : MessageHandler() {
                override fun onError(code: Int) {
                    super.onError(code)
                    showError(code)
                }

                override fun onSuccess(code: Int) {
                    super.onSuccess(code)
                    showSuccess(code)
                }
            },
            context.getString(R.string.downloading_video),
            false,
            SubmitContentType.VIDEO
        )
    }

    /**
     * A downloaded uri is announced and then checked like any selected uri; null means the
     * download failed.
     */
    override fun onDownloaded(uri: Uri?) {
        uri?.let {
            showSuccess(R.string.video_downloaded)
            onContentSelected(it)
        } ?: run {
            showError(R.string.unable_to_download_video)
        }
    }

    /**
     * Each error is also recorded as the select-video error event.
     */
    fun showError(messageId: Int) {
        messageHandler.onError(messageId)
        trackEvent("ADV:Submit:AddVideo:SelectVideo:error")
    }

    fun showSuccess(messageId: Int) {
        messageHandler.onSuccess(messageId)
    }
}
