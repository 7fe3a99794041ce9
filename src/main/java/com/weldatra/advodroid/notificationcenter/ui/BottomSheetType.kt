package com.weldatra.advodroid.notificationcenter.ui

/**
 * The two sheets of the notification center: the label filters, and the actions on the selection.
 */
enum class BottomSheetType {
    FILTERS,
    ACTIONS
}
