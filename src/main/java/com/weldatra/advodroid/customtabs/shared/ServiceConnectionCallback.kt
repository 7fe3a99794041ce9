package com.weldatra.advodroid.customtabs.shared

import androidx.browser.customtabs.CustomTabsClient

/**
 * Told when the browser's Custom Tabs service connects or goes away.
 */
interface ServiceConnectionCallback {
    fun onServiceConnected(client: CustomTabsClient)

    fun onServiceDisconnected()
}
