package com.weldatra.advodroid.events

/**
 * Date chosen in a date picker. [month] is zero-based as in Calendar. A cleared picker sends
 * [isCleared] true.
 */
class DatePickerEvent(
    val year: Int,
    val month: Int,
    val day: Int,
    val requestCode: Int = 0,
    val isCleared: Boolean = false
)
