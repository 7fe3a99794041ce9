/*
 * Shortens counts to K or M form with an optional unit suffix, and adds an EditText helper that
 * moves the cursor to the end.
 */
package com.weldatra.advodroid.util.text

import android.widget.EditText
import kotlin.math.roundToInt

fun formatCount(
    num: Int,
    suffix: String? = null,
): String {
    val result = StringBuilder()

    return when {
        num < 0 -> return "Invalid input: Number must be non-negative"
        num < 1000 -> result.append(num)
        // Values from 999500 up go to millions, because they would otherwise round to "1000K". For
        // example, 1500 gives 2K and 999500 gives 1M.
        num < 999500 -> {
            val thousand = (num.toDouble() / 1000)
            result.append("${thousand.roundToInt()}K")
        }

        else -> {
            val million = (num.toDouble() / 1000000)
            result.append("${million.roundToInt()}M")
        }
    }.run {
        if (!suffix.isNullOrEmpty()) {
            result.append(" $suffix")
        }
        result.toString()
    }
}

fun EditText.moveCursorToEnd() = setSelection(text.length)
