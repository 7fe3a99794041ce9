/*
 * Fetches the Play install referrer and, when it is a valid HTTPS deeplink, hands it to
 * CacheManager.resetUserData. startReferrerConnection builds a client and registers this object as
 * listener. onInstallReferrerSetupFinished reads the result, closes the connection, and then
 * either schedules a reconnect or cancels the timer. The retry state lives in retryCount, timer
 * and referrerClient. A reconnect runs on the timer's thread 2.5 seconds later and is capped by
 * retryCount.
 */
package com.weldatra.advodroid.deeplinking

import android.content.Context
import android.webkit.URLUtil
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.util.network.WebUtils
import java.util.Timer
import java.util.TimerTask
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * This class is used to get cross install referring deep links
 */
class InstallReferredDeeplink(
    val context: Context, //Context is passed to start the install referrer connection
    val cacheManager: CacheManager? //Cache manager is used to cache the deep link URL
) : InstallReferrerStateListener {

    /**
     * Number of reconnects scheduled so far; it only grows and is checked before each new
     * schedule.
     */
    var retryCount = 0
    /**
     * A single Timer whose background thread runs delayed reconnects; cancelling it ends that
     * thread once no further attempt is wanted.
     */
    val timer = Timer()

    /**
     * Reassigned on every startReferrerConnection, so endReferrerConnection always acts on the
     * most recent attempt and needs start to have run first.
     */
    lateinit var referrerClient: InstallReferrerClient


    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Defaults to true, so only the cases that clear it stop retrying; SERVICE_UNAVAILABLE,
        // SERVICE_DISCONNECTED and an exception while reading the details leave it set.
        var retryConnection = true
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Connection established.
                try {
                    val response: ReferrerDetails = referrerClient.installReferrer
                    val referrerUrl = response.installReferrer
                    var isURLValid = StringUtils.isNotBlank(referrerUrl) && URLUtil.isHttpsUrl(referrerUrl)
                    if (isURLValid) {
                        isURLValid = WebUtils.isValidDeeplinkUrl(context, referrerUrl!!)
                    }
                    if (isURLValid) {
                        if (cacheManager != null) {
                            // DeviceSessionGuardActivity.openDeeplink calls resetUserData with
                            // null after it opens a deeplink.
                            cacheManager.resetUserData(referrerUrl)
                            Timber.d("Install referrer setting cached deeplink: $referrerUrl")
                        }
                    }

                    val referrerClickTime: Long = response.referrerClickTimestampSeconds
                    val appInstallTime: Long = response.installBeginTimestampSeconds
                    val instantExperienceLaunched: Boolean = response.googlePlayInstantParam

                    Timber.d("Install referrer: $referrerUrl")
                    Timber.d("Install referrerClickTime: $referrerClickTime")
                    Timber.d("Install appInstallTime: $appInstallTime")
                    Timber.d("Install instantExperienceLaunched: $instantExperienceLaunched")
                    // Cleared only after every field was read; a throw above skips this line, so a
                    // failed read is retried.
                    retryConnection = false

                } catch (e: Exception) {
                    Timber.d("There was an error fetching your referrer details. $e")
                }
            }
            // Treated as permanent, so no retry is scheduled.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                // API not available on the current Play Store app.
                Timber.d("API not available on the current Play Store app.")
                retryConnection = false
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                // Connection could't be established.
                Timber.d("Service is currently unavailable.")
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                Timber.d("Service was disconnected unexpectedly.")
            }

            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                // Unexpected error.
                Timber.d("Unexpected error.")
                retryConnection = false

            }
            else -> {
                retryConnection = false
            }
        }

        // The connection is closed before any retry because each retry builds a new client.
        endReferrerConnection()
        if (retryConnection) {
            retryReferrerConnection()
        } else {
            timer.cancel()
        }
    }

    /**
     * A dropped service is retried directly and counts against the same limit as failed setups.
     */
    override fun onInstallReferrerServiceDisconnected() {
        Timber.d("Install Referrer Service Disconnected.")
        retryReferrerConnection()
    }

    /**
     * Any SecurityException is only logged, so that attempt schedules no further retry by itself.
     */
    fun startReferrerConnection() {
        try {
            referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(this)
        } catch (e: SecurityException) {
            Timber.d("Install referrer client could not start connection $e")
        }
    }

    /**
     * Closes only a client that reports ready; a client that never connected is left alone.
     */
    fun endReferrerConnection() {
        //if a connection has been established, close it
        if (referrerClient.isReady()) {
            try {
                referrerClient.endConnection()
            } catch (e: Exception) {
                Timber.d("Error closing referrer connection $e")
            }
        }
    }

    fun retryReferrerConnection() {
        // Retries are scheduled while retryCount is 0 through 5, so at most six run; the seventh
        // request closes the client and stops the timer.
        if (retryCount > 5) {
            Timber.d("Already retried 5 times. Disconnecting...")
            endReferrerConnection()
            timer.cancel()
            return
        }

        //Retry after 2.5 seconds
        timer.schedule(object : TimerTask() {
            override fun run() {
                startReferrerConnection()
            }
        }, 2500L)
        retryCount = retryCount + 1
    }

}
