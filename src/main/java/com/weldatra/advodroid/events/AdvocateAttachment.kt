package com.weldatra.advodroid.events

/**
 * A file attached to a submission being uploaded: its local path, MIME type and file name.
 */
data class AdvocateAttachment(
    val path: String?,
    val mimeType: String?,
    val name: String?
)
