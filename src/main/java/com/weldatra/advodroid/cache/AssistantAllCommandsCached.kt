package com.weldatra.advodroid.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.weldatra.advodroid.api.model.ApiButtonModel

/**
 * One cached assistant command: id is the command's own id, itemId its type, and the button it
 * runs is kept as JSON text.
 */
@Entity(tableName = "assistant_commands_cache")
class AssistantAllCommandsCached(
    @PrimaryKey
    var id: String,
    @ColumnInfo(name = "_id")
    var itemId: String,
    @ColumnInfo(name = "cached_commands_data")
    var cachedCommandsData: ApiButtonModel?
)
