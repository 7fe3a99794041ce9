/*
 * Keeps one shared connection to the Custom Tabs service and opens links in a custom tab, or
 * through a fallback when no tab package resolves. The companion launch helpers resolve a package,
 * pin the intent to it, and set the application's sessionGuardDismissed flag after launching.
 * Instance calls follow an order: bindService connects, onServiceConnected stores and warms up the
 * client, sessionToken or newSession creates a session with the navigation callback, and
 * unbindService clears it all. That callback uses guardPending to start DeviceSessionGuardActivity
 * on a tab being shown, when both guard checks are enabled.
 */
package com.weldatra.advodroid.customtabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.customtabs.shared.CustomTabsHelper
import com.weldatra.advodroid.customtabs.shared.ServiceConnection
import com.weldatra.advodroid.customtabs.shared.ServiceConnectionCallback
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardActivity
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager
import com.weldatra.advodroid.events.CustomTabStartedEvent
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * This is a helper class to manage Custom Tabs service connection.
 */
class CustomTabActivityHelper : ServiceConnectionCallback {
    private var session: CustomTabsSession? = null
    private var client: CustomTabsClient? = null
    private var serviceConnection: CustomTabsServiceConnection? = null
    private var connectionCallback: ConnectionCallback? = null
    /**
     * Set by navigation events and cleared when a guard activity starts or a new session begins;
     * it links a navigation or earlier showing to the next TAB_SHOWN.
     */
    private var guardPending = false

    companion object {
        private var instance: CustomTabActivityHelper? = null

        @JvmStatic
        fun obtain(): CustomTabActivityHelper? {
            if (instance == null) {
                instance = CustomTabActivityHelper()
            }
            return instance
        }

        @JvmStatic
        fun launchCustomTab(activity: Activity, customTabsIntent: CustomTabsIntent?, url: Uri?, fallback: CustomTabFallback?, feed: Feed?, channelId: String?, position: String?, location: String?,
            profileId: String?, forceFallback: Boolean
        ) {
            val packageName = CustomTabsHelper.getPackageName(
                    activity
            )
            // forceFallback takes precedence even when a Custom Tabs package is available.
            if (packageName == null || forceFallback) {
                fallback?.openFallback(activity, feed, channelId, position, location, profileId)
            } else {
                // The started event is posted before the url check, so it is sent even when url is
                // null and nothing launches.
                EventBus.getDefault().post(CustomTabStartedEvent())
                url?.let {
                    customTabsIntent?.intent?.setPackage(packageName)
                    customTabsIntent?.launchUrl(activity, it)
                    // The dismissed flag is set only when a url was actually handed to the tab.
                    WeldaTraApplication.getInstance().sessionGuardDismissed = true
                }
            }
        }

        @JvmStatic
        fun launchUrl(context: Context, customTabsIntent: CustomTabsIntent?, url: String?, fallback: CustomTabFallback?) {
            val packageName = CustomTabsHelper.getPackageName(context)
            // Unlike launchCustomTab, a null intent here also routes to the fallback.
            if (packageName == null || customTabsIntent == null) {
                fallback?.openFallbackUrl(context, url)
            } else {
                url?.let { link ->
                    customTabsIntent.intent.setPackage(packageName)
                    try {
                        customTabsIntent.launchUrl(context, Uri.parse(link))
                    } catch (e: ActivityNotFoundException) {
                        // Retry with a guessed, well-formed URL
                        try {
                            customTabsIntent.launchUrl(context, Uri.parse(URLUtil.guessUrl(link)))
                        } catch (ex: ActivityNotFoundException) {
                            Timber.e("Error launch url. " + ex.message)
                        }
                    }

                    // The flag is set once a link is present, even if both launch attempts failed.
                    WeldaTraApplication.getInstance().sessionGuardDismissed = true
                }
            }
        }
    }

    /**
     * A Callback for when the service is connected or disconnected. Use those callbacks to
     * handle UI changes when the service is connected or disconnected
     */
    interface ConnectionCallback {
        /**
         * Called when the service is connected
         */
        fun onConnected()

