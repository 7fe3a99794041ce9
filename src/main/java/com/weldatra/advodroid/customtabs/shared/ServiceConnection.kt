package com.weldatra.advodroid.customtabs.shared

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import java.lang.ref.WeakReference

/**
 * Connection to the browser's Custom Tabs service. The callback is held weakly, so the
 * connection does not keep its owner alive.
 */
class ServiceConnection(connectionCallback: ServiceConnectionCallback) : CustomTabsServiceConnection() {

    private val connectionCallback = WeakReference(connectionCallback)

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        connectionCallback.get()?.onServiceConnected(client)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        connectionCallback.get()?.onServiceDisconnected()
    }
}
