/*
 * Room DAO for assistant actions stored per program. insertWithPrimaryKeys tags each action with
 * its program and a derived key, then writes the whole list in one transaction. Reads come back
 * either as a Single for one program and action, or as LiveData of context-menu actions.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.weldatra.advodroid.api.model.assistant.AssistantActions

import io.reactivex.Single

@Dao
abstract class AssistantActionsDaoRedux : BaseDao<AssistantActions> {

    @Query("SELECT * FROM assistant_actions where programId= :programId and action= :type")
    abstract fun getActionsSingle(programId: String, type: String): Single<AssistantActions>

    @Query("Delete from assistant_actions where programId = :programId")
    abstract fun deleteByProgramId(programId: String)

    /**
     * This query has no program filter, so it emits the context-menu actions of every stored
     * program.
     */
    @Query("SELECT * FROM assistant_actions where action= 'showContextMenu'")
    abstract fun observeActions() : LiveData<List<AssistantActions>>

    @Transaction
    open fun insertWithPrimaryKeys(actionsBootStrapResponse: List<AssistantActions>, programId: String?) {

        for(item in actionsBootStrapResponse) {
            item.apply {
                this.programId = programId
                // The key joins action and program, so action "x" under program "p1" gives "x_p1".
                // A null programId puts "null" into the key.
                this.primaryKey = String.format(
                        "%s_%s",
                        this.action,
                        programId
                )
            }
        }
        insertAll(actionsBootStrapResponse)
    }

}
