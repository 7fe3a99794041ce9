package com.weldatra.advodroid.pushnotification

/**
 * One push message as the app shows it. type: 1 alert, 2 link (scUrl, optional previewImage),
 * 3 highlights counter, 4 notifications counter, -1 unknown.
 */
class PushPayload {
    var type: Int = -1
    var alert: String? = null
    var scUrl: String? = null
    var previewImage: String? = null
    var programId: String? = null

    fun setNotificationType(notificationType: Int) { type = notificationType }
    fun setMessage(message: String?) { alert = message }
    /** A link payload opens [route], the same way as a pushed sc_url. */
    fun setRoute(route: String?) { scUrl = route }
}
