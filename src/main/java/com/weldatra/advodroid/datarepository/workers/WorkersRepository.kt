/*
 * Defines storage for upload job records keyed by a string id, where deleting a record can also
 * take an associated file path.
 */
package com.weldatra.advodroid.datarepository.workers

import com.weldatra.advodroid.model.UploadContentJobModel

public interface WorkersRepository {
    suspend fun saveWorker(model: UploadContentJobModel)
    suspend fun getAllWorkers(): List<UploadContentJobModel>
    suspend fun getWorker(id: String): UploadContentJobModel?
    suspend fun deleteWorker(id: String, filePath: String?)

}
