/*
 * Runs migrations from the stored version at startup, feeding each step's versionCode back into
 * the factory until a step reports 0.
 */
package com.weldatra.advodroid.upgrade

import android.annotation.SuppressLint
import android.content.Context

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.apache.commons.lang3.StringUtils

object UpgradeHandler {

    @SuppressLint("ApplySharedPref")
    private fun deleteAllSharedPrefs(context: Context) {
        val sharedPrefsDir = File(
            context.filesDir.parentFile.absolutePath + File.separator + "shared_prefs"
        )
        // Only files whose names start with one of these prefixes are cleared.
        val patterns = arrayOf("SCSTATE", "SCBOOTLOADER", "APPSTATEMANGER")
        for (prefFile in sharedPrefsDir.listFiles()) {
            if (StringUtils.startsWithAny(prefFile.name, *patterns)) {
                // The preference name drops the extension, so SCSTATE.xml opens the set named
                // SCSTATE.
                val sharedPref = context.getSharedPreferences(
                    prefFile.name.substring(0, prefFile.name.indexOf(".")),
                    Context.MODE_PRIVATE
                )
                sharedPref.edit().clear().commit()
            }
        }
    }

    @JvmStatic
    fun upgrade(context: Context) {

        var versionCode = VersionRepository.getVersionCode(context)
        // The current value is stored before migrating, so a later call reads 260100 and returns
        // at once.
        VersionRepository.updateVersionCode(context)
        if (versionCode == 260100) {
            return
        }
        // runBlocking holds the calling thread until every migration has finished on the IO
        // dispatcher.
        runBlocking(Dispatchers.IO) {
            var migration: Migration?
            do {
                migration = MigrationFactory.get(versionCode)
                when {
                    // A nonzero versionCode becomes the input version for the next factory lookup;
                    // a step reporting 0 runs once and ends the loop.
                    migration?.versionCode != 0 -> {
                        migration?.migrate(context, versionCode)
                        versionCode = migration?.versionCode ?: 0
                    }
                    else -> migration?.migrate(context, versionCode)
                }
            } while (migration?.versionCode != 0)
        }
    }
}
