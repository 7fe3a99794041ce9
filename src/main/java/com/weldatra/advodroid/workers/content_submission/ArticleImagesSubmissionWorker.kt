/*
 * Runs the image step of an article submission as a WorkManager job. doWork injects dependencies,
 * settles the tag and model, then hands uploading to ImagesProcessorWorker, whose error callback
 * feeds postFailureEvent. On success it posts a pending UploadingContentEvent and clears the
 * stored record and files. The companion builds the input Data and enqueues one unique request per
 * tag.
 */
package com.weldatra.advodroid.workers.content_submission

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.workers.getJsonValue
import com.weldatra.advodroid.workers.putJsonValue
import kotlin.coroutines.cancellation.CancellationException
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ArticleImagesSubmissionWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseContentSubmissionWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Must run first, because resolveWorkerModel reads mWorkersRepository and the processor
        // needs retrofitHelper, both lateinit.
        WeldaTraApplication.getInjectionComponent().injectArticleImagesSubmissionWorker(this)

        mWorkerTag = inputData.getString("worker_tag") ?: tags.last()

        try {
            // Any throw here ends the work as failure with no event or notification, including the
            // requireNotNull error when neither input nor repository holds a model.
            mSubmissionModel = resolveWorkerModel(
                mWorkerTag,
                inputData.getJsonValue("submit_content_model", SubmitContentModel::class.java) as SubmitContentModel?,
                SubmitContentType.ARTICLE.value
            )
        } catch (e: Exception) {
            Timber.e(e, "Error resolving worker model: $mWorkerTag")
            return Result.failure()
        }

        val imagesProcessor = ImagesProcessorWorker(
            applicationContext,
            mWorkerTag,
            mSubmissionModel,
            retrofitHelper,
            true
        ) { state, error ->
            handleSubmissionError(state, error)
        }

        return try {
            // Only the first id and first path are reported; an empty id list throws
            // IndexOutOfBoundsException, which the Throwable branch turns into failure.
            val imageIds = imagesProcessor.processImages()
            postUploadingEvent(
                imageIds[0],
                mSubmissionModel.mSelectedImagePaths[0]
            )
            // Runs only after the event is posted, so a failed upload keeps the stored record and
            // files.
            clearSelectedFiles()

            Result.success()
        } catch (ex: CancellationException) {
            postFailureEvent(null, ex)
            throw ex
        } catch (ex: Throwable) {
            postFailureEvent(null, ex)
            sendFailureNotification(WeldaTraApplication.getInstance().getString(R.string.post_submission_failure))

            Result.failure()
        }
    }

    private fun postUploadingEvent(imageId: String, imagePath: String) =
        EventBus.getDefault()
            .post(
                UploadingContentEvent(
                    pending = true,
                    jobTag = mWorkerTag,
                    type = SubmitContentType.ARTICLE,
                    note = imageId,
                    title = imagePath
                )
            )

    /**
     * Errors from the processor may be any value; non-exceptions reach postFailureEvent's else
     * branch.
     */
    private fun handleSubmissionError(state: ApplicationConstants.SubmissionState?, error: Any) =
        postFailureEvent(state, error)

    companion object {
        fun buildInputData(
            workerTag: String,
            submitContentModel: SubmitContentModel?
        ) =
            Data.Builder()
                .apply {
                    // A null model leaves the key out, and doWork then loads the model saved under
                    // workerTag.
                    submitContentModel?.let {
                        putJsonValue("submit_content_model", submitContentModel)
                    }

                    putString("worker_tag", workerTag)
                }
                .build()

        fun enqueueSubmission(
            tag: String,
            submitContentModel: SubmitContentModel
        ) {
            // With KEEP, enqueuing a tag whose work is still pending or running is ignored.
            WorkManager.getInstance(WeldaTraApplication.getInstance())
                .enqueueUniqueWork(
                    tag,
                    ExistingWorkPolicy.KEEP,
                    createWorkRequest(
                        workerTag = tag,
                        submitContentModel = submitContentModel
                    ).build()
                )
        }

        fun createWorkRequest(
            workerTag: String,
            submitContentModel: SubmitContentModel?
        ) =
            OneTimeWorkRequest
                .Builder(ArticleImagesSubmissionWorker::class.java)
                .run {
                    addTag(ArticleImagesSubmissionWorker::class.java.simpleName)
                    addTag(workerTag)
                    setInputData(buildInputData(workerTag, submitContentModel))
                }
    }
}
