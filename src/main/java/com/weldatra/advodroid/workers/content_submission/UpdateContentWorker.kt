/*
 * Runs as a WorkManager coroutine worker that sends an edit of already submitted content to the
 * server and then refreshes the local copy. doWork injects dependencies and reads the tag and a
 * JSON-encoded SubmitContentModel from the input data. For drafts and archived items it changes
 * the publication state first. It then sends articles through updateArticle and all other types
 * through updateContent. Both paths save the returned feed locally unless the state is
 * "published"; in that case publishContent changes the state and fetchUpdatedFeed reloads the item
 * and saves it. Every failure posts a SnackBarEvent whose retry action enqueues a fresh request
 * through the companion object, and mSubmissionModel and mWorkerTag must be set in doWork before
 * any other method runs.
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
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.services.ApiManagers.buildContentUrl
import com.weldatra.advodroid.api.services.ApiManagers.getStateKey
import com.weldatra.advodroid.api.services.ApiManagers.toContentJson
import com.weldatra.advodroid.api.services.ApiManagers.toContentJsonWithBody
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository
import com.weldatra.advodroid.events.SnackBarEvent
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.feed.FeedDataUtil
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.getJsonValue
import com.weldatra.advodroid.workers.putJsonValue
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class UpdateContentWorker(
    val context: Context,
    workerParams: WorkerParameters
) : BaseContentSubmissionWorker(context, workerParams) {

    /**
     * Filled by injectUpdateContentWorker at the start of doWork and used only by fetchUpdatedFeed
     * to reload the item after publishing.
     */
    @Transient
    @Inject
    lateinit var mFeedRepository: FeedRepository

    /**
     * Injected the same way; saveFeedLocally hands the prepared feed to its editFeed call.
     */
    @Transient
    @Inject
    lateinit var feedsActionRepository: FeedsActionRepository

    /**
     * Building the event also cancels all work tagged with mWorkerTag, which includes this
     * request. The model is captured here, so the retry lambda still holds it after this worker
     * has finished.
     */
    private fun createFailureEvent(): SnackBarEvent {
        val model = mSubmissionModel
        // Runs only when the user taps retry. A new random tag gives a new unique work name, so
        // the retry never collides with the cancelled work.
        val retryAction = {
            val retryTag = UUID.randomUUID().toString()
            enqueue(retryTag, model)
        }
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag(mWorkerTag)
        return SnackBarEvent(
            R.string.post_update_failure, R.color.post_submission_failure,
            R.color.feed_bg_color, R.string.retry, Snackbar.LENGTH_INDEFINITE, retryAction
        )
    }

    /**
     * Reloads the content by contentId on the io scheduler without waiting, so doWork can return
     * success before this finishes. A null feed does nothing, and an error posts the failure
     * event.
     */
    private fun fetchUpdatedFeed() {
        mFeedRepository
            .fetchFeedById(mSubmissionModel.contentId)
            .subscribeOn(Schedulers.io())
            .subscribe({ feed ->
                feed?.apply {
                    // The success message appears only on this path, which means only after a
                    // publish.
                    SnackBarUtils.showMessage(
                        applicationContext,
                        WeldaTraApplication.getInstance().getString(R.string.post_update_success),
                        1
                    )
                    saveFeedLocally(this)
                }
            }, { throwable ->
                Timber.d("Request failed with %s", throwable.localizedMessage)
                EventBus.getDefault().post(createFailureEvent())
            })
    }

    /**
     * Prepares the feed for the current program and posts an EDIT UpdateFeedItemEvent so the
     * displayed item is replaced. Once the Single emits, it persists the feed through editFeed.
     * The work runs on the io scheduler, and errors are only logged.
     */
    private fun saveFeedLocally(feed: Feed) {
        Single.create<Feed> { emitter ->
            val programId = StateManager.getProgramId()
            feed.initializeFeedItem()
            FeedDataUtil.prepareFeed(feed, false, null, null, programId)
            // A cached copy only takes the new attributes; otherwise the fresh feed is shown
            val cachedFeed = Cache.getInstance().getFeedCache().get(mSubmissionModel.contentId)
            // If the cache holds an item with this contentId, that cached object gets the server's
            // attributes and is the one serialized into the event; otherwise the freshly prepared
            // feed is sent.
            val feedForDisplay = cachedFeed?.also {
                it.attributes = feed.attributes
            } ?: feed
            EventBus.getDefault().post(
                UpdateFeedItemEvent(
                    ApplicationConstants.UpdateEventType.EDIT,
                    JsonUtil.toJson(feedForDisplay),
                    true
                )
            )
            // Emits the prepared server feed, not feedForDisplay, so editFeed receives the server
            // copy even when a cached one was shown.
            emitter.onSuccess(feed)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({ editedFeed ->
                editedFeed?.apply {
                    feedsActionRepository
                        .editFeed(this)
                        .subscribe()
                }
            }, { throwable -> Timber.e(throwable) })
    }

    /**
     * Sets the publication state to publicationAction, using the program API when isNewApiEnabled
     * and the older API otherwise. A non-2xx response posts the failure event and throws
     * ApiErrorResponse, and doWork then skips posting a second event.
     */
    private suspend fun publishContent() {
        val jsonData = JsonObject()
        jsonData.addProperty("program", StateManager.getProgramId())
        val publishResponse = when {
            !configurationReader.isNewApiEnabled() -> retrofitHelper.getSubmitContentApi()
                .changePublicationState(mSubmissionModel.contentId, mSubmissionModel.publicationAction)
            else -> retrofitHelper.getProgramSubmitContentApi()
                .publishContent(
                    getStateKey(), mSubmissionModel.contentId,
                    mSubmissionModel.publicationAction
                )
        }

        // Throwing here stops fetchUpdatedFeed from running, so nothing is reloaded after a failed
        // publish.
        if (!publishResponse.isSuccessful) {
            EventBus.getDefault().post(createFailureEvent())
            throw ApiErrorResponse(publishResponse.errorBody()?.string(), publishResponse.code())
        }

        fetchUpdatedFeed()
    }

    /**
     * Edits an article at a URL built from the program, content and channel ids, the configuration
     * and the base URL. The body is toContentJsonWithBody with the screen width added. The status
     * handling that follows matches updateContent.
     */
    private suspend fun updateArticle() {
        var isSuccess = false
        val programId = StateManager.getProgramId()
        val requestUrl = buildContentUrl(programId,
            mSubmissionModel.contentId,
            mSubmissionModel.channelIds,
            configurationReader,
            retrofitHelper.getBaseUrl()
        )
        retrofitHelper.getArticleSubmitContentApi().apply {
            val response = editArticle(requestUrl, toContentJsonWithBody(mSubmissionModel, programId)
                .apply {
                    addProperty("width", UIUtil.getScreenWidth())
                })

            if (response.isSuccessful) {
                response.body()?.also { feed ->
                    if (mSubmissionModel.publicationState != "published") {
                        saveFeedLocally(feed)
                    }
                }
            }
            // Runs whether or not the edit succeeded.
            StateManager.toggleInteractionsCount()
            // The outcome depends on the edit response and publicationState: a failed edit or any
            // value other than "draft", "published" or "archived" raises the failure event and throws.
            isSuccess = response.isSuccessful && when (mSubmissionModel.publicationState) {
                "draft" -> {
                    SnackBarUtils.showMessage(
                        applicationContext,
                        applicationContext.getString(R.string.status_draft),
                        1
                    )
                    true
                }
                "published" -> {
                    // If publishing fails, publishContent throws after posting its own event, so
                    // the exception skips the check below and reaches doWork.
                    publishContent()
                    true
                }
                "archived" -> {
                    SnackBarUtils.showMessage(
                        applicationContext,
                        applicationContext.getString(
                            R.string.post_has_been_archived
                        ),
                        1
                    )
                    true
                }
                else -> false
            }

            // For a failed edit, the thrown error carries the edit's error body and code. For a
            // successful edit with an unknown state, the body is usually null and the code is the
            // 2xx one, for example 200.
            if (!isSuccess) {
                EventBus.getDefault().post(createFailureEvent())
                throw ApiErrorResponse(response.errorBody()?.string(), response.code())
            }
        }
    }

    /**
     * Updates every non-article type. The JSON from toContentJson gets a color property only for
     * NOTE, and a program property always. The endpoint follows isNewApiEnabled the same way
     * publishContent does.
     */
    private suspend fun updateContent() {
        var isSuccess = false
        val json = toContentJson(mSubmissionModel, StateManager.getProgramId()).apply {
            if (mSubmissionModel.contentType == SubmitContentType.NOTE) {
                addProperty("color", mSubmissionModel.color)
            }
            addProperty("program", StateManager.getProgramId())
        }

        val response = when {
            !configurationReader.isNewApiEnabled() -> retrofitHelper.getSubmitContentApi()
                .updateSubmission(mSubmissionModel.contentId, UIUtil.getScreenWidthString(), json)
            else -> retrofitHelper.getProgramSubmitContentApi().updateContent(
                StateManager.getProgramId(),
                mSubmissionModel.contentId,
                UIUtil.getScreenWidthString(), json
            )
        }

        // A published item is not saved here because publishContent later reloads it through
        // fetchUpdatedFeed.
        if (response.isSuccessful) {
            response.body()?.also { feed ->
                if (mSubmissionModel.publicationState != "published") {
                    saveFeedLocally(feed)
                }
            }
        }
        StateManager.toggleInteractionsCount()
        // The same outcome rule as in updateArticle: a failed request or any state other than
        // "draft", "published" or "archived" raises the failure event and throws.
        isSuccess = response.isSuccessful && when (mSubmissionModel.publicationState) {
            "draft" -> {
                SnackBarUtils.showMessage(
                    applicationContext,
                    applicationContext.getString(R.string.status_draft),
                    1
                )
                true
            }
            "published" -> {
                publishContent()
                true
            }
            "archived" -> {
                SnackBarUtils.showMessage(
                    applicationContext,
                    applicationContext.getString(
                    R.string.post_has_been_archived
                ),
                    1
                )
                true
            }
            else -> false
        }

        if (!isSuccess) {
            EventBus.getDefault().post(createFailureEvent())
            throw ApiErrorResponse(response.errorBody()?.string(), response.code())
        }
    }


    /**
     * Returns success only after the optional state change and the content update both finish
     * without throwing. Every caught failure returns failure, and the user retries through the
     * snackbar, not through WorkManager.
     */
    override suspend fun doWork(): Result {
        // Injection must come first because createFailureEvent and both update paths use the
        // injected fields.
        WeldaTraApplication.getInjectionComponent().injectUpdateContentWorker(this)
        // The tag normally comes from buildData. Without it, the worker falls back to one of the
        // request's own tags, and the !! throws if there are none.
        mWorkerTag = inputData.getString("worker_tag") ?: tags?.last()!!
        // When getJsonValue yields null, for example because buildData got a null model, the
        // worker fails at once and shows no snackbar.
        mSubmissionModel = inputData.getJsonValue(
            "submit_content_model",
            SubmitContentModel::class.java
        ) as SubmitContentModel? ?: return Result.failure()

        try {

            // Drafts and archived items get their publication state changed before the content update
            when (mSubmissionModel.publicationState) {
                "draft", "archived" -> {
                    val jsonData = JsonObject()
                    jsonData.addProperty("program", StateManager.getProgramId())
                    val publishResponse = when {
                        configurationReader.isNewApiEnabled() ->
                            retrofitHelper.getProgramSubmitContentApi()
                                .publishContent(
                                    getStateKey(), mSubmissionModel.contentId,
                                    mSubmissionModel.publicationAction
                                )
                        else -> retrofitHelper.getSubmitContentApi().changePublicationState(
                            mSubmissionModel.contentId,
                            mSubmissionModel.publicationAction
                        )
                    }

                    // A failure here throws before any content update, so the edit is never sent.
                    if (!publishResponse.isSuccessful) {
                        EventBus.getDefault().post(createFailureEvent())
                        throw ApiErrorResponse(
                            publishResponse.errorBody()?.string(),
                            publishResponse.code()
                        )
                    }
                }
            }

            // Only the ARTICLE type goes through the article endpoint.
            if (mSubmissionModel.contentType == SubmitContentType.ARTICLE) {
                updateArticle()
            } else {
                updateContent()
            }
            return Result.success()
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            // ApiErrorResponse is thrown only after a failure event was already posted, so only
            // other throwables, such as network exceptions, post one here; this keeps it to one
            // snackbar per failure.
            if (throwable !is ApiErrorResponse) {
                EventBus.getDefault().post(createFailureEvent())
            }
            return Result.failure()
        }
    }

    companion object {
        /**
         * REPLACE means that a pending or running request with the same tag is cancelled and
         * replaced by this one.
         */
        fun enqueue(tag: String, model: SubmitContentModel?) {
            WorkManager.getInstance(WeldaTraApplication.getInstance()).enqueueUniqueWork(
                tag, ExistingWorkPolicy.REPLACE, buildRequest(tag, model).build()
            )
        }

        /**
         * A null model leaves out the "submit_content_model" key, which makes doWork fail
         * immediately.
         */
        private fun buildData(tag: String, model: SubmitContentModel?): Data {
            return Data.Builder().apply {
                model?.also { putJsonValue("submit_content_model", it) }
                putString("worker_tag", tag)
            }.build()
        }

        private fun buildRequest(
            tag: String, model: SubmitContentModel?
        ): OneTimeWorkRequest.Builder {
            // The work waits for a connected network. The request carries the class simple name
            // and the given tag, so cancelAllWorkByTag on either tag reaches it.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build()
            return OneTimeWorkRequest.Builder(UpdateContentWorker::class.java)
                .setConstraints(constraints)
                .addTag(UpdateContentWorker::class.java.simpleName)
                .addTag(tag)
                .setInputData(buildData(tag, model))
        }
    }
}
