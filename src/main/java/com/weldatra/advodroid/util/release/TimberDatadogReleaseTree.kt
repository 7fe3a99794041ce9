package com.weldatra.advodroid.util.release

import com.datadog.android.log.Logger
import timber.log.Timber

/**
 * Passes messages tagged for datadog on to the datadog logger.
 */
class TimberDatadogReleaseTree(private val logger: Logger) : Timber.Tree() {
    init {
        logger.addTag("android:timber")
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        if (tag == "send_to_datadog") {
            logger.log(priority, message, t)
        }
    }
}
