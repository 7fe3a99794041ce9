/*
 * Runs a queued image post: it draws any sticker overlays into the selected images, uploads the
 * images and posts a content request that references the uploaded ids. The companion's enqueue
 * functions build a unique one-time request tagged with the class name and the worker tag, with
 * the model serialized into the input data when one is given. doWork runs injection, resolves the
 * tag and the model, renders the edited images, then passes the ids returned by
 * ImagesProcessorWorker.processImages to submitPost. On success it posts EventBus events and a
 * notification. Any throwable during upload or submit ends in Result.failure.
 */
package com.weldatra.advodroid.workers.content_submission

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.services.ApiManagers.buildContentsUrl
import com.weldatra.advodroid.api.services.ApiManagers.toContentJson
import com.weldatra.advodroid.events.SubmitContentEvent
import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.mediaPicker.ImageModel
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.mediaPicker.internal.utils.PathUtils
import com.weldatra.advodroid.mediaPicker.stickers.utils.getOutputDirectory
import com.weldatra.advodroid.mediaPicker.stickers.utils.writeBitmap
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.ImageEntity
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.MotionEntity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.workers.getJsonValue
import com.weldatra.advodroid.workers.putJsonValue
import io.reactivex.Observable
import java.io.File
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * retrofitHelper, configurationReader and mCacheManager are used only after the injection call at
 * the start of doWork, and mWorkerTag and mSubmissionModel are set there before upload and submit
 * read them.
 */
