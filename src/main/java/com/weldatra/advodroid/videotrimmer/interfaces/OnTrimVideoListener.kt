package com.weldatra.advodroid.videotrimmer.interfaces

import android.net.Uri

/** What the video trimmer reports while and after it cuts the clip. */
interface OnTrimVideoListener {
    fun onTrimStarted()

    fun onDurationExceeded(duration: Long)

    fun onSizeExceeded(fileSize: Long)

    fun onTrimCancelled()

    fun onTrimSuccess(uri: Uri?)

    fun onTrimError(error: String?, e: Throwable?)
}
