package com.weldatra.advodroid

import com.datadog.android.privacy.TrackingConsent

/**
 * The Datadog tracking consent as stored in the `datadog_tracking_consent` preference.
 * Nothing stored (or an unknown value) means PENDING.
 */
enum class DataDogTrackingConsentEnum(val value: String, val trackingConsent: TrackingConsent) {
    GRANTED("granted", TrackingConsent.GRANTED),
    NOT_GRANTED("not_granted", TrackingConsent.NOT_GRANTED),
    PENDING("pending", TrackingConsent.PENDING);

    companion object {
        @JvmStatic
        fun toTrackingConsent(value: String?): TrackingConsent =
            values().firstOrNull { it.value == value }?.trackingConsent ?: TrackingConsent.PENDING

        @JvmStatic
        fun fromDataDogTrackingConsent(value: String?): TrackingConsent = toTrackingConsent(value)
    }
}
