package com.weldatra.advodroid.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel

/**
 * One cached assistant message of a list; listType names the list it belongs to, and the
 * message is kept as JSON text.
 */
@Entity(tableName = "assistant_cache")
class AssistantMessageApiModelCached(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id: String,
    @ColumnInfo(name = "list_type")
    var listType: String,
    @ColumnInfo(name = "cached_data")
    var cachedData: AssistantMessageApiModel?
)
