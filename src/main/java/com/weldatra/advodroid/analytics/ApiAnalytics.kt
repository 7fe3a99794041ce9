package com.weldatra.advodroid.analytics

import androidx.compose.runtime.internal.StabilityInferred
import java.net.URL
import timber.log.Timber

/**
 * Functions and utilities to report on API request events.
 */
@StabilityInferred(parameters = 0)
class ApiAnalytics() {

    // builds the event to attach request data
    var eventBuilder = BehaviorAnalytics.builder()
    // start time of the last tracked request
    var lastRequestTime = 0L

    /**
     * Strip everything up to and including the API version segment (v1/v2/v3) from path
     */
    private fun stripVersionPrefix(path: String): String {
        return when {
            // Checks "/v2/" before "/v3/", and the + 4 skips the four characters of the marker, so
            // "/api/v2/posts/42" becomes "posts/42".
            path.contains("/v2/") -> path.substring(path.indexOf("/v2/") + 4, path.length) // V2
            path.contains("/v3/") -> path.substring(path.indexOf("/v3/") + 4, path.length) // V3
            else -> path.substring(path.indexOf("/v1/") + 4, path.length)  // Default is V1
        }
    }

    /**
     * Track the errors
     */
    fun logFailedRequest(startTime: Long, endTime: Long) {
        // Elapsed time is reported in seconds: 1500 ms becomes 1.5.
        eventBuilder.put("elapsed", (endTime - startTime) / 1000.0)
        eventBuilder.build().track("ADV:APIRequest:fail")
    }

    /**
     * Populate attributes for tracking
     */
    fun trackRequest(url: URL, method: String) {
        val requestPath = stripVersionPrefix(url.getPath())
        // getFile() keeps the query string and getPath() does not, so "path" carries the query and
        // "short_path" never does.
        val fullPath = stripVersionPrefix(url.getFile())
        // Each "/" followed by digits becomes "/:number", so "posts/42/comments" turns into
        // "posts/:number/comments".
        val shortPath = requestPath.replace("/\\d+".toRegex(), "/:number")
        eventBuilder.put("method", method)
        eventBuilder.put("short_path", shortPath)
        eventBuilder.put("path", fullPath)
        Timber.d("API Request shortPath: %s", shortPath)
        Timber.d("API Request path: %s", fullPath)
        // Start time is read from the wall clock, in milliseconds.
        lastRequestTime = System.currentTimeMillis()
    }
}
