/*
 * Room DAO holding empty-inbox actions per program. insertEmptyInboxActions replaces a program's
 * actions with a new list inside one transaction.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.weldatra.advodroid.api.model.assistant.AssistantEmptyInboxAction

@Dao
abstract class AssistantEmptyInboxDaoRedux : BaseDao<AssistantEmptyInboxAction> {


    @Query("Delete from assistant_empty_inbox where programId = :programId")
    abstract fun deleteByProgramId(programId: String?)

    @Transaction
    open fun insertEmptyInboxActions(actionsEmptyInbox: List<AssistantEmptyInboxAction>, programId: String?) {
        for(action in actionsEmptyInbox) {
            action.apply {
                this.programId = programId
                // The key joins title and program, so rows only stay distinct while titles differ
                // within a program.
                this.primaryKey = String.format(
                        "%s_%s",
                        this.title,
                        this.programId
                )
            }
        }
        // Deleting first means actions missing from the new list do not linger. An empty list
        // leaves the program with none.
        deleteByProgramId(programId)
        insertAll(actionsEmptyInbox)
    }
}
