/*
 * Runs a background video post: it resolves the submission model, gets an upload URL, may
 * transcode the video to a lower bitrate, uploads the file with progress, then posts the content
 * JSON. Control moves in a chain, doWork to getVideoUploadUrl to compressVideo to uploadVideo to
 * submitPost, and each network call passes control onward only in its success branch. When doWork
 * is given an extra_url it goes straight to submitPost. Every stage reports through
 * postUploadStatus, which turns a string, an ApiErrorResponse or an exception into an
 * UploadingContentEvent on the EventBus. The stages share mWorkerTag and mSubmissionModel, so
 * doWork must set both before any other method runs.
 */
package com.weldatra.advodroid.workers.content_submission

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.weldatra.advodroid.ApplicationConstants.SubmissionState
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.network.ProgressRequestBody
import com.weldatra.advodroid.api.retrofit.SubmitContentApiService
import com.weldatra.advodroid.api.services.ApiManagers.buildContentsUrl
import com.weldatra.advodroid.api.services.ApiManagers.toContentJson
import com.weldatra.advodroid.events.SubmitContentEvent
import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.model.UploadContentJobModel
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.getJsonValue
import com.weldatra.advodroid.workers.putJsonValue

import io.reactivex.Observable

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * A coroutine worker holding one video submission. Its injected collaborators (cache manager,
 * retrofit helper, workers repository, configuration reader) come from the base class and are
 * filled in at the start of doWork.
 */
