/*
 * Room DAO for assistant deeplink routes. insertDeeplinks stamps each route with its program and a
 * type-plus-program key, then writes the list in one transaction. observeDeeplinks streams every
 * stored route as LiveData.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.weldatra.advodroid.api.model.assistant.AssistantDeeplinkRoute

@Dao
abstract class AssistantDeeplinksDaoRedux : BaseDao<AssistantDeeplinkRoute> {

    @Transaction
    open fun insertDeeplinks(actionsBootStrapResponse: List<AssistantDeeplinkRoute>, programId: String?) {
        for (item in actionsBootStrapResponse)  {
            item.apply {
                this.programId = programId
                // Routes that share a type within one program end up with the same key, for
                // example "t_p1".
                this.primaryKey = String.format(
                        "%s_%s",
                        this.type,
                        programId
                )
            }
        }
        insertAll(actionsBootStrapResponse)
    }


    @Query("Delete from assistant_deeplinks_redux where programId = :programId")
    abstract fun deleteByProgramId(programId: String)

    @Query("SELECT * from assistant_deeplinks_redux")
    abstract fun observeDeeplinks(): LiveData<List<AssistantDeeplinkRoute?>>


}
