/*
 * Extends Volley's BasicNetwork so that InputStreamVolleyRequest responses carry the open entity
 * stream instead of a byte array read into memory. Other requests still have their bodies buffered
 * through the byte pool. performRequest repeats attempts in a loop. Each attempt adds conditional
 * cache headers, runs the HttpStack, returns the cached data on 304 and turns any non-2xx status
 * into an IOException for the shared error handler. Timeouts and 401/403 responses ask the
 * request's retry policy for another attempt, and the policy throws once it has none left. A flag
 * set just before a successful return keeps the finally block from closing a stream that now
 * belongs to the caller.
 */
package com.weldatra.advodroid.api.base

import android.os.SystemClock
import androidx.compose.runtime.internal.StabilityInferred
import com.android.volley.AuthFailureError
import com.android.volley.Cache
import com.android.volley.NetworkError
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.HttpStack
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import com.weldatra.advodroid.util.FileUtil
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import org.apache.http.Header
import org.apache.http.HttpEntity
import org.apache.http.HttpResponse
import org.apache.http.HttpStatus
import org.apache.http.StatusLine
import org.apache.http.conn.ConnectTimeoutException

@StabilityInferred(parameters = 0)
class InputStreamNetwork
    @JvmOverloads
    constructor(
        stack: HttpStack?,
        pool: ByteArrayPool? = ByteArrayPool(4096)
        )
    : BasicNetwork(stack, pool) {

    override fun performRequest(request: Request<*>): NetworkResponse
    {
        // Measured once before the loop, so the logged lifetime also counts time spent in earlier
        // failed attempts.
        val requestStart = SystemClock.elapsedRealtime()
        // set once a response is handed out, so its stream is left open for the caller
        var retriesComplete = false
        // The loop ends only by return or throw; handleRetry returning normally means another
        // attempt.
        while (true)
        {
            // Reset on each attempt, so the catch and finally blocks only see the current
            // attempt's response, body and stream.
            var httpResponse: HttpResponse? = null
            var responseContents: ByteArray? = null
            var responseStream : InputStream? = null
            var responseHeaders = mapOf<String, String> ()
            try {
                // Gather headers.
                val headers = HashMap<String, String> ()
                addCacheHeaders(headers, request.getCacheEntry())
                httpResponse = mHttpStack.performRequest(request, headers)

                val statusLine = httpResponse.getStatusLine()
                val statusCode = statusLine.getStatusCode()

                responseHeaders = toHeaderMap(httpResponse.getAllHeaders())

                // Handle cache validation.
                if (statusCode == HttpStatus.SC_NOT_MODIFIED)
                {
                    val cachedResponse = request.getCacheEntry()
                    // A 304 does not read the body; it returns the cache entry's data, or null
                    // when there is no entry, with the not-modified flag set.
                    return NetworkResponse(
                        HttpStatus.SC_NOT_MODIFIED,
                        cachedResponse?.data,
                        responseHeaders,
                        true
                    )
                }

                // Responses without an entity have no content.  We must check.
                val httpEntity = httpResponse.getEntity()

                // A missing entity gives an empty array rather than null, so the error path below
                // can still build a ServerError from it.
                if (httpEntity == null) {
                    responseContents = ByteArray(0)
                } else if (request is InputStreamVolleyRequest) {
                    // For stream requests the body is not read here; responseContents stays null
                    // and the stream is handed out unread.
                    responseStream = httpEntity.getContent()
                } else {
                    responseContents = entityToBytes(httpEntity)
                }

                // if the request is slow, log it.
                val requestLifetime = SystemClock.elapsedRealtime() - requestStart

                logSlowRequest(requestLifetime, request, responseContents, statusLine)

                // Non-2xx codes go through the IOException handler. For example, 404 with a body
                // becomes a ServerError, and 401 starts an auth retry.
                if (statusCode < HttpStatus.SC_OK || statusCode > 299)
                {
                    throw IOException()
                }

                // Must be set before the return so that the finally block leaves the returned
                // stream open.
                retriesComplete = true
                return InputStreamNetworkResponse(statusCode, responseContents, responseStream, responseHeaders, false)
            }
            catch (e: SocketTimeoutException) {
                // These catches come before IOException because both timeout types are IOException
                // subclasses; otherwise they would reach the generic handler.
                handleRetry("socket", request, TimeoutError())
            }
            catch (e: ConnectTimeoutException)
            {
                handleRetry("connection", request, TimeoutError())
            }
            catch (e: MalformedURLException)
            {
                // Bad URLs and IllegalState failures are never retried; they escape as
                // RuntimeException.
                throw RuntimeException("Bad URL " + request.getUrl(), e)
            } catch (e: IllegalStateException)
            {
                throw RuntimeException("IllegalState getentity " + request.getUrl(), e)
            }
            catch (e: IOException)
            {
                var networkResponse: NetworkResponse? = null
                // No response object means the stack failed before any reply, which is reported as
                // no connection.
                if (httpResponse == null)
                {
                    throw NoConnectionError(e)
                }

                val statusCode = httpResponse.getStatusLine()?.getStatusCode() ?: throw NoConnectionError(e)
                VolleyLog.e("Unexpected response code %d for %s", statusCode, request.getUrl())

                if (responseContents != null || responseStream != null)
                {
                    networkResponse = InputStreamNetworkResponse(statusCode, responseContents, responseStream, responseHeaders, false)
                    // Only 401 and 403 are retried, as auth failures; every other code with a
                    // captured body fails at once.
                    if (statusCode == HttpStatus.SC_UNAUTHORIZED || statusCode == HttpStatus.SC_FORBIDDEN) {
                        handleRetry("auth", request, AuthFailureError(networkResponse))
                    } else {
                        throw ServerError(networkResponse)
                    }
                }
                else
                {
                    // Reached when the IOException happened before a body or stream was captured,
                    // for example while reading the entity.
                    throw NetworkError()
                }
            }
            finally
            {
                // On every exit except the successful return, an opened stream is closed here,
                // including before a retry.
                if (!retriesComplete && responseStream != null)
                {
                    FileUtil.closeQuietly(responseStream)
                }
            }
        }
    }

    // Adds If-None-Match from the etag and If-Modified-Since from lastModified; a lastModified of
    // 0 adds no date header.
    private fun addCacheHeaders(
        headers: MutableMap<String, String>,
        entry: Cache.Entry?
    ) {
        // If there's no cache entry, we're done.
        if (entry == null)
        {
            return
        }

        if (entry.etag != null)
        {
            headers["If-None-Match"] = entry.etag
        }

        if (entry.lastModified > 0)
        {
            val refTime = Date(entry.lastModified)
            // A new formatter is made on each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared between request threads.
            val simpleDateFormat : DateFormat =
                SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
            headers["If-Modified-Since"] = simpleDateFormat.format(refTime)
        }
    }

    companion object {
        /**
         * Repeated header names collapse: each later value overwrites the earlier one, so only the
         * last survives.
         */
        fun toHeaderMap(headers: Array<Header>): Map<String, String> {

            val headerMap : MutableMap<String, String> = HashMap()

            for (header in headers) {
                headerMap[header.getName()] = header.getValue()
            }

            return headerMap
        }

        /**
         * retryPolicy.retry throws when no retries remain; that case is marked as a give-up and
         * rethrown, ending performRequest. Otherwise the request is marked as retried and the
         * caller's loop runs again. The timeout in the marker is read before retry, which may
         * change it.
         */
        private fun handleRetry(errorMessagePrefix: String, request: Request<*>, exception: VolleyError)
        {
            val retryPolicy : RetryPolicy = request.getRetryPolicy()
            val oldTimeout : Int = request.getTimeoutMs()

            try {
                retryPolicy.retry(exception)
            } catch (vee: VolleyError) {
                val rationale = String.format(
                    "%s-timeout-giveup [timeout=%s]", errorMessagePrefix, oldTimeout
                )
                request.addMarker(rationale)
                throw vee
            }

            val rationale = String.format(
                "%s-retry [timeout=%s]", errorMessagePrefix, oldTimeout
            )
            request.addMarker(rationale)
        }
    }

    private fun entityToBytes(entity: HttpEntity): ByteArray {
        // The content length only sizes the pooled output stream; reading continues until end of
        // stream whatever the length says.
        val bytes = PoolingByteArrayOutputStream(mPool, entity.contentLength.toInt())

        var buffer : ByteArray? = null
        try {
            // An entity with no content stream is treated as a server error.
            val instream: InputStream = entity.getContent() ?: throw ServerError()

            buffer = mPool.getBuf(1024)
            var bytesRead: Int

            bytesRead = instream.read(buffer)
            while (bytesRead != -1) {

                bytes.write(buffer, 0, bytesRead)
                bytesRead = instream.read(buffer)
            }
            return bytes.toByteArray()
        } finally {
            try {
                // A failure while consuming the entity is only logged, so bytes already read are
                // still returned.
                entity.consumeContent()
            }
            catch (e: IOException)
            {
                VolleyLog.e("Error occured when calling consumingContent")
            }
            // The pooled buffer is returned only if it was taken, which fails to happen when
            // getContent threw first.
            if (buffer != null)
            {
                mPool.returnBuf(buffer)
            }
            FileUtil.closeQuietly(bytes)
        }
    }


    private fun logSlowRequest(requestLifetime: Long, request: Request<*>, responseContents: ByteArray?, statusLine: StatusLine)
    {
        // Always logs in debug builds, and otherwise only past 3000 ms; for example, a 3500 ms
        // request is logged and a 2000 ms one is not.
        if (VolleyLog.DEBUG || requestLifetime > 3000L)
        {
            VolleyLog.d(
                "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                request,
                requestLifetime,
                if (responseContents != null) responseContents.size else "null",
                statusLine.statusCode,
                request.getRetryPolicy().getCurrentRetryCount()
            )
        }
    }
}
