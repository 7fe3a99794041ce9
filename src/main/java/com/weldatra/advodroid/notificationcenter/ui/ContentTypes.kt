package com.weldatra.advodroid.notificationcenter.ui

/**
 * The inbox lists; [queryKey] is the flag the notifications request sets to "true" to ask for
 * this list.
 */
enum class ContentTypes(val queryKey: String) {
    MESSAGES("messages"),
    ACTIVITIES("activities"),
    ARCHIVED("archived")
}
