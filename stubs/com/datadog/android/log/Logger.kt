// Stand-in for the Datadog SDK 1.x Logger (not served by Maven Central). Keeps tags and
// attributes in memory and writes records to logcat when logcat output is enabled.
package com.datadog.android.log

import android.util.Log

class Logger private constructor(private val logcatEnabled: Boolean) {
    val tags = mutableSetOf<String>()
    val attributes = mutableMapOf<String, Any?>()

    fun addTag(tag: String) {
        tags.add(tag)
    }

    fun addTag(key: String, value: String) {
        tags.add("$key:$value")
    }

    fun addAttribute(key: String, value: String?) {
        attributes[key] = value
    }

    fun addAttribute(key: String, value: Int) {
        attributes[key] = value
    }

    fun removeAttribute(key: String) {
        attributes.remove(key)
    }

    fun log(priority: Int, message: String, throwable: Throwable? = null) {
        if (logcatEnabled) {
            Log.println(priority, "Datadog", if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
        }
    }

    class Builder {
        private var networkInfoEnabled = false
        private var logcatLogsEnabled = false
        private var datadogLogsEnabled = true

        fun setNetworkInfoEnabled(enabled: Boolean): Builder = apply { networkInfoEnabled = enabled }

        fun setLogcatLogsEnabled(enabled: Boolean): Builder = apply { logcatLogsEnabled = enabled }

        fun setDatadogLogsEnabled(enabled: Boolean): Builder = apply { datadogLogsEnabled = enabled }

        /**
         * Unlike the SDK, the network-info and Datadog-logs switches are dropped here, and only
         * the logcat switch reaches the logger.
         */
        fun build(): Logger = Logger(logcatLogsEnabled)
    }
}
