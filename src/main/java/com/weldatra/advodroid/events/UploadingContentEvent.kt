/*
 * Describes a content submission's progress for event listeners, keyed by jobTag. Its constructors
 * cover three reporting stages: a cancellable form with a message, a timed form with start and end
 * times, and a pending form. Each constructor sets only its own fields, and every other field
 * keeps its default of null, false or 0.
 */
package com.weldatra.advodroid.events

import com.weldatra.advodroid.ApplicationConstants.SubmissionState
import com.weldatra.advodroid.submitcontent.SubmitContentType

import org.apache.commons.lang3.StringUtils

class UploadingContentEvent {
    var startTime: Long = 0
    var endTime: Long = 0
    var path: String? = null
    var cancellable = false
    var message: String? = null
    var featured = false
    /**
     * Every constructor assigns jobTag, directly or through delegation, so it is initialized on
     * any instance built here.
     */
    lateinit var jobTag: String

    var title: String? = null
    var caption: String? = null
    var tags: List<String>? = null
    var note: String? = null

    var attachments: List<AdvocateAttachment>? = null

    var pending = false
    var state: SubmissionState? = null
    var type: SubmitContentType? = null

    constructor(cancellable: Boolean, message: String?, jobTag: String,
                path: String?, title: String?, state: SubmissionState?, type: SubmitContentType?) {
        this.cancellable = cancellable
        this.message = message
        this.jobTag = jobTag
        this.path = path
        this.title = title
        this.state = state
        this.type = type
    }

    constructor(cancellable: Boolean, message: String?, featured: Boolean, jobTag: String,
                path: String?, title: String?, initialPath: String?, caption: String?,
                tags: List<String>?, state: SubmissionState?, type: SubmitContentType?) :
            this(cancellable, message, jobTag, path, title, state, type) {
        // This runs after the delegated constructor has stored path, so the final path is
        // initialPath and the path argument survives only until this line.
        this.path = initialPath

        this.caption = caption
        this.tags = tags
        this.featured = featured
    }

    /**
     * Leaves message and title null and cancellable false, so isMessageBlank is true for events
     * built here.
     */
    constructor(startTime: Long, endTime: Long, path: String?,
                jobTag: String, state: SubmissionState?, type: SubmitContentType?) {
        this.startTime = startTime
        this.endTime = endTime
        this.path = path
        this.jobTag = jobTag
        this.state = state
        this.type = type
    }

    constructor(startTime: Long, endTime: Long, path: String?, title: String?,
                jobTag: String, state: SubmissionState?, type: SubmitContentType?) :
            this(startTime, endTime, path, jobTag, state, type) {
        this.title = title
    }

    constructor(startTime: Long, endTime: Long, path: String?,
                attachments: List<AdvocateAttachment>?, title: String?, jobTag: String,
                state: SubmissionState?, type: SubmitContentType?) :
            this(startTime, endTime, path, jobTag, state, type) {
        this.title = title
        this.attachments = attachments
    }

    constructor(pending: Boolean, jobTag: String, type: SubmitContentType?) {
        this.pending = pending
        this.jobTag = jobTag
        this.type = type
    }

    constructor(pending: Boolean, jobTag: String, type: SubmitContentType?,
                note: String?, title: String?) :
            this(pending, jobTag, type) {
        this.note = note
        this.title = title
    }

    /**
     * StringUtils.isBlank treats null, empty and whitespace-only text alike, so a message of "  "
     * counts as blank.
     */
    val isMessageBlank: Boolean
        get() = StringUtils.isBlank(message)
}
