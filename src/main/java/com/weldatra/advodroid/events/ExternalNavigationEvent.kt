package com.weldatra.advodroid.events

/**
 * Event to emit if user intends to open an external url; [status] is the account status, e.g. "locked".
 */
class ExternalNavigationEvent @JvmOverloads constructor(
    @JvmField val url: String?,
    @JvmField val status: String? = null
)
