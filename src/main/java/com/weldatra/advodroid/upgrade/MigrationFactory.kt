/*
 * Picks the migration for a stored version: below 40800 gets Migration0_40800, anything else gets
 * BaseMigration.
 */
package com.weldatra.advodroid.upgrade

import com.weldatra.advodroid.upgrade.migrations.BaseMigration
import com.weldatra.advodroid.upgrade.migrations.Migration0_40800

object MigrationFactory {
    fun get(version: Int): Migration {
        return when {
            version < 40800 -> Migration0_40800()
            else -> BaseMigration()
        }

    }
}
