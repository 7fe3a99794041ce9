/*
 * Asks the server to reset an unviewed counter for one filter type at a caller-supplied URL.
 * createInputData stores api_url and filter_type, and createWorkRequest tags the request.
 * startWork injects the RetrofitHelper, reads both strings and wraps resetCounter in a
 * CallbackToFutureAdapter future. resetCounter either fails at once or enqueues the call and sets
 * the completer from the Retrofit callback.
 */
package com.weldatra.advodroid.workers.useractions

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.JsonObject
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.ProgramMembershipResponse
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import java.io.IOException
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ResetUnviewedCounterWorker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {

    /**
     * Set by the injection call in startWork; resetCounter reads it through the worker passed in.
     */
    @Inject
    @Transient
    lateinit var mRetrofitHelper: RetrofitHelper

    companion object {
        @JvmStatic
        fun createInputData(apiUrl: String?,
                            filterType: String?): Data {
            return buildInputData(
                    apiUrl, filterType)
        }

        @JvmStatic
        fun createWorkRequest(tag: String): OneTimeWorkRequest.Builder {
            return buildWorkRequest(tag)
        }

        private fun buildInputData(apiUrl: String?,
                                   filterType: String?): Data {
            // The keys must match the ones read in startWork, and either value may be null.
            return Data.Builder()
                    .put("api_url", apiUrl)
                    .put("filter_type", filterType)
                    .build()
        }

        private fun buildWorkRequest(tag: String): OneTimeWorkRequest.Builder {
            // Tagged with both the class simple name and the caller's tag, so WorkManager can
            // query or cancel work by either one.
            return OneTimeWorkRequest
                    .Builder(ResetUnviewedCounterWorker::class.java)
                    .addTag(ResetUnviewedCounterWorker::class.java.simpleName)
                    .addTag(tag)
        }

        // The returned value serves as the tag of the adapted future
        private fun resetCounter(apiUrl: String?,
                                 filterType: String?,
                                 worker: ResetUnviewedCounterWorker,
                                 completer: CallbackToFutureAdapter.Completer<Result>): Any {
            // Both values are required; if either is null, the future fails at once and no network
            // call is made. In that branch the returned tag is the Boolean from completer.set,
            // while the request branch returns the Unit from enqueue.
            return if (apiUrl != null && filterType != null) {
                val requestObject = JsonObject()
                requestObject.addProperty("filter_type", filterType)

                // resetCounter lives in the companion object, so it reaches the injected helper
                // through the worker argument, which must already have been injected.
                worker.mRetrofitHelper.feedServiceBase
                        .resetUnviewedCounter(apiUrl, requestObject)
                        .enqueue(object : Callback<ProgramMembershipResponse?> {
                            override fun onResponse(call: Call<ProgramMembershipResponse?>,
                                                    response: Response<ProgramMembershipResponse?>) {
                                // Success needs both a 2xx status and a non-null body, so a 2xx
                                // response with an empty body still fails the work.
                                if (response.isSuccessful && response.body() != null) {
                                    completer.set(Result.success())
                                    Timber.d("reset counter worker done")
                                } else {
                                    // The completer is set before the error body is read, so an
                                    // IOException while reading it only loses the log line and
                                    // cannot leave the future unfinished.
                                    completer.set(Result.failure())

                                    try {
                                        Timber.d("reset counter job worker : %s", response.errorBody()?.string())
                                    } catch (e: IOException) {
                                        //empty catch.
                                    }
                                }
                            }

                            override fun onFailure(call: Call<ProgramMembershipResponse?>,
                                                   t: Throwable) {
                                // Network or conversion errors fail the work, and only the
                                // throwable's message is logged.
                                completer.set(Result.failure())
                                Timber.d("reset counter job worker : %s", t.message)
                            }
                        })
            } else {
                completer.set(Result.failure())
            }
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        WeldaTraApplication
                .getInjectionComponent()
                .injectResetUnviewedCounterWorker(this)

        val apiUrl = inputData.getString("api_url")
        val filterType = inputData.getString("filter_type")
        // getFuture runs this lambda at once, so the request is already enqueued, or the future
        // already failed, when startWork returns.
        return CallbackToFutureAdapter.getFuture { completer ->
            resetCounter(apiUrl, filterType, this, completer)
        }
    }
}
