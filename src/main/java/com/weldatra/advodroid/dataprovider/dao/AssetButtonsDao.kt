/*
 * Room DAO for asset buttons that adds deleting all of one program's buttons to BaseDao's
 * operations.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.room.Dao
import androidx.room.Query

import com.weldatra.advodroid.api.model.AssetButton

@Dao
abstract class AssetButtonsDao : BaseDao<AssetButton> {


    @Query("Delete from asset_buttons where programId = :programId")
    abstract fun deleteByProgramId(programId: String)

}
