// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which Maven Central
// does not serve at any 1.x version. Only the members the app calls; nothing is sent anywhere:
// the SDK state is kept in memory so the app's calls run.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {
    private var initialized = false
    private var verbosity = Int.MAX_VALUE
    var trackingConsent: TrackingConsent = TrackingConsent.PENDING
        private set

    @JvmStatic
    fun initialize(
        context: Context,
        credentials: Credentials,
        configuration: Configuration,
        trackingConsent: TrackingConsent
    ) {
        this.trackingConsent = trackingConsent
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun setVerbosity(level: Int) {
        verbosity = level
    }

    @JvmStatic
    fun setTrackingConsent(consent: TrackingConsent) {
        trackingConsent = consent
    }
}
