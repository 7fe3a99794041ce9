/*
 * Room access to AssistantMessageApiModelCached that adds a delete of each row whose
 * mapApiModelToEntity column equals the given string.
 */
package com.weldatra.advodroid.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldatra.advodroid.dataprovider.dao.BaseDao

@Dao
abstract class AssistantMessageApiModelsDao : BaseDao<AssistantMessageApiModelCached> {

    @Query("DELETE FROM AssistantMessageApiModelCached WHERE mapApiModelToEntity = :restoreFlag")
    abstract fun deleteByType(restoreFlag: String)
}
