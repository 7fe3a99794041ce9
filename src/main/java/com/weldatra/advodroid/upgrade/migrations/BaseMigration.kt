/*
 * Migration with version code 0 whose migrate step always refreshes the device token through
 * updateDeviceToken, whatever installed version code it is given.
 */
package com.weldatra.advodroid.upgrade.migrations

import android.content.Context
import com.weldatra.advodroid.upgrade.Migration

class BaseMigration : Migration {

    @Override
    override fun migrate(context: Context, installedVersionCode: Int) {
        updateDeviceToken(context)
    }

    companion object {
        const val VERSION_CODE = 0
    }

    override val versionCode: Int
        get() = VERSION_CODE
}
