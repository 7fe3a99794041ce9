package com.weldatra.advodroid.notificationcenter.ui

/**
 * The labels a notification can carry, also used as the inbox filters (each one a query flag of
 * the notifications request, see applyFilters).
 */
enum class ActionLabelType {
    IMPORTANT,
    ACTION_REQUIRED,
    MUST_READ,
    READ,
    ARCHIVE
}
