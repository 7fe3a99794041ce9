package com.weldatra.advodroid.ui.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.api.model.assistant.TlcConfig

/**
 * One stored TLC item of a channel (table "tlc"). The title, description, imageUrl and
 * actionButton columns are read back as [SCTLCItemDataModel].
 */
@Entity(tableName = "tlc")
data class TLCItemDataEntity(
    @PrimaryKey
    @ColumnInfo(name = "data_id")
    val dataId: String,
    @ColumnInfo(name = "channel")
    val channel: String?,
    @ColumnInfo(name = "type")
    val type: String?,
    @ColumnInfo(name = "title")
    val title: String?,
    @ColumnInfo(name = "description")
    val description: String?,
    @ColumnInfo(name = "imageUrl")
    val coverImageUrl: String?,
    @ColumnInfo(name = "buttons")
    val buttons: List<ApiButtonModel>?,
    @ColumnInfo(name = "actionButton")
    val buttonModel: ApiButtonModel?,
    @ColumnInfo(name = "tlcConfig")
    val tlcConfig: TlcConfig?,
)
