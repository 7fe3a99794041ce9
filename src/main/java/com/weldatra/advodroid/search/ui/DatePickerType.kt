package com.weldatra.advodroid.search.ui

/**
 * Which end of a custom date range is being picked, if any.
 */
enum class DatePickerType {
    NONE,
    START,
    END
}
