/*
 * Uploads an image file on the device as the user's avatar. enqueue builds a one-time request that
 * needs a network and replaces pending work with the same tag. doWork checks that the file exists,
 * posts it as multipart data to the v2 user action service and deletes the local file after a good
 * reply. It then reads avatar_url from the reply to update the cached profile and show a snackbar.
 * Failures post UploadAvatarEvent through postEventFailure and return failure, while success
 * returns without posting any event.
 */
package com.weldatra.advodroid.workers.service

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.services.UserActionService
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.events.UploadAvatarEvent
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class UploadProfileImageWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    //region Injections
    @Inject
    @Transient
    lateinit var userActionService: UserActionService

    /**
     * Provides the v2 user action service that is used for the upload.
     */
    @Inject
    @Transient
    lateinit var mRetrofitHelper: RetrofitHelper

    /**
     * The cached profile is updated with the new avatar URL, or refreshed when the reply cannot be
     * parsed.
     */
    @Inject
    @Transient
    lateinit var mCacheManager: CacheManager
    //endregion

    override suspend fun doWork(): Result {
        // This must come first, because the lateinit fields are used below.
        WeldaTraApplication.getInjectionComponent().injectUploadProfileImageWorker(this)

        // A missing avatar, program or user key fails without posting any event.
        val avatarPath = inputData.getString(KEY_AVATAR_URL) ?: return Result.failure()
        val programId = inputData.getString(KEY_PROGRAM_ID) ?: return Result.failure()
        val userId = inputData.getString(KEY_USER_ID) ?: return Result.failure()

        val uri = Uri.parse(avatarPath)
        val imagePath = uri.path
        if (imagePath == null) {
            postEventFailure(UploadAvatarEvent(avatarPath, UploadAvatarEvent.Status.IMAGE_DELETED_ONDEVICE, userId))
            return postEventFailure(UploadAvatarEvent(avatarPath, UploadAvatarEvent.Status.FAILURE, userId))
        }
        val avatarFile = File(imagePath)
        // A missing file posts IMAGE_DELETED_ONDEVICE first and then FAILURE.
        if (!avatarFile.exists()) {
            postEventFailure(UploadAvatarEvent(avatarPath, UploadAvatarEvent.Status.IMAGE_DELETED_ONDEVICE, userId))
            return postEventFailure(UploadAvatarEvent(avatarPath, UploadAvatarEvent.Status.FAILURE, userId))
        }

        val imagesService = mRetrofitHelper.getUserActionServiceV2()
        // The program id is sent as a form part under the key "program".
        val parameters: MutableMap<String, String> = mutableMapOf(
            "program" to programId
        )
        val requestFile: RequestBody =
            avatarFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The file is streamed as the part named "avatar", with its own file name.
        val avatarData: MultipartBody.Part =
            MultipartBody.Part.createFormData("avatar", avatarFile.name, requestFile)

        // Exceptions from this suspend call are not caught in this method.
        val response = imagesService.uploadAvatar(userId, parameters, avatarData)
        if (!response.isSuccessful) {
            // An HTTP error posts FAILURE, preceded by IMAGE_DELETED_ONDEVICE only if the file is gone.
            if (!avatarFile.exists()) {
                postEventFailure(UploadAvatarEvent(avatarPath, UploadAvatarEvent.Status.IMAGE_DELETED_ONDEVICE, userId))
            }
            return postEventFailure(UploadAvatarEvent(avatarPath, UploadAvatarEvent.Status.FAILURE, userId))
        }
        // A successful reply with no body posts only FAILURE.
        val result = response.body() ?: return postEventFailure(
            UploadAvatarEvent(avatarPath, UploadAvatarEvent.Status.FAILURE, userId)
        )

        // The local file is deleted only after a 2xx reply with a body, so it survives every
        // failure path. It is deleted even if the JSON parsing below fails.
        FileUtil.deleteFile(uri)

        // Success is returned even if the JSON is invalid. A reply without avatar_url leaves the
        // cache untouched and shows no snackbar.
        try {
            val jsonObject = JSONObject(result.string())
            if (jsonObject.has("avatar_url")) {
                val avatarNewUrl = jsonObject.getString("avatar_url")
                // With no cached profile data, nothing is saved but the snackbar still appears. A
                // null profile still calls updateProfile with the unchanged data.
                mCacheManager.getProfileData()?.let { profileData ->
                    profileData.profile?.let { profile ->
                        profile.avatarInfo?.setUrl(avatarNewUrl) ?: run {
                            profile.avatarInfo = AvatarInfo(avatarNewUrl)
                        }
                    }
                    mCacheManager.updateProfile(profileData)
                }
                SnackBarUtils.showMessage(R.string.profile_saved)
            }
        } catch (e: JSONException) {
            Timber.e(e)
            //If anything goes wrong, refresh the cache so that it'll be fresh
            mCacheManager.refreshProfile()
        }

        return Result.success()
    }

    /**
     * Posts the event on the default EventBus and returns failure, so callers can post and return
     * in one expression.
     */
    private fun postEventFailure(event: UploadAvatarEvent): Result {
        EventBus.getDefault().post(event)
        return Result.failure()
    }

    companion object {
        private const val KEY_AVATAR_URL = "avatar_url"
        private const val KEY_SESSION_ID = "WeldaTraAuth sessionId="
        private const val KEY_PROGRAM_ID = "program_id"
        private const val KEY_WORKER_TAG = "worker_tag"
        private const val KEY_USER_ID = "user_id"

        /**
         * REPLACE cancels any pending or running work with the same tag, so the latest photo wins.
         */
        fun enqueue(tag: String, photoUri: String, programId: String, sessionId: String, userId: String) {
            WorkManager.getInstance(WeldaTraApplication.getInstance()).enqueueUniqueWork(
                tag,
                ExistingWorkPolicy.REPLACE,
                createRequest(tag, photoUri, programId, sessionId, userId).build()
            )
        }

        private fun createRequest(
            tag: String,
            photoFileUri: String,
            programId: String,
            sessionId: String,
            userId: String
        ): OneTimeWorkRequest.Builder {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            return OneTimeWorkRequest.Builder(UploadProfileImageWorker::class.java)
                .setConstraints(constraints)
                .addTag(UploadProfileImageWorker::class.java.simpleName)
                .addTag(tag)
                .setInputData(createInputData(tag, photoFileUri, programId, sessionId, userId))
        }

        /**
         * All values may be null; doWork reads only the avatar, program and user keys and fails if
         * any of them is missing.
         */
        private fun createInputData(
            tag: String?,
            photoFileUri: String?,
            programId: String?,
            sessionId: String?,
            userId: String?
        ) = workDataOf(
            KEY_WORKER_TAG to tag,
            KEY_AVATAR_URL to photoFileUri,
            KEY_PROGRAM_ID to programId,
            KEY_SESSION_ID to sessionId,
            KEY_USER_ID to userId
        )
    }
}
