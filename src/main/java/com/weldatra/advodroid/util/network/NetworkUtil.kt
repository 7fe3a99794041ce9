package com.weldatra.advodroid.util.network

import android.content.Context
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.Util
import java.util.Locale
import java.util.TimeZone

/**
 * Headers the WebViews send with their first load, the same the API requests carry.
 */
object NetworkUtil {

    private const val AUTH_SCHEME = "WeldaTraAuth"

    /** Locale, unique id and time zone headers; a new map the caller may add to. */
    @JvmStatic
    fun getDefaultHeaders(context: Context?): MutableMap<String, String> {
        val locale = Locale.getDefault().toString()
        val headers = LinkedHashMap<String, String>()
        headers["X-SC-Locale"] = locale
        headers["Accept-Language"] = locale
        headers["X-SC-Unique-ID"] = AppStateManager.getUniqueId()
        headers["X-SC-Timezone"] = TimeZone.getDefault().id
        headers["X-Encode-I18n"] = "false"
        return headers
    }

    /** The default headers plus the session's Authorization header (none for a blank session). */
    @JvmStatic
    fun getAuthHeaders(context: Context?, sessionId: String?): MutableMap<String, String> {
        val headers = getDefaultHeaders(context)
        if (!sessionId.isNullOrBlank()) {
            headers["Authorization"] = "$AUTH_SCHEME sessionId=\"$sessionId\""
        }
        return headers
    }

    @JvmStatic
    fun buildHeaders(context: Context?, sessionId: String?): MutableMap<String, String> = getAuthHeaders(context, sessionId)

    @JvmStatic
    fun getHeaders(context: Context?, sessionId: String?): MutableMap<String, String> = getAuthHeaders(context, sessionId)

    @JvmStatic
    fun getRequestHeaders(context: Context?, sessionId: String?): MutableMap<String, String> = getAuthHeaders(context, sessionId)

    @JvmStatic
    fun getAppVersion(): String = Util.getAppVersion(WeldaTraApplication.getInstance())
}