class ImagePostSubmissionWorker(context: Context, workerParams: WorkerParameters) :
    BaseContentSubmissionWorker(context, workerParams) {

    /**
     * Submits the image post referencing the given uploaded image urls
     */
    @Throws(ApiErrorResponse::class)
    private suspend fun submitPost(imageUids: List<String>, submissionModel: SubmitContentModel) {

        Timber.d("Submitting image")

        // The submitting label is passed to postFailureEvent with the SUBMITTING state before the
        // request body or url is built.
        val errorMessage = applicationContext.getString(R.string.submission_state_submitting)
        postFailureEvent(ApplicationConstants.SubmissionState.SUBMITTING, errorMessage)

        val programId = StateManager.getProgramId()
        val channelIds = submissionModel.channelIds
        // The url comes from the current program, the model's channels, configuration and the
        // token endpoint, and the request is sent to it with a trailing slash added.
        val url = buildContentsUrl(
                programId,
                channelIds,
                configurationReader,
                retrofitHelper.urlTokenEndpointUrl
        )
        // toContentJson gives the shared content body, and content_type is then fixed to "image"
        // for this worker.
        val postRequest = toContentJson(submissionModel, programId)
        postRequest.addProperty("content_type", "image")

        // add the images required for this content type
        val images = JsonArray()
        // Each uploaded id becomes one media object with the id as its url, so the images array
        // keeps the order of imageUids.
        for (imageUid in imageUids) {
            val media = JsonObject()
            media.addProperty("url", imageUid)

            // add the library item identifiers
            val availableImageModels = submissionModel.mImageModels
            // Library identifiers are added only when the model holds image models. They come from
            // the first model whose uploadedUrl equals the id under StringUtils.equals, so with
            // two matching models only the first one's identifiers are sent.
            if (!availableImageModels.isEmpty()) {
                // find the image model which matches the uploaded url
                val matchingModels = ArrayList<ImageModel>()
                for (imageModel in availableImageModels) {
                    if (StringUtils.equals(imageModel.uploadedUrl, imageUid)) {
                        matchingModels.add(imageModel)
                    }
                }

                media.addProperty("library_item_identifiers", matchingModels[0].libraryItemIdentifiers)
            }

            images.add(media)
        }
        postRequest.add("images", images)

        // send the request
        val rawResponse = retrofitHelper.submitContentServiceBase.postJsonToUrl("$url/", postRequest)
        // A non-2xx response is mapped to null and takes the else branch. That branch throws
        // ApiErrorResponse with the error body text, or the HTTP message when there is no body,
        // plus the status code.
        val response = if (rawResponse.isSuccessful) {
            rawResponse
        } else null
        // Success also needs a non-null body, so an empty 2xx reply is treated like an error.
        if (response != null && response.body() != null) {
            BehaviorAnalytics.trackEvent("ADV:Submit:success")

            Timber.d("Submitting image for job $mWorkerTag response")

            // The drafts label stays as the message only when publicationState equals "draft" in
            // any letter case.
            var failMessage = applicationContext.getString(R.string.drafts)

            // Each channel id is looked up in the cache manager synchronously through blockingGet
            // on the worker thread. The names are joined with a comma and a newline, so channels
            // named A and B give "A,\nB", which fills the completion message.
            if (!StringUtils.equalsIgnoreCase("draft", submissionModel.publicationState)) {
                // resolve the channel names for the completion message
                val channelsString = StringUtils.join(Observable.fromIterable(submissionModel.channelIds)
                        .map { channelId -> mCacheManager.getChannelName(channelId) }
                        .toList()
                        .blockingGet(), ",\n")
                failMessage = String.format(applicationContext.getString(R.string.uploading_completed_message), channelsString)
            }
            postFailureEvent(ApplicationConstants.SubmissionState.SUBMITTING, failMessage)

            // The flag true marks the upload for this worker tag as finished for listeners of
            // UploadingContentEvent.
            EventBus.getDefault().post(UploadingContentEvent(true, mWorkerTag, SubmitContentType.IMAGE))

            // The event carries a new model built from the title, description, channels and state,
            // with the first uploaded id as its media value. The other string fields are empty and
            // the flags are false. imageUids[0] needs at least one id.
            val submitEvent = SubmitContentEvent(
                SubmitContentModel(
                    submissionModel.channelIds,
                    SubmitContentType.IMAGE,
                    submissionModel.title,
                    submissionModel.description,
                    imageUids[0],
                    "",
                    "",
                    "",
                    false,
                    false,
                    false,
                    submissionModel.publicationState
                ),
            SubmitContentEvent.Status.SUCCESS)
            EventBus.getDefault().post(submitEvent)

            // The completion or drafts message is shown both through postFailureEvent and as a
            // notification.
            sendFailureNotification(failMessage)
        } else {
            val errorMsg = rawResponse.errorBody()?.string() ?: rawResponse.message()
            throw ApiErrorResponse(errorMsg, rawResponse.code())
        }
    }

    override suspend fun doWork(): Result {

        WeldaTraApplication.getInjectionComponent().injectImagePostSubmissionWorker(this)

        //resolve worker model
        var requestWorkerModelId = inputData.getString("worker_tag")

        // When the input data has no worker_tag, the last of the request's tags is used instead.
        if (requestWorkerModelId == null){
            requestWorkerModelId = tags.last()
        }
        mWorkerTag = requestWorkerModelId

        lateinit var submissionModel: SubmitContentModel

        try {
            // The serialized model is optional. resolveWorkerModel gets the tag, that model and
            // the IMAGE type value, and any exception here ends the work with failure before
            // anything is uploaded.
            val requestModel = inputData.getJsonValue("submit_content_model",SubmitContentModel::class.java) as SubmitContentModel?
            submissionModel = resolveWorkerModel(requestWorkerModelId,requestModel,SubmitContentType.IMAGE.value)
        }
        catch (e :Exception){
            Timber.e(e,"Error resolving worker model: $requestWorkerModelId")
            return Result.failure()
        }

        //process edited images before submitting connect post
        this.mSubmissionModel = submissionModel

        val imageModels = submissionModel.mImageModels!!
        if (imageModels.isNotEmpty()) {
            for (imageModel in imageModels) {

                // check to see if the Image has been edited
                val item = imageModel.item
                // Only images that have an item with at least one motion entity are rendered
                // again; the others are uploaded as they are.
                if (item != null) {

                    val motionEntities = item.motionEntities
                    if (motionEntities != null && !motionEntities.isEmpty()) {

                        // if we already have an image uid, we don't need to re-process the image
                        val imageUid = item.imageUid
                        if (imageUid == null || imageUid.isBlank()) {

                            // add the stickers to the picture
                            val image = Glide.with(applicationContext)
                                    .asBitmap()
                                    .load(item.path)
                                    .apply(RequestOptions()
                                            .override(item.width, item.height)
                                            .priority(Priority.HIGH)
                                            .dontTransform())
                                    .submit()
                                    .get()

                            // Glide loads the original at the item's own width and height without
                            // transformations. get blocks until the bitmap is ready, and the
                            // canvas then draws straight onto that bitmap.
                            val canvas = Canvas(image)
                            // Only ImageEntity entries are drawn. They are drawn in list order, so
                            // a later sticker covers an earlier one where they overlap.
                            for (entity in motionEntities) {
                                // if entity is an ImageEntity, then load its data
                                if (entity is ImageEntity) {
                                    // Each sticker bitmap is fetched synchronously from its
                                    // stickerUrl and handed to the entity before it draws.
                                    val resource = Glide.with(applicationContext)
                                            .asBitmap()
                                            .load(entity.stickerUrl)
                                            .apply(RequestOptions()
                                                    .priority(Priority.HIGH))
                                            .submit()
                                            .get()
                                    entity.updateBitmap(resource!!)
                                    entity.draw(canvas, null, false)
                                }
                            }

                            // now that the image has been edited, we need to save it to a file, so it can be used
                            val outputFile = File(
                                    getOutputDirectory(applicationContext),
                                    String.format("%d_with_effects.png", System.currentTimeMillis())
                            )
                            // The result is written as a full-quality PNG whose name starts with
                            // the current time in milliseconds.
                            writeBitmap(outputFile, image!!, Bitmap.CompressFormat.PNG, 100)
                            // replace the item with one that points to the edited file
                            val updatedItem = Item.withUri(item, Uri.fromFile(outputFile))
                            // The image model now points at the rendered file, so the upload step
                            // reads the edited image rather than the original.
                            imageModel.item = updatedItem

                            // update the image URI that was used to reference the original image
                            val selectedUri = item.path
                            val selectedUriPath = PathUtils.getPath(applicationContext, Uri.fromFile(outputFile))
                            // The original path is replaced at the same index, so the order of the
                            // selected paths is kept. For example, [a, b, c] with b edited becomes
                            // [a, b', c].
                            val selectedUriIndex = submissionModel.mSelectedImagePaths.indexOf(selectedUri)
                            submissionModel.mSelectedImagePaths.removeAt(selectedUriIndex)
                            submissionModel.mSelectedImagePaths.add(selectedUriIndex, selectedUriPath)
                        }
                    }
                }
            }
        }

        // Upload each image that needs to be uploaded
        val resizeImagesHelper = ImagesProcessorWorker(
            applicationContext,
            mWorkerTag,
                submissionModel, retrofitHelper, silent = false, submissionProcessTracker = ::postFailureEvent
        )
        // Upload runs before submit, and the selected files are cleared only when both succeed.
        // Any throwable, including ApiErrorResponse from submitPost, is passed to
        // postFailureEvent, followed by a failure notification and Result.failure.
        return try {
            val imageUuids = resizeImagesHelper.processImages()
            submitPost(imageUuids, submissionModel)
            //clear selected image list
            clearSelectedFiles()
            Result.success()
        } catch (e: Throwable) {
            // show alert
            postFailureEvent(null,e)
            sendFailureNotification(WeldaTraApplication.getInstance().getString(R.string.post_submission_failure))

            Result.failure()
        }
    }

    companion object {

        /**
         * ExistingWorkPolicy.KEEP means that while unique work with the same tag is pending or
         * running, a new request is dropped.
         */
        @Suppress("NewApi")
        fun enqueue(tag :String) {
            WorkManager.getInstance(WeldaTraApplication.getInstance())
                .enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, createRequestBuilder(tag).build())
        }

        /**
         * Enqueues the submission with the supplied model instead of resolving the model by tag.
         */
        fun enqueueWithModel(tag:String,submitContentModel: SubmitContentModel) {
            // The model travels in the input data, so the worker reads it from there instead of
            // depending only on the tag.
            WorkManager.getInstance(WeldaTraApplication.getInstance()).enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, (createRequestBuilder(tag,submitContentModel)).build())
        }

        /**
         * The model is stored under submit_content_model only when it is non-null, while
         * worker_tag is always written. doWork reads both keys.
         */
        fun buildInputData(workerTag:String,submitContentModel: SubmitContentModel?) : Data {
            val builder = Data.Builder()
            if(submitContentModel != null){
                builder.putJsonValue("submit_content_model", submitContentModel)
            }
            return builder.putString("worker_tag", workerTag).build()
        }

        /**
         * The request carries two tags, the class simple name and the worker tag. doWork uses the
         * last tag when worker_tag is missing from the input.
         */
        fun createRequestBuilder(workerTag: String,submitContentModel: SubmitContentModel? = null): OneTimeWorkRequest.Builder {
            return OneTimeWorkRequest.Builder(ImagePostSubmissionWorker::class.java).addTag(ImagePostSubmissionWorker::class.java.simpleName).addTag(workerTag).setInputData(buildInputData(workerTag,submitContentModel))
        }
    }
}
