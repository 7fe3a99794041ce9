/*
 * Submits an article, note or link post to a contents endpoint from a background WorkManager job
 * and reports the outcome over EventBus and analytics. The companion builds a one-time request
 * that waits for a connected network and carries the model as JSON under "submit_content_model"
 * plus a worker tag. It enqueues the request as unique work under that tag. doWork injects
 * dependencies and stores the tag and model in inherited fields, which submitPost,
 * buildCompletionMessage and postFailure all read, so those fields must be set first. submitPost
 * picks a multipart, form or JSON request by content type, and any thrown error ends in a FAILURE
 * event, while success posts a SUCCESS event with a completion message.
 */
package com.weldatra.advodroid.workers.content_submission

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.services.ApiManagers.buildContentsUrl
import com.weldatra.advodroid.api.services.ApiManagers.toContentFormMap
import com.weldatra.advodroid.api.services.ApiManagers.toContentJson
import com.weldatra.advodroid.events.SubmitContentEvent
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.workers.getJsonValue
import com.weldatra.advodroid.workers.putJsonValue
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Worker that submits an article, note or link post to the contents endpoint.
 */
class PostSubmissionWorker (
        private val context: Context,
        params: WorkerParameters
): BaseContentSubmissionWorker(context, params) {

    companion object {

        /**
         * A null model is simply left out of the data, which makes doWork return failure without
         * posting any event.
         */
        fun createInputData(workerTag: String?, submitContentModel: SubmitContentModel?): Data {

            return Data.Builder()
                .apply { submitContentModel?.let { putJsonValue("submit_content_model", it) } }
                .putString("worker_tag", workerTag)
                .build()
        }
        /**
         * KEEP means that while unique work with the same tag is still pending or running, this
         * new request is dropped.
         */
        @Suppress("UNCHECKED_CAST")
        fun enqueue(tag: String, submitContentModel: SubmitContentModel?) {
            val context = WeldaTraApplication.getInstance()
            WorkManager.getInstance(context)
                    .enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, PostSubmissionWorker.createWorkRequest(tag, submitContentModel).build())
        }

        /**
         * Returns the builder rather than a built request, so callers can add more before build.
         * The request gets two tags, the class simple name and the caller's tag.
         */
        fun createWorkRequest(tag: String, submitContentModel: SubmitContentModel?): OneTimeWorkRequest.Builder {
            // Network must be connected to start this job
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            return OneTimeWorkRequest.Builder(PostSubmissionWorker::class.java)
                    .setConstraints(constraints)
                    .addTag(PostSubmissionWorker::class.java.simpleName)
                    .addTag(tag)
                    .setInputData( PostSubmissionWorker.createInputData(tag, submitContentModel))
        }
    }

   /**
    * A publication state of "draft", in any letter case, yields the drafts string. Otherwise each
    * channel id is mapped to its cached name and the names are joined with ",\n" into the format
    * string; channels named A and B give "A,\nB".
    */
   private fun buildCompletionMessage(): String {
       return if (StringUtils.equalsIgnoreCase(mSubmissionModel.publicationState, "draft")) {
           applicationContext.getString(R.string.drafts)
       } else {
           var channelLabel = ArrayList<String>()
           mSubmissionModel.channelIds.forEach { channelId ->
               channelLabel.add(mCacheManager.getChannelName(channelId))
           }
         return String.format(applicationContext.getString(R.string.uploading_completed_message),
                  StringUtils.join(channelLabel,",\n"))
       }
    }

    /**
     * Sends the worker tag along with the model, and no completion message.
     */
    private fun postFailure() {
        trackEvent("ADV:Submit:error")
        EventBus.getDefault().post(SubmitContentEvent(mSubmissionModel, SubmitContentEvent.Status.FAILURE,
          null, mWorkerTag))
    }

    @Throws(ApiErrorResponse::class)
    private suspend fun submitPost() {
        val channelIds = mSubmissionModel.channelIds
        // Built from the program id and the selected channel ids; every request below appends a
        // trailing "/" to it.
        val apiUrl = buildContentsUrl(StateManager.getProgramId(), channelIds, configurationReader, retrofitHelper.serviceInfoManager)
        val submitContentService = retrofitHelper.submitContentApiService

        val response = when (mSubmissionModel.contentType) {
            SubmitContentType.ARTICLE -> {
                // Articles go as form fields, and content_type is set after the map is built, so
                // it overrides any value the map already holds.
                val articleEntries = toContentFormMap(mSubmissionModel, StateManager.getProgramId()).toMutableMap()
                articleEntries["content_type"] = SubmitContentType.ARTICLE.value

                val imgUri = mSubmissionModel.photoUri
                // photoUri is used as a file path; when it is null or blank, the article is posted
                // without an image part.
                if (!imgUri.isNullOrBlank()) {
                    val imgFile = File(imgUri)
                    val fileBody = imgFile.asRequestBody(("multipart/form-data").toMediaTypeOrNull())
                    val imgEntry = MultipartBody.Part.createFormData("image", imgFile.name, fileBody)
                    submitContentService.uploadMultipart("$apiUrl/", articleEntries, imgEntry)
                } else {
                    submitContentService.postQueryToUrl("$apiUrl/", articleEntries)
                }
            }
            else -> {
                val submissionJson = toContentJson(mSubmissionModel, StateManager.getProgramId())

                // Every type other than NOTE falls to the branch that adds link fields and labels
                // the post LINK.
                when(mSubmissionModel.contentType) {
                    SubmitContentType.NOTE -> {
                        submissionJson.addProperty("color", mSubmissionModel.color)
                        submissionJson.addProperty("content_type", SubmitContentType.NOTE.value)
                    }
                    else -> {
                        submissionJson.addProperty("url", mSubmissionModel.linkUrl)
                        submissionJson.addProperty("thumbnail_url", mSubmissionModel.linkThumbnail)
                        submissionJson.addProperty("content_type", SubmitContentType.LINK.value)
                    }

                }

                submitContentService.postJsonToUrlAlt("$apiUrl/", submissionJson)
            }
        }

        // Success needs both a successful status code and a non-null body. Otherwise the error
        // body text and the status code are thrown, to be caught in doWork.
        if (!response.isSuccessful || response.body() == null) {
            throw ApiErrorResponse(response.errorBody()?.string(), response.code())
        } else {
            trackEvent("ADV:Submit:success")
            EventBus.getDefault().post(SubmitContentEvent(mSubmissionModel, SubmitContentEvent.Status.SUCCESS,
                buildCompletionMessage()))
        }
    }

    private fun trackEvent(eventName: String) {
        BehaviorAnalytics.trackEvent(eventName)
    }

    override suspend fun doWork(): Result {
        val injectionComponent = WeldaTraApplication.getInjectionComponent()
        // The !! throws if the component is null; this happens outside the try, so no failure
        // event is posted.
        injectionComponent!!.injectPostSubmissionWorker(this)

        // Falls back to one of the request's tags when the input data holds no worker tag.
        mWorkerTag = inputData.getString("worker_tag") ?: tags.last()

        // A missing or unparsable model fails the work without tracking or posting an event.
        val submitContentModel: SubmitContentModel = inputData.getJsonValue("submit_content_model", SubmitContentModel::class.java) as SubmitContentModel?
                ?: return Result.failure() // return null indicates failure

        this.mSubmissionModel = submitContentModel
        // Any throwable, including API errors and file errors, is logged, reported through
        // postFailure and turned into failure, never into a retry.
        try {
            submitPost()
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            postFailure()
            return Result.failure()
        }
        return Result.success()
    }

}