        /**
         * Called when the service is disconnected
         */
        fun onDisconnected()
    }

    /**
     * Trace: NAVIGATION_STARTED sets pending; the next TAB_SHOWN with both checks enabled starts
     * the guard and clears pending. A TAB_SHOWN without pending but with checks enabled only arms
     * pending, so the following TAB_SHOWN starts the guard. With checks disabled, TAB_SHOWN leaves
     * pending unchanged.
     */
    private val callback: CustomTabsCallback = object : CustomTabsCallback() {
        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            Timber.d("onNavigationEvent: $navigationEvent")
            when (navigationEvent) {
                CustomTabsCallback.NAVIGATION_STARTED -> guardPending = true
                CustomTabsCallback.TAB_SHOWN -> {
                    if (guardPending &&
                        DeviceSessionGuardManager.TLSIsEnabled() &&
                        StateManager.isSessionGuardEnabled()
                    ) {
                        guardPending = false
                        val app: Context = WeldaTraApplication.getInstance().applicationContext
                        WeldaTraApplication.getInstance().startActivity(
                            DeviceSessionGuardActivity.newIntent(app, false)
                        )
                    } else if (DeviceSessionGuardManager.TLSIsEnabled() &&
                        StateManager.isSessionGuardEnabled()
                    ) {
                        guardPending = true
                    }
                }
                // Hiding the tab marks the session guard as dismissed, matching the launch
                // helpers.
                CustomTabsCallback.TAB_HIDDEN -> WeldaTraApplication.getInstance().sessionGuardDismissed = true
                else -> {}
            }
        }
    }

    /**
     * Clearing both means sessionToken returns null until the service connects again.
     */
    override fun onServiceDisconnected() {
        client = null
        session = null
        connectionCallback?.onDisconnected()
    }

    override fun onServiceConnected(client: CustomTabsClient) {
        this.client = client
        // Warms up the browser process with no flags as soon as the client arrives.
        client.warmup(0L)
        connectionCallback?.onConnected()
    }

    /**
     * Call this method in your Activity's onStart, or in any other place where you want to
     * load the service and get ready.
     */
    fun bindService() {
        // Skips binding while a client is held, and returns silently when no Custom Tabs package
        // exists.
        if (client != null) return
        val app: Context = WeldaTraApplication.getInstance().applicationContext
        val packageName = CustomTabsHelper.getPackageName(app) ?: return
        serviceConnection = ServiceConnection(this)
        CustomTabsClient.bindCustomTabsService(app, packageName, serviceConnection!!)
    }

    /**
     * Returns a new [CustomTabsSession]
     *
     * @return Session
     */
    fun newSession(): CustomTabsSession? {
        // A new session starts with no guard pending, so a tab shown left over from a previous
        // session cannot trigger it.
        guardPending = false
        session = client?.newSession(callback)
        return session
    }

    /**
     * If we have an available client for service connection,
     * then we can start a new session
     *
     * @return Session
     */
    val sessionToken: CustomTabsSession?
        get() {
            // Drops any session when no client is connected; otherwise creates one on first access
            // and reuses it afterwards.
            if (client == null) {
                session = null
            } else if (session == null) {
                session = newSession()
            }
            return session
        }

    /** Call this method in your Activity's onStop, or in any other place where you disconnect
     * from the tab service.
     */
    fun unbindService() {
        // Unbinds only what bindService bound, then clears client and session so a later
        // bindService can connect again.
        if (serviceConnection != null) {
            WeldaTraApplication.getInstance().applicationContext.unbindService(serviceConnection!!)
            client = null
            session = null
            serviceConnection = null
        }
    }

    /**
     * openFallback serves feed launches with their tracking extras; openFallbackUrl serves plain
     * links from launchUrl.
     */
    interface CustomTabFallback {
        fun openFallback(activity: Activity, feed: Feed?, channelId: String?, position: String?, location: String?, profileId: String?)
        fun openFallbackUrl(context: Context?, url: String?)
    }
}
