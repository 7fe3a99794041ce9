/*
 * Room DAO for feature flags scoped by program. observeFlags streams one program's flags.
 * insertWithPrimaryKeys writes a list in one transaction after binding every flag to the current
 * StateManager app state key.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.model.FeatureFlag

@Dao
abstract class FeatureFlagsDao : BaseDao<FeatureFlag> {

    @Query("SELECT * FROM FeatureFlag WHERE programIdentifier= :programId")
    abstract fun observeFlags(programId: String): LiveData<List<FeatureFlag?>>

    @Query("DELETE FROM FeatureFlag WHERE programIdentifier= :programId")
    abstract fun deleteByProgramId(programId: String)

    @Transaction
    open fun insertWithPrimaryKeys(featureFlags: List<FeatureFlag>) {

        for(item in featureFlags) {
            item.apply {
                // The program comes from StateManager rather than from the caller, so the key is
                // the id plus that state key, for example "f1_p1".
                this.programIdentifier = StateManager.getAppStateKey()
                this.primaryKey = String.format(
                    "%s_%s",
                    this.id,
                    StateManager.getAppStateKey()
                )
            }
        }
        insertAll(featureFlags)
    }

}
