package com.weldatra.advodroid

/**
 * Told the user's answer in the tracking consent dialog.
 */
interface TrackingConsentListener {
    fun onConsentChanged(isGranted: Boolean)

    fun onConsentResult(isGranted: Boolean) = onConsentChanged(isGranted)
}
