/*
 * Room access to the AssistantAllCommandsCached table: a LiveData of all rows, a Single lookup by
 * actionType, a full delete, and replaceAll built from those two writes.
 */
package com.weldatra.advodroid.cache

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.dataprovider.dao.BaseDao
import io.reactivex.Single

@Dao
abstract class AssistantAllCommandsModelDao : BaseDao<AssistantAllCommandsCached> {

    @Query("SELECT * FROM AssistantAllCommandsCached")
    abstract fun getAllCommands(): LiveData<List<ApiButtonModel>>

    @Query("SELECT * FROM AssistantAllCommandsCached WHERE actionType = :type")
    abstract fun loadCommands(type: String): Single<ApiButtonModel>

    /**
     * Runs as one transaction, so observers of getAllCommands see the new rows at once and never
     * an empty table between the delete and the insert; with restoreFlag false the rows are only
     * added.
     */
    @Transaction
    open fun replaceAll(items: List<AssistantAllCommandsCached>, restoreFlag: Boolean) {
        if (restoreFlag) {
            deleteAll()
        }
        insertAll(items)
    }

    @Query("DELETE FROM AssistantAllCommandsCached")
    abstract fun deleteAll()
}
