/*
 * Gives FLAG_IMMUTABLE when Util reports mutability-flag support; otherwise it returns null, and
 * callers must handle the absent flag.
 */
package com.weldatra.advodroid.util.ui

import android.app.PendingIntent
import com.weldatra.advodroid.util.Util

class PendingIntentUtil {
    companion object {
        fun getImmutableFlag(): Int? {
            if (Util.isMutabilityFlagSupported()) {
                return PendingIntent.FLAG_IMMUTABLE
            } else {
                return null
            }
        }
    }
}
