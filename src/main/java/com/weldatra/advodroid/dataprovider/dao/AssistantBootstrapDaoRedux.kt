/*
 * Room DAO that stores a program's assistant bootstrap response as AssistantBootstrapEntityRedux
 * rows and exposes every stored row as LiveData. insertBootstrapItems wraps each response item in
 * an entity. It normalizes the item's type through BootstrapTypesEnum.fromValue and records the
 * item's position in the response.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapItem
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux
import com.weldatra.advodroid.datarepository.assistant.entities.AssistantBootstrapEntityRedux

@Dao
abstract class AssistantBootstrapDaoRedux : BaseDao<AssistantBootstrapEntityRedux> {

    fun insertBootstrapItems(bootStrapResponse: List<AssistantBootStrapItem>, programId: String?) {
        // orderId keeps the response order: the first item gets 0, the next 1, and so on. Every
        // item counts, whatever its type.
        var orderId  = 0;
        for (item in bootStrapResponse) {
            val type = AssistantTypesRedux.BootstrapTypesEnum.fromValue(item.type)
            val response = AssistantBootstrapEntityRedux(
                type = type.value,
                bootstrapResponse = item,
                orderId = orderId,
                programId = programId
            )
            response.apply {
                // The key joins the normalized type and the program. Two items of the same type in
                // one program therefore produce the same key.
                this.primaryKey = String.format(
                        "%s_%s",
                        this.type, programId
                )
            }
            insert(response)
            orderId++
        }
    }


    @Query("Delete from assistant_bootstrap where programId = :programId")
    abstract fun deleteByProgramId(programId: String)


    /**
     * Rows of every program are returned, not just one program's.
     */
    @Query("SELECT * from assistant_bootstrap")
    abstract fun observeBootstrap(): LiveData<List<AssistantBootstrapEntityRedux?>>
}
