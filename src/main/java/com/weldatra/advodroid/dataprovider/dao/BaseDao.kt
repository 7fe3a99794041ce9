package com.weldatra.advodroid.dataprovider.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Writes shared by every DAO of one entity type.
 */
interface BaseDao<T> {

    /**
     * A row whose key is already stored is left as it is and -1 comes back, which ProgramDao
     * reads as "update instead".
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(obj: List<T>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllAsync(obj: List<T>)

    @Update
    fun update(obj: T)
}
