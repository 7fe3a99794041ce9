package com.weldatra.advodroid.api.retrofit.exception

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A `Call` which allows a `Result<T>` to be expected as the `Callback<T>` type.
 * Successful responses become Result.success, error responses and failures become
 * Result.failure. Use to enable a non-throwing networking style.
 */
class ResultCall<T>(
    val delegate: Call<T>
) : Call<Result<T>> {
    /**
     * The delegate is cloned and rewrapped, so the clone keeps the Result mapping.
     */
    override fun clone(): Call<Result<T>> = ResultCall(delegate.clone())

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    /**
     * The answer is handed on only once enqueue has returned: a suspend caller that got its Result
     * before suspending would read the boxed Result as its unboxed value (ClassCastException).
     * An answer given on this thread inside enqueue goes on at once (waiting there would never end).
     */
    override fun enqueue(callback: Callback<Result<T>>) {
        val enqueued = java.util.concurrent.CountDownLatch(1)
        enqueue(callback, enqueued, Thread.currentThread())
        enqueued.countDown()
    }

    private fun enqueue(callback: Callback<Result<T>>, enqueued: java.util.concurrent.CountDownLatch, caller: Thread) =
        delegate.enqueue(
            // Map responses and failures onto a Result delivered through onResponse
            object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // isSuccessful means a 2xx status. A null body, as on a 204, is passed through
                    // the unchecked cast.
                    val result = if (response.isSuccessful) {
                        @Suppress("UNCHECKED_CAST")
                        Result.success(response.body() as T)
                    } else {
                        Result.failure(ApiHttpException(response))
                    }
                    // The response is always success-wrapped, so the suspend caller receives the
                    // Result instead of an HttpException.
                    if (Thread.currentThread() != caller) enqueued.await()
                    callback.onResponse(this@ResultCall, Response.success(result))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // IO and conversion failures are delivered through onResponse too, so the
                    // callback's onFailure is never invoked.
                    if (Thread.currentThread() != caller) enqueued.await()
                    callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
                }
            }
        )

    override fun isExecuted(): Boolean = delegate.isExecuted

    /**
     * Only enqueue is supported, and suspend calls use enqueue.
     */
    override fun execute(): Response<Result<T>> = throw NotImplementedError()

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
