// Stand-in for the Datadog SDK 1.x Configuration (not served by Maven Central): holds the feature
// switches the app sets.
package com.datadog.android.core.configuration

class Configuration private constructor(
    val logsEnabled: Boolean,
    val tracesEnabled: Boolean,
    val crashReportsEnabled: Boolean,
    val rumEnabled: Boolean
) {
    class Builder(
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val rumEnabled: Boolean
    ) {
        fun build(): Configuration =
            Configuration(logsEnabled, tracesEnabled, crashReportsEnabled, rumEnabled)
    }
}
