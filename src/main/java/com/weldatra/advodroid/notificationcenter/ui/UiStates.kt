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
    ERROR;

    /** The lists shown, one tab each. */
    val tabs: List<ContentTypes>
        get() = when (this) {
            COMMON -> listOf(ContentTypes.MESSAGES, ContentTypes.ACTIVITIES)
            MESSAGES -> listOf(ContentTypes.MESSAGES)
            ACTIVITIES -> listOf(ContentTypes.ACTIVITIES)
            ARCHIVED -> listOf(ContentTypes.ARCHIVED)
            ERROR -> emptyList()
        }
}
