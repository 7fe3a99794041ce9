package com.weldatra.advodroid.analytics

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import timber.log.Timber

/**
 * Behaviour events ("ADV:<screen>:<element>:<action>") sent to the analytics service. An event
 * is built with [builder], which collects properties, then tracked under its name. Every event
 * carries the program and profile ids current when it is tracked.
 */
class BehaviorAnalytics private constructor() {

    /**
     * Sends events; the last one tracked is kept for inspection.
     */
    class Tracker internal constructor() {
        @Volatile
        var lastEvent: Pair<String, Map<String, Any?>>? = null
            private set

        fun track(name: String) = track(name, emptyMap())

        fun track(name: String, properties: Map<String, Any?>) {
            val all = LinkedHashMap<String, Any?>(properties)
            runCatching { StateManager.getProgramId() }.getOrNull()?.takeIf { it.isNotBlank() }?.let { all.putIfAbsent("program_id", it) }
            runCatching { StateManager.getProfileId() }.getOrNull()?.takeIf { it.isNotBlank() }?.let { all.putIfAbsent("profile_id", it) }
            lastEvent = name to all
            try {
                Analytics.with(WeldaTraApplication.getInstance()).track(name, Properties().apply { putAll(all) })
            } catch (e: RuntimeException) {
                // Analytics not set up (e.g. no write key): the event is only logged.
                Timber.d("Analytics track %s not sent: %s", name, e.message)
            }
        }
    }

    /**
     * Collects the properties of one event.
     */
    class Builder internal constructor(private val tracker: Tracker) {
        private val properties = LinkedHashMap<String, Any?>()

        fun put(key: String, value: Any?): Builder {
            properties[key] = value
            return this
        }

        fun with(key: String, value: Any?): Builder = put(key, value)

        fun addProperty(key: String, value: Any?): Builder = put(key, value)

        fun putAll(values: Map<String, Any?>?): Builder {
            values?.let { properties.putAll(it) }
            return this
        }

        fun build(): Event = Event(tracker, LinkedHashMap(properties))

        fun track(name: String) = build().track(name)
    }

    /**
     * A built event, ready to be tracked under a name.
     */
    class Event internal constructor(private val tracker: Tracker, val properties: Map<String, Any?>) {
        fun track(name: String) = tracker.track(name, properties)

        fun send(name: String) = track(name)
    }

    private val tracker = Tracker()

    fun getTracker(): Tracker = tracker

    /** Starts an event carrying the given properties. */
    fun withProperties(properties: Map<String, Any?>?): Builder = Builder(tracker).putAll(properties)

    companion object {
        private val instance = BehaviorAnalytics()

        @JvmStatic
        fun getInstance(): BehaviorAnalytics = instance

        @JvmStatic
        fun builder(): Builder = Builder(instance.tracker)

        /** Tracks an event without properties. */
        @JvmStatic
        fun trackEvent(name: String) = instance.tracker.track(name)

        @JvmStatic
        fun track(name: String) = trackEvent(name)

        @JvmStatic
        fun logEvent(name: String) = trackEvent(name)

        /**
         * "personal_profile" for the signed-in user's own profile, "user_profile" for another's.
         */
        @JvmStatic
        fun getProfileTrackingParameter(profileId: String?): String =
            if (profileId != null && profileId == runCatching { StateManager.getProfileId() }.getOrNull()) "personal_profile"
            else "user_profile"

        @JvmStatic
        fun getProfileListName(profileId: String?): String = getProfileTrackingParameter(profileId)

        @JvmStatic
        fun getScreenLocation(profileId: String?): String = getProfileTrackingParameter(profileId)

        /** e.g. "personal_profile_recent_activity". */
        @JvmStatic
        fun getRecentActivityListName(profileId: String?): String = getProfileTrackingParameter(profileId) + "_recent_activity"

        @JvmStatic
        fun getRecentActivityLocation(profileId: String?): String = getRecentActivityListName(profileId)

        /** e.g. "personal_profile_42". */
        @JvmStatic
        fun getTrackingId(profileId: String?): String = getProfileTrackingParameter(profileId) + "_" + (profileId ?: "")
    }
}
