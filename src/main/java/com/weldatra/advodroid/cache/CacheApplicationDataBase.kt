/*
 * Room database holding the two assistant cache tables at version 1 without schema export,
 * exposing their DAOs and the feeds DAO.
 */
package com.weldatra.advodroid.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldatra.advodroid.dataprovider.dao.FeedsDao
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

@Database(entities = [AssistantAllCommandsCached::class, AssistantMessageApiModelCached::class], version = 1, exportSchema = false)
@TypeConverters
abstract class CacheApplicationDataBase : RoomDatabase() {
    abstract fun assistantCommandsDao(): AssistantAllCommandsModelDao
    abstract fun assistantMessageApiModelsDao(): AssistantMessageApiModelsDao

    abstract val feedsDao: FeedsDao

    /**
     * Runs deleteByType on the io scheduler; the subscription is not kept, so callers get no
     * completion signal and cannot cancel it.
     */
    fun clearMessagesInBackground(type: String) {
        Completable.fromAction { assistantMessageApiModelsDao().deleteByType(type) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
