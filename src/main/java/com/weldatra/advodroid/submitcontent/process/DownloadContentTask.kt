package com.weldatra.advodroid.submitcontent.process

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper

import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.contentPicker.MessageHandler
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.network.WebUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.concurrent.Executors

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

/**
 * AsyncTask class that downloads content given a String URL. Supports http:// and content://
 * schemes.
 */
class DownloadContentTask(
    mContext: Context,
    messageHandler: MessageHandler,
    taskName: String?,
    var openExternally: Boolean,
    contentType: SubmitContentType
) :
    AsyncTasker<File?>(mContext, taskName) {
    private val context: Context = mContext

    private val messageHandler: MessageHandler = messageHandler

    private val contentType: SubmitContentType = contentType
    /**
     * Written only on the worker thread, first by openContentStream and then by the fallback in
     * downloadAndNotify; HTTP downloads never set it, so they always use the default extension.
     */
    private var fileExtension: String? = null

    /**
     * Callback to be notified once the file finishes downloading.
     */
    var callback: ContentDownloadedCallback? = null
    /**
     * Only params[0] is used, and empty params throw on the worker thread. shutdown right after
     * execute lets the queued download finish but accepts no more work, so the thread ends
     * afterward. The Handler is bound to the main looper so delivery happens on the UI thread.
     */
    override fun doInBackground(vararg params: String) {
        val timeoutWorker = Executors.newSingleThreadExecutor()
        val mainThreadHandler = Handler(Looper.getMainLooper())
        timeoutWorker.execute {
            DownloadContentTask.Companion.downloadAndNotify(
                params,
                this,
                mainThreadHandler
            )
        }
        timeoutWorker.shutdown()
    }

    private fun openStream(uriString: String): InputStream? {
        return if (uriString.startsWith("content://")) {
            openContentStream(uriString)
        } else {
            openHttpStream(uriString)
        }
    }

    /**
     * Returns the body's byte stream for a 2xx response and null otherwise. A failed status closes
     * the response, and any exception is logged and also yields null. A returned stream keeps the
     * response open until whoever reads it closes it.
     */
    private fun openHttpStream(uriString: String): InputStream? {
        // get inputStream from the url using OkHttp
        var stream: InputStream? = null
        try {
            val client = OkHttpClient()
            val request: Request = Request.Builder()
                .url(uriString)
                .build()
            val response: Response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                Timber.d("Error downloading file. Status code: " + response.code + ", URL: " + uriString)
                response.close()
            } else {
                val body: ResponseBody? = response.body
                if (body != null) {
                    stream = body.byteStream()
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error downloading file from url: %s", uriString)
            WebUtils.disconnect(null)
        }

        return stream
    }

    private fun openContentStream(uriString: String?): InputStream? {
        var stream: InputStream? = null
        if (uriString != null) {
            val uri = Uri.parse(uriString)
            try {
                val resolver = context.getContentResolver()
                val type = resolver.getType(uri)
                // A null or non-matching MIME type leaves stream null, which downloadAndNotify
                // treats as a failure. Only FileNotFoundException is caught here.
                if (type != null && type.startsWith(contentType.mimeType)) {
                    val arrays =
                        type.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // For example, "video/mp4" splits into ["video", "mp4"], so fileExtension
                    // becomes ".mp4".
                    fileExtension = String.format(".%s", arrays[1])
                    stream = resolver.openInputStream(uri)
                }
            } catch (e: FileNotFoundException) {
                Timber.e(e, "Error downloading content from URI: %s", uriString)
            }
        }
        return stream
    }

    /**
     * A null file skips scanning and sends null to the callback. A saved file is scanned first,
     * and only in the scan-completion listener is it opened with ACTION_VIEW on the scanner's Uri,
     * or passed to the callback as a file Uri. When openExternally is true, the callback is not
     * called on success.
     */
    override fun onPostExecute(downloadedFile: File?) {
        if (downloadedFile != null) {
            MediaScannerConnection.scanFile(
                context,
                arrayOf(downloadedFile.absolutePath),
                null
            ) { path, uri ->
                if (openExternally) {
                    val mediaIntent = Intent()
                    mediaIntent.action = Intent.ACTION_VIEW
                    mediaIntent.data = uri
                    context.startActivity(mediaIntent)
                } else {
                    if (callback != null) {
                        callback!!.onContentDownloaded(Uri.fromFile(downloadedFile))
                    }
                }
            }
        } else if (callback != null) {
            callback!!.onContentDownloaded(null)
        }
    }

    companion object {
        private fun downloadAndNotify(
            uriStrings: Array<out String>,
            task: DownloadContentTask,
            handler: Handler
        ) {
            // A null stream from either source makes the whole download a failure.
            val contentStream = task.openStream(uriStrings[0])
            if (contentStream != null) {
                val externalStorageDirectory: String
                // openExternally saves into an "SCNow" folder under public external storage;
                // otherwise the file goes to FileUtil's app storage directory.
                if (task.openExternally) {
                    externalStorageDirectory =
                        Environment.getExternalStorageDirectory().toString() + "/SCNow"
                } else {
                    val directory = FileUtil.getStorageDirectory(task.context)
                    externalStorageDirectory = directory.absolutePath
                }
                // isBlank treats null, empty and whitespace-only values alike, so an HTTP download
                // such as ".../file" with no extension gets contentType.defaultExtension().
                if (StringUtils.isBlank(task.fileExtension)) {
                    task.fileExtension = task.contentType.defaultExtension()
                }
                val downloadedFile = FileUtil.saveToFile(
                    contentStream,
                    externalStorageDirectory,
                    task.fileExtension
                )
                // Posting moves postResult onto the main thread; if saveToFile returns null, that
                // null is delivered the same way a failure is.
                handler.post { DownloadContentTask.deliverFile(task, downloadedFile) }
            } else {
                handler.post { DownloadContentTask.deliverFailure(task) }
            }
        }

        private fun deliverFile(task: DownloadContentTask, downloadedFile: File?) {
            task.postResult(downloadedFile)
        }

        private fun deliverFailure(task: DownloadContentTask) {
            // The cast gives the null literal the File? type that postResult expects here.
            task.postResult(null as File?)
        }


    }
}
