/*
 * Uploads the images selected in a submission model and returns their resulting URLs in selection
 * order. processImages first asks the content API for upload URLs for all paths. uploadImages then
 * sends each file to its own URL, one at a time, through uploadImage and collects the returned
 * URLs in uploadedUrls. Unless silent, progress goes to the submissionProcessTracker callback and
 * to UploadingContentEvent posts on the default EventBus, built from the worker's byte counters.
 * processImages resets those counters and the URL list at its start, so overlapping calls on one
 * instance would share them.
 */
package com.weldatra.advodroid.workers.content_submission

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.ImageUploadUrlResponse
import com.weldatra.advodroid.api.model.ImageUploadUrls
import com.weldatra.advodroid.api.model.LinkPreviewResponse
import com.weldatra.advodroid.api.network.ProgressRequestBody
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.SubmitContentApiService
import com.weldatra.advodroid.events.AdvocateAttachment
import com.weldatra.advodroid.events.SubmitContentEvent
import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.network.JsonUtil
import okhttp3.MediaType.Companion.toMediaType
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File

/**
 * Runs one submission's image upload. Silent mode returns server-persisted URLs and reports no
 * progress, while non-silent mode returns public URLs and reports progress.
 */
class ImagesProcessorWorker(
    val applicationContext: Context,
    val workerTag: String,
    val submissionModel: SubmitContentModel,
    val retrofitHelper: RetrofitHelper,
    val silent: Boolean,
    val submissionProcessTracker: (ApplicationConstants.SubmissionState, Any) -> Unit
) {
    /**
     * Set only when exactly one image is selected and its file resolves, and stays 0 otherwise.
     */
    private var totalBytes = 0L
    /**
     * Overwritten with the running byte count by each single-image progress callback.
     */
    private var uploadedBytes = 0L
    private var uploadUrls: List<ImageUploadUrls> = emptyList()
    /**
     * The list processImages returns, filled in path order.
     */
    private val uploadedUrls = mutableListOf<String>()

    /**
     * Throws ApiErrorResponse when the URL request, any upload or any persist fails. Throws
     * IllegalArgumentException when URL and path counts differ or a file has no known MIME type.
     */
    @Throws(ApiErrorResponse::class)
    suspend fun processImages(): List<String> {
        val paths = submissionModel.mSelectedImagePaths
        uploadedBytes = 0L
        totalBytes = 0L
        uploadedUrls.clear()

        if (paths.size == 1) {
            // The let returns Unit, so the elvis branch runs only when the file cannot be
            // resolved. That case posts IMAGE_DELETED_ON_DEVICE but carries on with totalBytes 0.
            FileUtil.getFileFromUri(Uri.parse(paths[0]))?.let {
                totalBytes += it.length()
            } ?: EventBus.getDefault().post(
                SubmitContentEvent(
                    SubmitContentEvent.Status.IMAGE_DELETED_ON_DEVICE,
                    workerTag
                )
            )
        }

        val body = JsonObject()
        body.add("urls", JsonUtil.toJsonArray(paths))
        val response =
            retrofitHelper.getContentApiService()
                .requestMultiImageUploadUrls(StateManager.getProgramId(), body)
        // A successful response with a null body also ends up in the error branch below.
        val imagesResponse = if (response.isSuccessful) {
            response.body()
        } else {
            null
        }
        imagesResponse?.let {
            uploadUrls = it.urls ?: emptyList()
            uploadImages(silent, uploadUrls, paths)
        } ?: run {
            // The error body is read once so the tracker and the thrown exception carry the same
            // text and code.
            val errorText = response.errorBody()?.string()
            submissionProcessTracker(
                ApplicationConstants.SubmissionState.GETTING_LINK,
                ApiErrorResponse(errorText, response.code())
            )
            throw ApiErrorResponse(errorText, response.code())
        }
        return uploadedUrls
    }

    private suspend fun uploadImages(
        silent: Boolean,
        urls: List<ImageUploadUrls>,
        paths: List<String>
    ) {
        // Upload URLs are matched to paths by index, so any count mismatch aborts before a single
        // file is sent.
        if (urls.size != paths.size) {
            EventBus.getDefault().post(
                SubmitContentEvent(
                    SubmitContentEvent.Status.IMAGE_DELETED_ON_DEVICE,
                    workerTag
                )
            )
            throw IllegalArgumentException("Urls for uploading and content paths size mismatch")
        }
        if (!silent) {
            submissionProcessTracker(
                ApplicationConstants.SubmissionState.UPLOADING_IMAGE,
                applicationContext.getString(R.string.uploading_in_progress_message)
            )
            // This first event carries 0 uploaded bytes and the first path, so listeners can show
            // the upload before any progress callback arrives.
            EventBus.getDefault().post(
                UploadingContentEvent(
                    totalBytes,
                    uploadedBytes,
                    submissionModel.description,
                    submissionModel.mSelectedImagePaths.map { AdvocateAttachment(it, FileUtil.getMimeType(Uri.fromFile(File(it))), File(it).name) },
                    paths[0],
                    workerTag,
                    ApplicationConstants.SubmissionState.UPLOADING_IMAGE,
                    SubmitContentType.IMAGE
                )
            )
        }
        // Uploads run in order, and an exception on image i leaves later images unsent.
        paths.forEachIndexed { i, _ ->
            val progressListener = if (silent) {
                null
            } else {
                // The callback's own total is ignored, and the index is passed on so multi-image
                // progress can be reported as a count.
                ProgressRequestBody.ProgressListener { uploaded: Long, _: Long, hasEnded: Boolean ->
                    onUploadProgress(
                        paths,
                        paths[i],
                        i,
                        uploaded,
                        hasEnded
                    )
                }
            }
            val uploadedUrl = uploadImage(urls[i], paths[i], progressListener, silent)
            uploadedUrls.add(uploadedUrl)
            // Only non-silent uploads write the URL back into the image model at the same index.
            if (!silent && submissionModel.mImageModels.isNotEmpty()) {
                submissionModel.mImageModels[i].uploadedUrl = uploadedUrl
            }
        }
    }

    private fun onUploadProgress(
        paths: List<String>,
        url: String,
        index: Int,
        current: Long,
        hasEnded: Boolean
    ) {
        // A single image reports progress in bytes. For example, 250 bytes sent of a 1000-byte
        // file posts 250/1000 and logs 25.
        if (paths.size == 1) {
            uploadedBytes = current
            EventBus.getDefault().post(
                UploadingContentEvent(
                    totalBytes,
                    uploadedBytes,
                    submissionModel.description,
                    submissionModel.mSelectedImagePaths.map { AdvocateAttachment(it, FileUtil.getMimeType(Uri.fromFile(File(it))), File(it).name) },
                    url,
                    workerTag,
                    ApplicationConstants.SubmissionState.UPLOADING_IMAGE,
                    SubmitContentType.IMAGE
                )
            )
            Timber.d("Image upload progress: %d", ((uploadedBytes.toFloat() / totalBytes) * 100).toInt())
        } else {
            // Several images report progress as a count. Every callback during the second of three
            // images posts total 3 and uploaded 2, however many bytes are sent.
            EventBus.getDefault().post(
                UploadingContentEvent(
                    submissionModel.mSelectedImagePaths.size.toLong(),
                    (index + 1).toLong(),
                    submissionModel.description,
                    submissionModel.mSelectedImagePaths.map { AdvocateAttachment(it, FileUtil.getMimeType(Uri.fromFile(File(it))), File(it).name) },
                    url,
                    workerTag,
                    ApplicationConstants.SubmissionState.UPLOADING_IMAGE,
                    SubmitContentType.IMAGE
                )
            )
        }
    }

    private suspend fun uploadImage(
        urls: ImageUploadUrls,
        path: String,
        listener: ProgressRequestBody.ProgressListener?,
        silent: Boolean
    ): String {
        // The file goes to the given upload URL through the separate upload Retrofit instance
        // rather than the content API service.
        val apiService =
            retrofitHelper.getUploadRetrofit()
                .create(SubmitContentApiService::class.java)
        val imageUri = Uri.fromFile(File(path))
        val mediaType = FileUtil.getMimeType(imageUri)
            ?: throw IllegalArgumentException("Invalid media type")

        val requestBody = ProgressRequestBody(File(path), mediaType.toMediaType(), listener)

        val response = apiService.putRawBody(urls.url, mediaType, requestBody)
        // A successful status with a null body is treated as a failure.
        if (response.isSuccessful && response.body() != null) {
            // Silent uploads are persisted on the server, which returns the url to use
            return if (silent) {
                // In silent mode the public URL is registered for the program, and the url the
                // server returns replaces it. A failed or body-less persist response throws.
                val persistResponse =
                    retrofitHelper.getSubmitContentApiService()
                        .persistContentImage(
                            StateManager.getProgramId(),
                            urls.publicUrl
                        )
                val linkPreviewResponse = if (persistResponse.isSuccessful) {
                    persistResponse.body()
                } else {
                    null
                }
                linkPreviewResponse?.url
                    ?: throw ApiErrorResponse(persistResponse.errorBody()?.string(), persistResponse.code())
            } else {
                urls.publicUrl
            }
        } else {
            throw ApiErrorResponse(response.errorBody()?.string(), response.code())
        }
    }
}
