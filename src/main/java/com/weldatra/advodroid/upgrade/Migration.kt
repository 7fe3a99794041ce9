/*
 * Contract for one upgrade step: its target versionCode and migrate logic, plus a shared
 * device-token reset.
 */
package com.weldatra.advodroid.upgrade

import android.content.Context
import android.content.Intent

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.UtilsProvider

interface Migration {
    val versionCode: Int
    fun migrate(context: Context, version: Int)
    /**
     * Clears the saved token, then registers again only for non-guest users.
     */
    fun updateDeviceToken(context: Context) {
        StateManager.setDeviceToken(null)
        if (!Util.isGuest()) {
            UtilsProvider.registerDeviceToken(Intent(), context)
        }
    }
}
