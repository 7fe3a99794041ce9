package com.weldatra.advodroid.activity

import android.app.Activity

/**
 * Gives callers the host Activity plus URL loading and message display.
 */
interface WebClientDataProvider {
    val activity: Activity
    fun loadUrl(url: String)
    fun showMessage(message: String)
}
