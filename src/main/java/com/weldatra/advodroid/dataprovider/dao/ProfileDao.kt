/*
 * Declares the profile read and write calls that Room implements in ProfileDao_Impl. Both reads
 * select at most one row for a userId.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.weldatra.advodroid.userprofile.data.ProfileData

import io.reactivex.Maybe

/**
 * The locally kept profile of each signed-in user, keyed by userId.
 */
@Dao
abstract class ProfileDao {

    @Query("SELECT * FROM ProfileData WHERE userId = :userId LIMIT 1")
    abstract fun getProfileLiveData(userId: String): LiveData<ProfileData>

    @Query("SELECT * FROM ProfileData WHERE userId = :userId LIMIT 1")
    abstract fun getProfile(userId: String): Maybe<ProfileData>

    /**
     * REPLACE overwrites the stored row that has the same key, so this one call both creates and
     * updates a profile.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(profileData: ProfileData)
}
