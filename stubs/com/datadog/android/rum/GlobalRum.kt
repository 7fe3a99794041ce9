// Stand-in for the Datadog SDK 1.x GlobalRum (not served by Maven Central): one registered
// monitor and the global attributes, kept in memory.
package com.datadog.android.rum

object GlobalRum {
    private var monitor: RumMonitor? = null
    val globalAttributes = mutableMapOf<String, Any?>()

    @JvmStatic
    fun registerIfAbsent(monitor: RumMonitor): Boolean {
        if (this.monitor != null) return false
        this.monitor = monitor
        return true
    }

    @JvmStatic
    fun addAttribute(key: String, value: Any?) {
        globalAttributes[key] = value
    }

    @JvmStatic
    fun removeAttribute(key: String) {
        globalAttributes.remove(key)
    }
}
