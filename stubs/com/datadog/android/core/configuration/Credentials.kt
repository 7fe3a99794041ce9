// Stand-in for the Datadog SDK 1.x Credentials (not served by Maven Central).
package com.datadog.android.core.configuration

data class Credentials(
    val clientToken: String,
    val envName: String,
    val variant: String,
    val rumApplicationId: String?,
    val serviceName: String? = null
)
