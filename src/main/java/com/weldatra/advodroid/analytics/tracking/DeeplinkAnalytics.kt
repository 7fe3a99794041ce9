/*
 * Sends one "ADV:Deeplink:open" event per opened deep link, carrying the source's value and the
 * route's path and program identifier.
 */
package com.weldatra.advodroid.analytics.tracking

import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.deeplinking.router.Route

/**
 * Tracking of deep links opened from outside the app.
 */
object DeeplinkAnalytics {

    enum class DeeplinkSource(val value: String) {
        EMAIL("email"),
        PUSH_NOTIFICATION("push_notification")
    }

    @JvmStatic
    fun trackDeeplink(route: Route, source: DeeplinkSource) {
        BehaviorAnalytics.builder()
            .put("source", source.value)
            .put("path", route.path)
            .put("program_identifier", route.programIdentifier)
            .track("ADV:Deeplink:open")
    }
}
