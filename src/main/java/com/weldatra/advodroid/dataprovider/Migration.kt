/*
 * Upgrades the local Room database schema step by step from version 19 to version 24. Each step is
 * a RoomMigration object that knows its start and end version and runs raw SQL against the open
 * database. The objects sit in the companion with @JvmStatic so Java callers can reach them as
 * static fields. Room chains the registered steps in version order when it opens an older
 * database, so each step assumes the schema that the previous one left behind.
 */
package com.weldatra.advodroid.dataprovider

import androidx.room.migration.Migration as RoomMigration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.weldatra.advodroid.StateManager

class Migration {

    companion object {
        @JvmStatic
        val migration19To20: RoomMigration = object : RoomMigration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds the assistant_tlc table, whose _id text key must be non-null.
                database.execSQL("CREATE TABLE `assistant_tlc` (`_id` TEXT PRIMARY KEY NOT NULL, `program_identifier` TEXT, `type` TEXT, `title` TEXT, `description` TEXT, `imageUrl` TEXT, `buttons` TEXT, `actionButton` TEXT, `channels` TEXT, `linkToAssistant` INTEGER)")
                // pollButtonAsset is dropped before being created, so the new layout applies
                // whether or not a table of that name already existed at version 19.
                database.execSQL("DROP TABLE IF EXISTS `pollButtonAsset`")
                database.execSQL("CREATE TABLE `pollButtonAsset` (`_id` TEXT PRIMARY KEY NOT NULL, `assetKey` TEXT NOT NULL, `url` TEXT, `type` TEXT, `size` INTEGER, `updatedAt` TEXT, `programIdentifier` TEXT)")
            }
        }

        @JvmStatic
        val migration20To21: RoomMigration = object : RoomMigration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Only primaryKey is the table key; id, type and programIdentifier are also
                // required non-null.
                database.execSQL("CREATE TABLE `featureFlags` (`primaryKey` TEXT PRIMARY KEY NOT NULL, `id` TEXT NOT NULL, `type` TEXT  NOT NULL, `programIdentifier` TEXT  NOT NULL, `key` TEXT, `value` TEXT, `programId` TEXT)")
            }
        }

        @JvmStatic
        val migration21To22: RoomMigration = object : RoomMigration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The default is read from StateManager when this migration runs and is
                // concatenated into the SQL, so every existing channel row gets that one key as
                // its programIdentifier.
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `programIdentifier` TEXT DEFAULT '" + StateManager.getAppStateKey() + "'")
            }
        }

        @JvmStatic
        val migration22To23: RoomMigration = object : RoomMigration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only accepts a NOT NULL column added by ALTER TABLE if it has a non-null
                // default, so existing rows start at 0 while the other new columns start as null.
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `default` INTEGER NOT NULL DEFAULT '0'")
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `feed_filters` TEXT")
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `is_recommended` INTEGER NOT NULL DEFAULT '0'")
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `created_at` TEXT")
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `landing_page_tabs` TEXT")
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `uploaded_image` TEXT")
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `cropped_uploaded_image` TEXT")
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `shareable_url` TEXT")
            }
        }

        @JvmStatic
        val migration23To24: RoomMigration = object : RoomMigration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `use_cover_image` INTEGER NOT NULL DEFAULT '0'")
                database.execSQL("ALTER TABLE `contentChannel` ADD COLUMN `cover_image_url` TEXT")
            }
        }
    }
}
