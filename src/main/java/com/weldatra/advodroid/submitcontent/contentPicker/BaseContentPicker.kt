/*
 * Resolves a picked or captured media uri into a checked one, and chooses a route by the prefix of
 * the uri string. Uris from a fixed set of gallery, photos, documents and storage providers go to
 * the task from createDownloadTask, whose callback ends in onDownloaded. File uris are checked on
 * disk, and all others are queried through the ContentResolver. The file and query routes end in
 * onContentSelected, with null when nothing is found.
 */
package com.weldatra.advodroid.submitcontent.contentPicker

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.process.ContentDownloadedCallback
import com.weldatra.advodroid.submitcontent.process.ContentPickerProcessor
import com.weldatra.advodroid.util.FileUtil

import java.io.File

/**
 * Contains base implementation of content picker
 */
abstract class BaseContentPicker(
    val messageHandler: MessageHandler,
    val contentPickerProcessor: ContentPickerProcessor,
    val context: Context
) : ContentPicker {

    /**
     * Capture target shared with subclasses: they set it when they launch the camera and read it
     * back in their onActivityResult; it is null until then.
     */
    var uri: Uri? = null

    open fun handleContentUri(uri: Uri?, contentType: SubmitContentType) {
        if (uri == null) {
            this.onContentSelected(null)
            return
        }
        var contentUri: Uri = uri
        val proj = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)
        var path = uri.toString()

        val googleGalleryPath = "content://com.android.gallery3d.provider"
        // Such a uri matches none of the download prefixes below, so it reaches the
        // ContentResolver query under the rewritten authority.
        if (path.startsWith(googleGalleryPath)) {
            // Only the queried uri is rewritten; the prefix checks below still use the original path
            contentUri = Uri.parse(path.replace("com.android.gallery3d", "com.google.android.gallery3d"))
        }
        // Uris from these providers are fetched by the download task instead of being read in
        // place; without a task, onDownloaded(null) reports failure.
        if (path.startsWith("content://com.sec.android.gallery3d" +
                        ".provider") || path.startsWith("content://com.google.android" +
                        ".gallery3d") || path.startsWith("content://com.google.android" +
                        ".apps.photos.content") || path.startsWith("content://com" +
                        ".android.providers.media.documents") || path.startsWith("content://com.android.providers.downloads" +
                        ".documents")  || path.startsWith("content://com.google.android.apps" +
                        ".docs.storage")) {
            val task = createDownloadTask()
            if (task != null) {
                task.callback = object : ContentDownloadedCallback {
                    override fun onContentDownloaded(uri: Uri?) {
                        this@BaseContentPicker.onDownloaded(uri)
                    }
                }
                task.execute(path)
            } else {
                this.onDownloaded(null)
            }
        } else if (path.startsWith("file:")) {
            // Only an existing file is passed on, as a new file uri built from the converted path.
            path = FileUtil.getPathFromFileUri(path)
            val file = File(path)
            if (file.exists()) {
                this.onContentSelected(Uri.fromFile(file))
            } else {
                this.onContentSelected(null)
            }
        } else {
            var cursor: Cursor? = null
            try {
                cursor = context.getContentResolver().query(contentUri, proj, null, null, null)
                // A first row is all that is needed and no column is read; an empty result or any
                // exception from the query gives onContentSelected(null).
                if (cursor != null && cursor!!.moveToFirst()) {
                    this.onContentSelected(contentUri)
                } else {
                    this.onContentSelected(null)
                }
            } catch (e: Exception) {
                this.onContentSelected(null)
            } finally {
                if (cursor != null) {
                    cursor!!.close()
                }
            }
        }

    }

    fun trackEvent(click: String) {
        BehaviorAnalytics.track(click)
    }

}
