package com.weldatra.advodroid.events

import com.weldatra.advodroid.submitcontent.model.SubmitContentModel

/**
 * Outcome of a content submission. [submission] is kept to retry, [workerTag] names the work.
 */
class SubmitContentEvent @JvmOverloads constructor(
    val submission: SubmitContentModel?,
    val status: Status,
    val message: String? = null,
    val workerTag: String? = null
) {
    constructor(status: Status, workerTag: String?) : this(null, status, null, workerTag)

    enum class Status { SUCCESS, FAILURE, DISCARD_IN_PROGRESS, IMAGE_DELETED_ON_DEVICE }
}
