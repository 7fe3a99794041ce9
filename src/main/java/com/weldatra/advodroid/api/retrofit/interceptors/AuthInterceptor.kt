/*
 * Records every outgoing request with ApiAnalytics and logs its timing when the response code is
 * outside 200..299. If the status is 401 or 403 on a path that is not exempt, it posts an
 * UnauthorizedAccessEvent on the default EventBus and writes a tagged debug line. isLogoutStatus
 * combines the path predicates to make that choice. The response itself is always returned
 * unchanged.
 */
package com.weldatra.advodroid.api.retrofit.interceptors

import android.content.Context
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.analytics.ApiAnalytics
import com.weldatra.advodroid.events.UnauthorizedAccessEvent
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class AuthInterceptor : Interceptor {
    // Decides whether an error response for the given path should log the member out
    fun isLogoutStatus(statusCode: Int, url: String) = when {
        // A 401 is ignored on session, assistant and submission-summary paths. For example, 401 on
        // "/v2/profiles/me" gives true, and 401 on "/v2/sessions" gives false.
        statusCode == HttpURLConnection.HTTP_UNAUTHORIZED -> !isSessionPath(url) && !isAssistantPath(url) && !isSubmissionSummaryPath(url)
        // A 403 exempts profile paths instead of assistant ones, so a 403 on an assistant path
        // still counts as a logout.
        statusCode == HttpURLConnection.HTTP_FORBIDDEN -> !isSessionPath(url) && !isProfilePath(url) && !isSubmissionSummaryPath(url)
        else -> false
    }

    /**
     * These are plain substring checks, so "/notifications" matches anywhere in the path; the
     * assets case needs both "assets" and "programs".
     */
    fun isAssistantPath(path: String) = path.contains("assistant/integrations")
            || path.contains("assistant/notifications")
            || path.contains("assistant/quick_actions")
            || path.contains("assistant/inbox")
            || (path.contains("assets") && path.contains("programs"))
            || path.contains("assistant/search_history")
            || path.contains("/notifications")
    fun isSessionPath(path: String) = path.contains("sessions") || path.contains("authentications")
    fun isProfilePath(path: String) = path.contains("profiles")
    fun isSubmissionSummaryPath(path: String) = path.contains("submissions/summary")

    /**
     * The context and message arguments are not used; the posted event carries no data.
     */
    fun postUnauthorizedEvent(context: Context, message: String?) = EventBus.getDefault().post(UnauthorizedAccessEvent())

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request()

        val url = builder.url.toUrl()
        ApiAnalytics().trackRequest(url, builder.method)
        // The start time is taken before proceed, so the logged duration covers the whole
        // downstream call.
        val start = System.currentTimeMillis()
        val response = chain.proceed(builder)

        // encodedPath excludes host and query, so the path predicates only see path segments.
        val path = builder.url.encodedPath
        // Any code outside 200..299, 3xx included, is logged as a failed request.
        if (response.code !in 200..299) {
            val end = System.currentTimeMillis()
            ApiAnalytics().logFailedRequest(start, end)
        }

        if (isLogoutStatus(response.code, path)) {
            postUnauthorizedEvent(
                    WeldaTraApplication.getInstance(),
                    WeldaTraApplication.getInstance().getString(R.string.member_unauthorized)
            )
            Timber.tag("send_to_datadog")
                    .d("APIError:Logout, URL: %s, statusCode: %d", builder.url, response.code)
        }
        // The caller still receives the error response even after the logout event is posted.
        return response
    }
}
