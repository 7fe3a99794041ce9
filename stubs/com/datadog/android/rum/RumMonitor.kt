// Stand-in for the Datadog SDK 1.x RumMonitor (not served by Maven Central).
package com.datadog.android.rum

interface RumMonitor {
    class Builder {
        fun build(): RumMonitor = object : RumMonitor {}
    }
}
