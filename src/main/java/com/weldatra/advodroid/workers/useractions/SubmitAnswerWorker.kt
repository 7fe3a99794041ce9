/*
 * Runs as a WorkManager coroutine worker that sends a user's answers, read from input data as a
 * JSON object string, to one of two authenticated endpoints chosen by an action string, then
 * reports the outcome over EventBus. Callers build the input with buildInputData and the request
 * with buildRequest, and the keys written by the first must match those read in doWork.
 * Dependencies are field-injected at the start of doWork, before sendAnswers uses them. A
 * successful response posts a feed refresh, and an onboarding submission also removes its feed
 * first. An error response posts a failure event and then throws, which doWork turns into a failed
 * result.
 */
package com.weldatra.advodroid.workers.useractions

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.ApiErrorMessage
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.events.SubmitAnswerEvent
import com.weldatra.advodroid.events.UpdateFeedEvent
import java.io.IOException
import java.util.HashMap
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class SubmitAnswerWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Not set by the constructor: it stays uninitialized until injectSubmitAnswerWorker runs in
     * doWork, and reading it earlier throws.
     */
    @Transient
    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    @Transient
    @Inject
    lateinit var mFeedRepository: FeedRepository

    override suspend fun doWork(): Result {
        // Has to come first because sendAnswers reads both lateinit fields.
        WeldaTraApplication.getInjectionComponent().injectSubmitAnswerWorker(this)
        val submitAnswers = inputData.getString("submit_answers")
        val submitAnswersAction = inputData.getString("submit_answer_action")
        val feedId = inputData.getString("feed_id")
        // If any of the three keys is missing or empty, the work fails without a network call or
        // any event.
        if (submitAnswers.isNullOrEmpty() || submitAnswersAction.isNullOrEmpty() || feedId.isNullOrEmpty()) {
            return Result.failure()
        }
        try {
            sendAnswers(submitAnswers, submitAnswersAction, feedId)
        } catch (e: Throwable) {
            // Only a network or IO error (a timeout included) posts events here; an error response
            // has already posted its failure event before ApiErrorResponse was thrown. Every
            // exception ends in failure, never retry.
            if(e is IOException)
                handleTimeout(feedId, submitAnswersAction)
            return Result.failure()
        }
        return Result.success()
    }

    /**
     * Called for every IOException, not only timeouts; it posts a refresh, then a failure with the
     * generic message and no field map.
     */
    private fun handleTimeout(feedId: String, submitAnswersAction: String) {
        postRefreshFeedEvent()
        val message = applicationContext.getString(R.string.api_404_error)
        postSubmitAnswerFailure(feedId, submitAnswersAction, message, null)
    }

    private suspend fun sendAnswers(
        submitAnswers: String,
        submitAnswersAction: String,
        feedId: String
    ) {
        val service = mRetrofitHelper.authServiceV1

        // Malformed JSON or a non-object value throws here, before any request; doWork then fails
        // without posting an event, because that exception is not an IOException.
        val jsonObject = JsonParser.parseString(submitAnswers).asJsonObject
        // Only the exact string "submit_onboarding" selects postOnboarding; every other action,
        // unknown ones included, goes to postResponses.
        val response = if (submitAnswersAction == "submit_onboarding") {
            service.postOnboarding(jsonObject)
        } else {
            service.postResponses(jsonObject)
        }
        when {
            response.isSuccessful -> {
                if (submitAnswersAction == "submit_onboarding") {
                    // Answer submissions keep their feed locally and rely on the refresh event
                    // alone.
                    mFeedRepository.removeFeed(feedId)
                }
                postRefreshFeedEvent()
            }
            else -> {
                // The error body can be read only once, so it is kept for the thrown exception
                var errorBody: String? = null
                try {
                    val gson = Gson()
                    errorBody = response.errorBody()?.string()
                    // An empty or absent body makes Gson return null, so reading error.errors
                    // throws and the catch below posts the generic failure.
                    val error =
                        gson.fromJson(
                            errorBody ?: "",
                            ApiErrorMessage::class.java
                        )

                    // Keyed by detail.field, so a repeated field keeps only its last message.
                    val fieldErrorMap: MutableMap<String, String> = HashMap()
                    var displayErrorMessage = ""
                    val errors = error.errors
                    // Only errors[0] is used, and displayErrorMessage stays empty when field
                    // errors exist; e.g. message "Invalid" with details [{field "age", message
                    // ""}] yields {"age" to "Invalid"}. With no errors, the map is empty and the
                    // generic message is shown.
                    if (!errors.isNullOrEmpty()) {
                        for (detail in errors[0].details) {
                            val msg =
                                if (detail.message.isBlank()) errors[0].message else detail.message
                            fieldErrorMap[detail.field] = msg
                        }
                    } else
                        displayErrorMessage =
                            applicationContext.getString(R.string.api_404_error)

                    postSubmitAnswerFailure(
                        feedId,
                        submitAnswersAction,
                        displayErrorMessage,
                        fieldErrorMap
                    )
                } catch (e: Throwable) {
                    // Ensures exactly one failure event per error response, even when the body
                    // cannot be parsed.
                    postSubmitAnswerFailure(
                        feedId,
                        submitAnswersAction,
                        applicationContext.getString(R.string.api_404_error),
                        null
                    )
                }
                // Reached in both branches after the event is posted; it carries the raw body
                // (possibly null) and the HTTP status code.
                throw ApiErrorResponse(errorBody, response.code())
            }
        }
    }



    private fun postRefreshFeedEvent() {
        EventBus.getDefault().post(UpdateFeedEvent(true, true))
    }

    private fun postSubmitAnswerFailure(feedId: String, submitAnswersAction: String, displayErrorMessage: String, fieldErrorMap: Map<String, String>?) {
        EventBus.getDefault().post(
            SubmitAnswerEvent(
                feedId,
                ApplicationConstants.Status.FAILURE,
                submitAnswersAction,
                displayErrorMessage,
                fieldErrorMap
            )
        )
    }


    companion object {
        /**
         * The keys here must stay identical to those read in doWork, or the work fails at the
         * empty-input check.
         */
        fun buildInputData(feedId: String, answers: String, actionType: String): Data {
            return workDataOf(
                "feed_id" to feedId,
                "submit_answer_action" to actionType,
                "submit_answers" to answers
            )
        }

        /**
         * Returns the builder so the caller can add input data and other settings. Both tags allow
         * the work to be looked up or cancelled either by the worker class name or by the caller's
         * tag.
         */
        fun buildRequest(tag: String): OneTimeWorkRequest.Builder {
            return OneTimeWorkRequest.Builder(SubmitAnswerWorker::class.java)
                .addTag(SubmitAnswerWorker::class.java.simpleName)
                .addTag(tag)
        }
    }

}
