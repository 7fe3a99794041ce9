/*
 * Stores the app's version code in a private preference file that the upgrade handler reads and
 * then overwrites.
 */
package com.weldatra.advodroid.upgrade

import android.content.Context

object VersionRepository {
    private const val NAME = "version_prefs"
    private const val VERSION = "version"
    fun getVersionCode(context: Context): Int {
        val sharedpreferences =
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        // A missing key yields 260100, which makes the upgrade handler skip migration.
        return sharedpreferences.getInt(VERSION, 260100)
    }

    fun updateVersionCode(context: Context) {
        val sharedpreferences =
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        sharedpreferences.edit().putInt(VERSION, 260100).apply()
    }
}
