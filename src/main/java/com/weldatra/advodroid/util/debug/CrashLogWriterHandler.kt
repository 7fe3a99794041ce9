/*
 * Logs each uncaught exception through Timber, then hands it to the default handler captured when
 * this object was built.
 */
package com.weldatra.advodroid.util.debug

import timber.log.Timber

class CrashLogWriterHandler : Thread.UncaughtExceptionHandler {
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        Timber.e(e)
        defaultHandler.uncaughtException(t, e)
    }
}
