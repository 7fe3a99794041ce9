/*
 * Starts the Datadog SDK with logs, traces, crash reports and RUM, taken from string resources and
 * the consent stored by AppStateManager, then builds a logger that Timber logs are forwarded to.
 * The logger is kept in the object so updateAttributes can reach it later. Each change emitted by
 * the program cache calls updateAttributes, which sets brand, program and version attributes on
 * both the logger and global RUM while a program id is set and removes them when it is blank.
 * initialize must run first, because only it subscribes to those changes.
 */
package com.weldatra.advodroid

import android.content.Context
import android.util.Log
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.log.Logger
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.release.TimberDatadogReleaseTree
import timber.log.Timber

object DataDogUtils {

    private var logger: Logger? = null

    fun initialize(context: Context) {

        val clientToken = context.getString(R.string.datadog_key)
        val applicationId = context.getString(R.string.datadog_app_id)
        val environmentName = context.getString(R.string.datadog_env)
        val configuration = Configuration
            .Builder(
                logsEnabled = true,
                tracesEnabled = true,
                crashReportsEnabled = true,
                rumEnabled = true
            )
            .build()

        val credentials = Credentials(
            clientToken = clientToken,
            envName = environmentName,
            variant = "flavor_example-client",
            rumApplicationId = applicationId,
            serviceName = null
        )

        // Limits the SDK's own console output to errors; it does not filter the app's logs.
        Datadog.setVerbosity(Log.ERROR)
        // The stored consent string is converted to the SDK's TrackingConsent, so a choice made in
        // the consent dialog on an earlier launch applies from the start.
        Datadog.initialize(
            context = context,
            credentials = credentials,
            configuration = configuration,
            trackingConsent = DataDogTrackingConsentEnum.toTrackingConsent(
                AppStateManager.getDatadogTrackingConsent()
            )
        )
        // registerIfAbsent keeps any monitor already registered, so a second initialize does not
        // replace it.
        GlobalRum.registerIfAbsent(
            RumMonitor.Builder().build()
        )
        val logger = Logger.Builder()
            .setNetworkInfoEnabled(true)
            .setLogcatLogsEnabled(true)
            .setDatadogLogsEnabled(true)
            .build()

        logger.addTag("build_type", "release")
        logger.addAttribute("version_code", 260100)
        logger.addAttribute("internal_version", "26.1.0")

        // A failure to plant the tree is printed and skipped, so the logger is still stored and
        // the subscription is still set up.
        try {
            Timber.plant(TimberDatadogReleaseTree(logger))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Qualified because the local logger shadows the property.
        DataDogUtils.logger = logger

        // Refresh the program attributes whenever the cached program data changes
        CacheManager.instance.programDataCacheManager
            .getProgramChangeSubject()
            .subscribe { updateAttributes() }
    }

    private fun updateAttributes() {
        logger?.run {
            if (StateManager.getProgramId().isNotBlank()) {
                addAttribute("brand_id", CacheManager.instance.programDataCacheManager.brandIdString)
                addAttribute("program_id", StateManager.getProgramId())
                addAttribute("program_title", CacheManager.instance.programDataCacheManager.programName)
                // internal_version is added again here because the else branch removes the one set
                // during initialize.
                addAttribute("internal_version", "26.1.0")
            } else {
                removeAttribute("brand_id")
                removeAttribute("program_id")
                removeAttribute("program_title")
                removeAttribute("internal_version")
            }
        }

        if (StateManager.getProgramId().isNotBlank()) {
            GlobalRum.addAttribute("brand_id", CacheManager.instance.programDataCacheManager.brandIdString)
            GlobalRum.addAttribute("program_id", StateManager.getProgramId())
            GlobalRum.addAttribute("program_title", CacheManager.instance.programDataCacheManager.programName)
            GlobalRum.addAttribute("internal_version", "26.1.0")
        } else {
            GlobalRum.removeAttribute("brand_id")
            GlobalRum.removeAttribute("program_id")
            GlobalRum.removeAttribute("program_title")
            GlobalRum.removeAttribute("internal_version")
        }
    }
}
