package com.weldatra.advodroid.datarepository.assistant.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapItem

/**
 * One bootstrap item of the assistant, stored per program. primaryKey is type plus program id,
 * orderId keeps the order of the server response.
 */
@Entity(tableName = "assistant_bootstrap")
class AssistantBootstrapEntityRedux(
    var type: String?,
    var bootstrapResponse: AssistantBootStrapItem?,
    var orderId: Int,
    var programId: String?
) {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var primaryKey: String = ""
}
