package com.weldatra.advodroid.submitcontent.process

import android.content.Intent
import android.net.Uri

/** The screen a content picker works for: it starts the pickers and takes what was picked. */
interface ContentPickerProcessor {
    /** The picked (and, where asked, cropped or downloaded) content; null when none came back. */
    fun processContent(uri: Uri?)

    fun onPickerCancelled()

    fun startActivityForResult(intent: Intent, requestCode: Int)

    /** Asks for [permission] and runs [onSuccessAction] once granted; a screen that asks nothing runs nothing. */
    fun requestPermission(permission: String, onSuccessAction: () -> Unit) {
    }
}
