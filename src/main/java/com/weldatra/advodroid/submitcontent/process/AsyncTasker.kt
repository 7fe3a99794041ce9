package com.weldatra.advodroid.submitcontent.process

import android.content.Context

/**
 * A background task in the AsyncTask manner: [execute] hands the parameters to [doInBackground],
 * which does its work off the main thread and delivers the result with [postResult] on the main
 * thread; [onPostExecute] then receives it, once.
 */
abstract class AsyncTasker<Result>(
    protected val taskContext: Context,
    val taskName: String?,
) {
    @Volatile
    private var delivered = false

    fun execute(vararg params: String) {
        doInBackground(*params)
    }

    protected abstract fun doInBackground(vararg params: String)

    protected abstract fun onPostExecute(result: Result)

    /** Hands the result to [onPostExecute]; call on the main thread. Later results are ignored. */
    fun postResult(result: Result) {
        if (delivered) return
        delivered = true
        onPostExecute(result)
    }
}
