/*
 * Streams a file as an OkHttp request body and reports upload progress along the way. writeTo
 * copies the file to the sink in chunks of up to 8192 bytes. After each chunk it passes the
 * running byte count and the file length to the listener. It then flushes and sends one final
 * report with hasEnded true.
 */
package com.weldatra.advodroid.api.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * A file upload body that reports the bytes written so far to [listener]; the last report has
 * hasEnded true.
 */
class ProgressRequestBody(
    private val file: File,
    private val contentType: MediaType?,
    private val listener: ProgressListener?
) : RequestBody() {

    fun interface ProgressListener {
        fun onProgress(uploaded: Long, total: Long, hasEnded: Boolean)
    }

    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var uploaded = 0L
        file.source().use { source ->
            val buffer = okio.Buffer()
            while (true) {
                // read returns -1 at end of file. For an empty file the loop ends at once, so the
                // only report is the final one, with 0 of 0.
                val read = source.read(buffer, SEGMENT_SIZE)
                if (read == -1L) break
                sink.write(buffer, read)
                uploaded += read
                listener?.onProgress(uploaded, total, false)
            }
        }
        sink.flush()
        listener?.onProgress(uploaded, total, true)
    }

    companion object {
        private const val SEGMENT_SIZE = 8192L
    }
}
