/*
 * Shared base for content submission workers, holding injected services, the worker tag and the
 * model that a subclass sets before calling the helpers. resolveWorkerModel either saves a passed
 * model in WorkersRepository or restores it by tag. clearSelectedFiles removes that record and the
 * chosen image files. postFailureEvent and sendFailureNotification report failures on the EventBus
 * and as a push notification. The helpers read both lateinit fields, so mSubmissionModel and
 * mWorkerTag must be set first.
 */
package com.weldatra.advodroid.workers.content_submission

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.appconfiguration.ConfigurationReader
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.workers.WorkersRepository
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.model.UploadContentJobModel
import com.weldatra.advodroid.pushnotification.PushNotificationManager
import com.weldatra.advodroid.pushnotification.PushPayload
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.util.FileUtil
import java.util.concurrent.CancellationException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

open class BaseContentSubmissionWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Filled by the injection call a subclass makes at the start of doWork; reading these fields
     * before that throws.
     */
    @Inject
    @Transient
    lateinit var configurationReader: ConfigurationReader

    @Inject
    @Transient
    lateinit var retrofitHelper: RetrofitHelper

    @Inject
    @Transient
    lateinit var mCacheManager: CacheManager

    @Inject
    @Transient
    lateinit var mWorkersRepository: WorkersRepository

    /**
     * Set by the subclass through resolveWorkerModel; isArticleSubmission and every failure event
     * read it.
     */
    lateinit var mSubmissionModel: SubmitContentModel
    lateinit var mWorkerTag: String

    val isArticleSubmission: Boolean
        get() = mSubmissionModel.contentType == SubmitContentType.ARTICLE

    override suspend fun doWork(): Result = TODO("Not yet implemented")

    suspend fun clearSelectedFiles() {
        // The repository record goes first, then each selected path is turned into a file and
        // deleted.
        mWorkersRepository.deleteWorker(mWorkerTag, null)

        mSubmissionModel.mSelectedImagePaths.forEach {
            FileUtil.deleteFile(FileUtil.getFile(it))
        }
    }

    // Stores a newly passed model for the tag, or loads the one saved earlier
    suspend fun resolveWorkerModel(
        workerTag: String,
        submitContentModel: SubmitContentModel?,
        contentType: String
    ): SubmitContentModel =
        submitContentModel?.apply {
            // Saves the model with the tag and content type, so a later run without input data can
            // find it by tag.
            val worker = UploadContentJobModel(this, "", "", workerTag, contentType)
            mWorkersRepository.saveWorker(worker)
        } ?: requireNotNull(
            mWorkersRepository.getWorker(workerTag)
        ) { "Worker model not found" }
            .submitContentModel

    fun sendFailureNotification(
        message: String
    ) {
        // Only when the app is not resumed; in the foreground no notification is shown.
        if (WeldaTraApplication.getInstance().resumed.not()) {
            val pushPayload = PushPayload().apply {
                setNotificationType(2)
                setMessage(message)
                setRoute(RouteHelper.getDefaultRoute())
            }

            PushNotificationManager(
                WeldaTraApplication.getInstance(),
                pushPayload
            ).showByType()
        }
    }

    fun postFailureEvent(
        submissionState: ApplicationConstants.SubmissionState?,
        exception: Any
    ) {
        // Order matters: cancellation is tested before ApiErrorResponse, and both before the
        // general Exception case, so each value takes only its first matching branch.
        when {
            // On the JVM, Kotlin's coroutine CancellationException is an alias for this class, so
            // a rethrown coroutine cancellation lands here.
            exception is CancellationException -> {
                Timber.d(exception)

                // Non-article cancellations are only logged.
                if (isArticleSubmission) {
                    // Every event below reads the first selected image path, so an empty path list
                    // makes posting throw IndexOutOfBoundsException.
                    EventBus.getDefault().post(
                        UploadingContentEvent(
                            true,
                            WeldaTraApplication.getInstance()
                                .getString(R.string.parameters_verification),
                            false,
                            mWorkerTag,
                            "",
                            mSubmissionModel.mSelectedImagePaths[0],
                            mSubmissionModel.description,
                            mSubmissionModel.description,
                            mSubmissionModel.channelIds,
                            submissionState,
                            mSubmissionModel.contentType
                        )
                    )
                }
            }

            (exception is ApiErrorResponse) -> EventBus.getDefault().post(
                UploadingContentEvent(
                    true,
                    WeldaTraApplication.getInstance().getString(
                        R.string.parameters_verification
                    ),
                    false,
                    mWorkerTag,
                    "",
                    mSubmissionModel.mSelectedImagePaths[0],
                    mSubmissionModel.description,
                    mSubmissionModel.description,
                    mSubmissionModel.channelIds,
                    submissionState,
                    mSubmissionModel.contentType
                )
            )

            // Unlike the two branches above, this one passes true as the third argument. For
            // example, an IOException from an article posts parameters_verification, while the
            // same error from another content type posts uploading_error_message.
            exception is Exception -> EventBus.getDefault().post(
                UploadingContentEvent(
                    true,
                    WeldaTraApplication.getInstance().getString(
                        if (isArticleSubmission) R.string.parameters_verification
                        else R.string.uploading_error_message
                    ),
                    true,
                    mWorkerTag,
                    "",
                    mSubmissionModel.mSelectedImagePaths[0],
                    mSubmissionModel.description,
                    mSubmissionModel.description,
                    mSubmissionModel.channelIds,
                    submissionState,
                    mSubmissionModel.contentType
                )
            )

            else -> {
                // Reached by values that are not Exceptions, such as an Error or a plain callback
                // value. Article submissions post nothing here; other types post the value's
                // toString through the seven-argument constructor.
                if (isArticleSubmission.not()) {
                    EventBus.getDefault().post(
                        UploadingContentEvent(
                            false,
                            exception.toString(),
                            mWorkerTag,
                            mSubmissionModel.description,
                            mSubmissionModel.mSelectedImagePaths[0],
                            submissionState,
                            mSubmissionModel.contentType
                        )
                    )
                }
            }
        }
    }
}
