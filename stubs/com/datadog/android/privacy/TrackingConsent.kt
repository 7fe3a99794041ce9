// Stand-in for the Datadog SDK 1.x TrackingConsent (not served by Maven Central).
package com.datadog.android.privacy

enum class TrackingConsent {
    GRANTED,
    NOT_GRANTED,
    PENDING
}
