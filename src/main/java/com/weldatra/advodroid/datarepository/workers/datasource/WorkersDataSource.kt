/*
 * Maps each worker operation directly onto the workers DAO of the injected database, fetching the
 * DAO on every call.
 */
package com.weldatra.advodroid.datarepository.workers.datasource

import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import com.weldatra.advodroid.model.UploadContentJobModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WorkersDataSource @Inject constructor(
    private val mDataBase: ApplicationDataBase,
) {

    suspend fun getAllWorkers(): List<UploadContentJobModel> {
        return mDataBase.workersDao().getAll()
    }

    /**
     * The id is matched against the record's tag, as deleteByTag also does, so a single string
     * identifies a record for both reading and deleting.
     */
    suspend fun getWorker(id: String): UploadContentJobModel? {
        return mDataBase.workersDao().getByTag(id)
    }

    suspend fun insertWorker(workerModel: UploadContentJobModel) {
        mDataBase.workersDao().insertAll(workerModel)
    }

    suspend fun deleteWorker(id: String) {
        mDataBase.workersDao().deleteByTag(id)
    }
}
