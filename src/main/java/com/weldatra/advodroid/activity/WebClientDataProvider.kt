package com.weldatra.advodroid.activity

import android.app.Activity

/**
 * Gives the web client the host Activity, and takes the URL being loaded and a session id found.
 */
interface WebClientDataProvider {
    val activity: Activity
    fun setCurrentUrl(url: String)
    fun onSessionIdFound(sessionId: String)
}
