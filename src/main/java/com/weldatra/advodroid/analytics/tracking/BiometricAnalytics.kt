package com.weldatra.advodroid.analytics.tracking

import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.events.DeviceSessionGuardEvent

/**
 * Tracking of biometric sign-in: [screen] is where it happens ("in_app", "sign_in", settings).
 */
object BiometricAnalytics {

    @JvmStatic
    fun trackEvent(eventName: String, screen: String?) {
        BehaviorAnalytics.builder().put("screen", screen).track(eventName)
    }

    @JvmStatic
    fun trackError(eventName: String, screen: String?, errorType: String?, errorCode: Int) {
        BehaviorAnalytics.builder()
            .put("screen", screen)
            .put("error_type", errorType)
            .put("error_code", errorCode)
            .track(eventName)
    }

    /**
     * The user's choice on the session guard screen, e.g. "ADV:SessionGuard:SESSION_GUARD_NO_THANKS:tap".
     */
    @JvmStatic
    fun trackSessionGuardEvent(event: DeviceSessionGuardEvent, screen: String?) {
        trackEvent("ADV:SessionGuard:" + event.stage.name + ":tap", screen)
    }
}
