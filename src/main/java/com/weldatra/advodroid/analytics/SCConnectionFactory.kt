package com.weldatra.advodroid.analytics

import com.segment.analytics.ConnectionFactory
import com.weldatra.advodroid.api.base.ServiceInfoManager
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Sends the analytics batches and settings requests through the program's own server
 * (`<server>/analytics/v1/...`) instead of the analytics vendor's host, authenticated with the
 * write key.
 */
class SCConnectionFactory(
    private val writeKey: String,
    private val serviceInfoManager: ServiceInfoManager
) : ConnectionFactory() {

    private fun analyticsUrl(path: String): String = serviceInfoManager.getBaseUrl() + "/analytics/v1/" + path

    @Throws(IOException::class)
    override fun projectSettings(writeKey: String): HttpURLConnection =
        openConnection(analyticsUrl("projects/$writeKey/settings"))

    @Throws(IOException::class)
    override fun upload(writeKey: String): HttpURLConnection {
        val connection = openConnection(analyticsUrl("import"))
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-SC-Write-Key", this.writeKey)
        connection.doOutput = true
        connection.setChunkedStreamingMode(0)
        return connection
    }
}
