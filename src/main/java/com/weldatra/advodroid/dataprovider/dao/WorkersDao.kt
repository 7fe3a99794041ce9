/*
 * Declares the upload-job queries on the jobs table: delete one tag or all jobs, read all jobs or
 * one by tag, and insert jobs, replacing on key conflict.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.weldatra.advodroid.model.UploadContentJobModel

/**
 * Queued upload jobs, one row per worker tag.
 */
@Dao
abstract class WorkersDao {

    @Query("DELETE FROM jobs WHERE tag = :tag")
    abstract fun deleteByTag(tag: String)

    @Query("DELETE FROM jobs")
    abstract fun deleteAll()

    @Query("SELECT * FROM jobs")
    abstract fun getAll(): List<UploadContentJobModel>

    /**
     * Returns null when no stored job has this tag.
     */
    @Query("SELECT * FROM jobs WHERE tag = :tag LIMIT 1")
    abstract fun getByTag(tag: String): UploadContentJobModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(vararg jobs: UploadContentJobModel)
}
