/*
 * Implements WorkersRepository by passing upload job records straight to WorkersDataSource, and
 * adds file cleanup only on delete.
 */
package com.weldatra.advodroid.datarepository.workers

import com.weldatra.advodroid.datarepository.workers.datasource.WorkersDataSource
import com.weldatra.advodroid.model.UploadContentJobModel
import com.weldatra.advodroid.util.FileUtil
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WorkersDataRepository @Inject constructor(
    private val workersDataSource: WorkersDataSource
) : WorkersRepository {

    override suspend fun saveWorker(model: UploadContentJobModel) {
        workersDataSource.insertWorker(model)
    }

    override suspend fun getAllWorkers(): List<UploadContentJobModel> {
        return workersDataSource.getAllWorkers()
    }

    override suspend fun getWorker(id: String): UploadContentJobModel? {
        return workersDataSource.getWorker(id)
    }

    /**
     * The record is deleted before the file, so the file is left in place if record deletion
     * throws. A null filePath removes only the record.
     */
    override suspend fun deleteWorker(id: String, filePath: String?) {
        workersDataSource.deleteWorker(id)
        filePath?.let {
            FileUtil.deleteFile(it)
        }
    }
}
