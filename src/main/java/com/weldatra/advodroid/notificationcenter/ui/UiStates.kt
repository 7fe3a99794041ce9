package com.weldatra.advodroid.notificationcenter.ui

/**
 * What the notification center shows: both inbox tabs (COMMON), one list alone, the archive, or
 * the error view. Passed to the fragment as a serializable argument.
 */
enum class UiStates {
    COMMON,
    MESSAGES,
    ACTIVITIES,
    ARCHIVED,
    ERROR
}
