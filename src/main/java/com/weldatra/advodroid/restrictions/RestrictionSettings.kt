package com.weldatra.advodroid.restrictions

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle

/**
 * The managed configuration an organisation's device management sets for the app
 * (RestrictionsManager), and what each key means.
 */
object RestrictionSettings {
    /** Email and password that sign the user in without typing. */
    const val KEY_EMAIL = "email"
    const val KEY_PASSWORD = "password"

    /** Post texts can't be copied. */
    const val KEY_RESTRICT_COPY = "restrict_copy"

    /** Screens can't be captured (secure windows). */
    const val KEY_RESTRICT_SCREENSHOTS = "restrict_screenshots"

    /** The current managed configuration; empty when none is set. */
    @JvmStatic
    fun getRestrictions(context: Context): Bundle {
        val manager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as? RestrictionsManager
        return manager?.applicationRestrictions ?: Bundle()
    }

    @JvmStatic
    fun isCopyRestricted(context: Context): Boolean =
        getRestrictions(context).getBoolean(KEY_RESTRICT_COPY, false)

    @JvmStatic
    fun isScreenshotRestricted(context: Context): Boolean =
        getRestrictions(context).getBoolean(KEY_RESTRICT_SCREENSHOTS, false)

    /** A text value, null when not set or blank. */
    @JvmStatic
    fun getString(context: Context, key: String): String? =
        getRestrictions(context).getString(key)?.takeIf { it.isNotBlank() }
}
