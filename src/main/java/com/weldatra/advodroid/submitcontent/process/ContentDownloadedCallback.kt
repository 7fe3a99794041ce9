package com.weldatra.advodroid.submitcontent.process

import android.net.Uri

/** Told when a picked remote item has been copied to a local file (null: the copy failed). */
interface ContentDownloadedCallback {
    fun onContentDownloaded(uri: Uri?)
}
