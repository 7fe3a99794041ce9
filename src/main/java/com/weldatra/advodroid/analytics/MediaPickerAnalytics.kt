package com.weldatra.advodroid.analytics

/**
 * Reports the media picker's events (album chosen, items selected, preview opened) as behaviour
 * events; handed to the picker through SelectionCreator.withAnalytics.
 */
class MediaPickerAnalytics {

    fun trackEvent(eventName: String) = BehaviorAnalytics.trackEvent(eventName)

    fun trackEvent(eventName: String, properties: Map<String, Any?>) =
        BehaviorAnalytics.builder().putAll(properties).track(eventName)
}