class VideoPostSubmissionWorker(
    val context: Context,
    workerParams: WorkerParameters
) : BaseContentSubmissionWorker(context, workerParams) {

    /**
     * Builders used by callers to schedule this worker; the input keys written here are the ones
     * doWork reads back.
     */
    companion object {
        /**
         * Enqueues unique work named by workerTag. Under ExistingWorkPolicy.KEEP, a second enqueue
         * with a tag whose work is still pending or running is dropped, so repeated taps do not
         * start duplicate uploads.
         */
        fun enqueueUpload(
            workerTag: String,
            item: SubmitContentModel?,
            extraUrl: String?
        ) {
            WorkManager.getInstance(WeldaTraApplication.getInstance()).enqueueUniqueWork(
                workerTag,
                ExistingWorkPolicy.KEEP,
                createWorkRequestBuilder(workerTag, item, extraUrl).build()
            )
        }

        /**
         * Returns a builder, not a request, so callers can add constraints or chain it before
         * building. The class name tag lets all video uploads be queried together, and workerTag
         * identifies this one.
         */
        fun createWorkRequestBuilder(
            workerTag: String,
            item: SubmitContentModel?,
            extraUrl: String?
        ): OneTimeWorkRequest.Builder {
            return OneTimeWorkRequest.Builder(VideoPostSubmissionWorker::class.java)
                .addTag(VideoPostSubmissionWorker::class.java.simpleName)
                .addTag(workerTag)
                .setInputData(createInputData(workerTag, item, extraUrl))
        }

        /**
         * Puts the model under the key that doWork later reads with getJsonValue. A null item is
         * simply left out, and extra_url may be stored as null.
         */
        private fun createInputData(workerTag: String, item: SubmitContentModel?, extraUrl: String?): Data {
            return Data.Builder().apply {
                if (item != null) {
                    putJsonValue("submit_content_model", item)
                }
                putString("worker_tag", workerTag)
                putString("extra_url", extraUrl)
            }.build()
        }
    }

    override suspend fun doWork(): Result {
        // Injection must come first, because every later step uses the injected cache manager,
        // retrofit helper and repository.
        WeldaTraApplication.getInjectionComponent().injectVideoPostSubmissionWorker(this)
        // If no worker_tag was passed, the tag falls back to the last entry of the request's tags.
        mWorkerTag = inputData.getString("worker_tag") ?: tags.last()
        try {
            // Any exception while resolving the model fails the work at once, before any status
            // event is posted.
            mSubmissionModel = resolveWorkerModel(
                mWorkerTag,
                inputData.getJsonValue("submit_content_model", SubmitContentModel::class.java) as SubmitContentModel?,
                SubmitContentType.VIDEO.value
            )
        } catch (e: Exception) {
            Timber.e(e, "Error resolving worker model: $mWorkerTag")
            return Result.failure()
        }

        // A non-blank extra_url means the video is already on the server, so only the post itself
        // is left to do.
        val uploadedVideoUrl = inputData.getString("extra_url")
        // Only the first selected path is used. If it cannot be resolved to a file path, the
        // selection is cleared and the work fails.
        val selectedVideoPath = FileUtil.resolveFilePath(mSubmissionModel.mSelectedImagePaths.get(0))
            ?: run {
                clearSelectedFiles()
                return Result.failure()
            }
        // Tracks the stage reached so far, so the catch block reports the failure against the
        // right SubmissionState.
        var state = SubmissionState.GETTING_LINK
        return try {
            when {
                !uploadedVideoUrl.isNullOrBlank() -> {
                    state = SubmissionState.SUBMITTING
                    submitPost(mSubmissionModel, uploadedVideoUrl, selectedVideoPath)
                }

                else -> {
                    // A missing file on disk ends the work the same way an unresolvable path does:
                    // the selection is cleared and the work fails.
                    val videoFile = File(selectedVideoPath)
                    if (!videoFile.exists()) {
                        clearSelectedFiles()
                        return Result.failure()
                    }
                    // With no URL yet, a signed upload URL is fetched first, and that call's
                    // success branch drives compression, upload and submission in turn.
                    if (uploadedVideoUrl.isNullOrBlank()) {
                        getVideoUploadUrl(uploadedVideoUrl, selectedVideoPath, videoFile)
                    } else {
                        state = SubmissionState.COMPRESSION_VIDEO
                        compressVideo(
                            videoFile,
                            mSubmissionModel,
                            uploadedVideoUrl,
                            selectedVideoPath
                        )
                    }
                }
            }
            Result.success()
        } catch (t: Throwable) {
            // Any throwable from the chain is logged, reported to listeners with the tracked
            // state, and turns into a failed result.
            Timber.d("Video worker submit  %s error : %s", mWorkerTag, t)
            postUploadStatus(uploadedVideoUrl, selectedVideoPath, state, t)
            return Result.failure()
        }
    }

    /**
     * Chooses between a direct upload and transcoding first. It compares the file size against the
     * current program's videoCompressionThreshold; if there is no program, the threshold is 0, so
     * any non-negative size goes to compression.
     */
    private suspend fun compressVideo(
        videoFile: File,
        submissionModel: SubmitContentModel,
        uploadedVideoUrl: String,
        selectedVideoPath: String
    ) {
        val fileSizeMB = FileUtil.getFileSize(videoFile)
        // For example, with a threshold of 50 a file of size 30 is uploaded as is, while a file of
        // size 80 is transcoded.
        if (fileSizeMB < (mCacheManager.programDataCacheManager.getCurrentProgram()?.videoCompressionThreshold ?: 0L)) {
            uploadVideo(submissionModel, uploadedVideoUrl, selectedVideoPath)
        } else {
            // -1 until read from the video's metadata
            var bitrate: Int = -1
            // Reads the source bitrate so the transcode target never goes above it. If
            // setDataSource fails, the error is only logged and extraction goes on, leaving
            // bitrate at -1.
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoFile.path)
            } catch (ex: RuntimeException) {
                Timber.e(ex)
            }
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.apply {
                if (isNotBlank()) {
                    try {
                        bitrate = Integer.parseInt(this)
                    } catch (ex: NumberFormatException) {
                        Timber.e(ex)
                    }
                }
            }
            // Released right after reading, because the retriever holds native resources that are
            // not needed during transcoding.
            retriever.release()
            postUploadStatus(
                uploadedVideoUrl,
                selectedVideoPath,
                SubmissionState.COMPRESSION_VIDEO,
                context.getString(R.string.submission_state_compression_video)
            )
            // The target path is derived from the source name in the app's output location; see
            // compressedPath.
            val compressedPath = compressedPath(videoFile)
            compressedPath?.let { destPath ->

                Transcoder.into(destPath)
                    .addDataSource(selectedVideoPath)
                    .setVideoTrackStrategy(
                        DefaultVideoStrategy.Builder()
                            .bitRate((if (bitrate in 1..2999999) bitrate else 3 * 1000 * 1000).toLong()).build()
                    )
                    .setListener(object : TranscoderListener {
                        override fun onTranscodeProgress(progress: Double) {}

                        override fun onTranscodeCompleted(successCode: Int) {
                            // Listener callbacks are not suspending, so the suspend uploadVideo is
                            // launched on an IO coroutine instead of blocking the callback thread.
                            CoroutineScope(Dispatchers.IO).launch {
                                // The original is deleted only when a transcoded file was written.
                                // Only then does the upload use destPath; otherwise the original.
                                val uploadPath = if (successCode == Transcoder.SUCCESS_TRANSCODED) {
                                    // After deleting the original, the saved job model points at
                                    // destPath, so the stored job refers to a file that still
                                    // exists.
                                    FileUtil.deleteFile(selectedVideoPath)
                                    val jobModel = UploadContentJobModel(
                                        submissionModel,
                                        uploadedVideoUrl,
                                        destPath,
                                        mWorkerTag,
                                        SubmitContentType.VIDEO.value
                                    )
                                    mWorkersRepository.saveWorker(jobModel)
                                    destPath
                                } else {
                                    selectedVideoPath
                                }
                                uploadVideo(submissionModel, uploadedVideoUrl, uploadPath)
                            }
                        }

                        override fun onTranscodeCanceled() {}
                        override fun onTranscodeFailed(exception: Throwable) {
                            // Removes any partial output, then falls back to uploading the
                            // untouched original.
                            FileUtil.deleteFile(destPath)
                            CoroutineScope(Dispatchers.IO).launch {
                                uploadVideo(submissionModel, uploadedVideoUrl, selectedVideoPath)
                            }
                        }
                    }).transcode()
            }
        }
    }

    /**
     * Names the output after the source file: "clip.mp4" gives "/clip_compressed.mp4". A name
     * without a dot has no array[1], so the exception path falls back to a "<current
     * millis>_compressed.mp4" name.
     */
    private fun compressedPath(videoFile: File): String {
        val array = StringUtils.split(videoFile.name, ".")
        return try {
            UIUtil.getOutputFile(
                context,
                "/" + array[0] + "_compressed." + array[1]
            ).path
        } catch (e: Exception) {
            e.printStackTrace()
            UIUtil.getOutputFile(
                context,
                "/" + System.currentTimeMillis() + "_compressed.mp4"
            ).path
        }
    }

    /**
     * Reports the GETTING_LINK state, then asks the content API for an upload URL for this file
     * name and program. On success the returned URL is passed into compressVideo; a null url
     * becomes an empty string.
     */
    private suspend fun getVideoUploadUrl(
        uploadedVideoUrl: String?,
        selectedVideoPath: String,
        videoFile: File
    ) {
        postUploadStatus(
            uploadedVideoUrl,
            selectedVideoPath,
            SubmissionState.GETTING_LINK,
            context.getString(R.string.submission_state_getting_link)
        )
        val api = retrofitHelper.getContentApiService()
        api.fetchVideoUploadUrl(videoFile.name, StateManager.getProgramId()).onSuccess {
            val model = mSubmissionModel
            compressVideo(videoFile, model, it.url ?: "", selectedVideoPath)
        }.onFailure {
            postUploadStatus(
                uploadedVideoUrl,
                selectedVideoPath,
                SubmissionState.GETTING_LINK,
                it
            )
        }
    }

    /**
     * Sends the post that references the already uploaded video. It is the last stage of the chain
     * and also the only stage when doWork receives an extra_url.
     */
    private suspend fun submitPost(
        submissionModel: SubmitContentModel,
        uploadedVideoUrl: String,
        selectedVideoPath: String,
    ) {
        postUploadStatus(
            uploadedVideoUrl,
            selectedVideoPath,
            SubmissionState.SUBMITTING,
            context.getString(R.string.submission_state_submitting)
        )
        // The endpoint depends on the program and the chosen channels; a trailing slash is added
        // when the request is sent.
        val contentsUrl = buildContentsUrl(
            StateManager.getProgramId(),
            submissionModel.channelIds,
            configurationReader,
            retrofitHelper.getBaseUrl()
        )
        // The common content JSON is extended with the uploaded URL and a fixed video content
        // type.
        val jsonObject = toContentJson(submissionModel, StateManager.getProgramId())
        jsonObject.addProperty("uploaded_video_url", uploadedVideoUrl)
        jsonObject.addProperty("content_type", "video")
        val resp = retrofitHelper.getSubmitContentApiService().postJsonForResult(
            "$contentsUrl/",
            jsonObject
        )
        resp.onSuccess {
            BehaviorAnalytics.trackEvent("ADV:Submit:success")
            Timber.d("Submitting video completed for worker $mWorkerTag response")
            // Unless StringUtils.equalsIgnoreCase("draft", publicationState) holds, the message lists channel
            // names one per line. Otherwise the drafts string is shown.
            val entryReleaseDate = when (!StringUtils.equalsIgnoreCase("draft", submissionModel.publicationState)) {
                true -> {
                    // For channel ids whose cached names are "News" and "Sports", the joined text
                    // is "News,\nSports", which is put into the completed message. blockingGet is
                    // synchronous here because the source is a plain iterable.
                    String.format(
                        context.getString(R.string.uploading_completed_message),
                        StringUtils.join(
                            Observable.fromIterable(submissionModel.channelIds)
                                .map { mCacheManager.getChannelName(it) }
                                .toList().blockingGet(),
                            ",\n"
                        )
                    )
                }
                else -> context.getString(R.string.drafts)
            }

            // The success text goes out as a plain string, so postUploadStatus sends it through
            // its non-error branch.
            postUploadStatus(
                uploadedVideoUrl,
                selectedVideoPath,
                SubmissionState.SUBMITTING,
                entryReleaseDate
            )
            // The success event carries a fresh model holding only channels, type, title,
            // description and the video URL; the other fields are empty or false.
            val submitContentEvent = SubmitContentEvent(
                SubmitContentModel(
                    submissionModel.channelIds,
                    SubmitContentType.VIDEO,
                    submissionModel.title,
                    submissionModel.description,
                    uploadedVideoUrl,
                    "",
                    "",
                    "",
                    false,
                    false,
                    false,
                    ""
                ),
                SubmitContentEvent.Status.SUCCESS
            )

            // The upload-finished event is posted before the submit-success event.
            EventBus.getDefault().post(
                UploadingContentEvent(
                    true,
                    mWorkerTag,
                    SubmitContentType.VIDEO
                )
            )
            EventBus.getDefault()
                .post(submitContentEvent)
            sendFailureNotification(entryReleaseDate)
            // The local video, which may be the transcoded copy, is deleted only after a
            // successful post.
            FileUtil.deleteFile(selectedVideoPath)
            clearSelectedFiles()
        }.onFailure {
            postUploadStatus(
                uploadedVideoUrl,
                selectedVideoPath,
                SubmissionState.SUBMITTING,
                it
            )
            BehaviorAnalytics.trackEvent("ADV:Submit:error")
            sendFailureNotification(context.getString(R.string.post_submission_failure))
        }
    }

    /**
     * Uploads the file to the given URL with a progress-reporting body, and on success goes on to
     * submitPost with the same URL.
     */
    private suspend fun uploadVideo(
        submissionModel: SubmitContentModel,
        uploadedVideoUrl: String,
        selectedVideoPath: String
    ) {
        postUploadStatus(
            uploadedVideoUrl,
            selectedVideoPath,
            SubmissionState.UPLOADING_VIDEO,
            context.getString(R.string.uploading_in_progress_message)
        )
        // upload video.
        val uploadAPI = retrofitHelper.getRetrofit().create(SubmitContentApiService::class.java)
        val file = File(selectedVideoPath)
        val videoUri = Uri.fromFile(file)
        // The MIME type comes from the file URI. If it is null, requireNotNull throws
        // IllegalArgumentException before the request is made.
        val fileType = FileUtil.getMimeType(videoUri)
        val body = ProgressRequestBody(file, fileType?.toMediaType()) { current, total, done ->
            postUploadProgress(submissionModel, selectedVideoPath, current, total, done)
        }
        val resp = uploadAPI.uploadFile(
            uploadedVideoUrl,
            requireNotNull(fileType) { "Invalid media type" },
            body
        )
        resp.onSuccess {
            submitPost(submissionModel, uploadedVideoUrl, selectedVideoPath)
        }.onFailure {
            postUploadStatus(
                uploadedVideoUrl,
                selectedVideoPath,
                SubmissionState.UPLOADING_VIDEO,
                it
            )
            sendFailureNotification(context.getString(R.string.post_submission_failure))
        }
    }

    /**
     * Posts a progress event for every callback from the request body, then logs a percentage. For
     * example, 2,500,000 of 10,000,000 bytes logs 25. If total is 0, the float division gives NaN
     * or infinity, which toInt turns into 0 or Int.MAX_VALUE.
     */
    private fun postUploadProgress(
        submissionModel: SubmitContentModel,
        selectedVideoPath: String,
        current: Long,
        total: Long,
        done: Boolean
    ) {
        EventBus.getDefault().post(
            UploadingContentEvent(
                total,
                current,
                submissionModel.title,
                selectedVideoPath,
                mWorkerTag,
                SubmissionState.UPLOADING_VIDEO,
                SubmitContentType.VIDEO
            )
        )
        val percentage = (current.toFloat() / total * 100).toInt()
        Timber.d("Video upload progress: %d", percentage)
    }

    /**
     * Maps msg to one of three event shapes: an ApiErrorResponse becomes a parameter-verification
     * error, any other Exception becomes a generic upload error, and anything else, including a
     * string, an Error or null (which becomes "null"), is posted as a status text. It reads
     * mSubmissionModel, so it needs doWork to have set it.
     */
    private suspend fun postUploadStatus(
        uploadedVideoUrl: String?,
        selectedVideoPath: String,
        state: SubmissionState,
        msg: Any?
    ) {
        when (msg) {
            is ApiErrorResponse -> {
                Timber.d("Video trackVideoProgress ApiErrorResponse" + msg.message)
                EventBus.getDefault().post(
                    UploadingContentEvent(
                        true,
                        context.getString(R.string.parameters_verification),
                        false,
                        mWorkerTag,
                        uploadedVideoUrl,
                        selectedVideoPath,
                        mSubmissionModel.title,
                        mSubmissionModel.description,
                        mSubmissionModel.channelIds,
                        state,
                        SubmitContentType.VIDEO
                    )
                )
                // Only an API error clears the selected files. After a generic exception the
                // selection is kept, and that event's third argument is true instead of false.
                clearSelectedFiles()
            }

            is Exception -> {
                Timber.d("Video trackVideoProgress Exception" + msg.message)
                EventBus.getDefault().post(
                    UploadingContentEvent(
                        true,
                        context.getString(R.string.uploading_error_message),
                        true,
                        mWorkerTag,
                        uploadedVideoUrl,
                        selectedVideoPath,
                        mSubmissionModel.title,
                        mSubmissionModel.description,
                        mSubmissionModel.channelIds,
                        state,
                        SubmitContentType.VIDEO
                    )
                )
            }

            else -> {
                EventBus.getDefault().post(
                    UploadingContentEvent(
                        false,
                        msg.toString(),
                        mWorkerTag,
                        mSubmissionModel.title,
                        selectedVideoPath,
                        state,
                        SubmitContentType.VIDEO
                    )
                )
            }
        }
    }
}
