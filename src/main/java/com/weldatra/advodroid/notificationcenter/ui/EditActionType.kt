package com.weldatra.advodroid.notificationcenter.ui

/**
 * The edits the inbox applies to notifications. [actionName] is the action the bulk action
 * request sends; a worker receives the action as its index in [all].
 */
enum class EditActionType(private val apiName: String) {
    ARCHIVE("archive"),
    UNARCHIVE("unarchive"),
    MARK_AS_READ("read"),
    MARK_AS_UNREAD("unread"),
    CLEAR_LABELS("clear_labels"),
    OPEN("open");

    fun actionName(): String = apiName

    companion object {
        fun all(): List<EditActionType> = entries
    }
}
