package com.weldatra.advodroid.videoplayer.exoplayer.datasourceimpl

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * HTTP data sources for the app's videos. The request properties stay open for changes after the
 * factory is built (the session header is added that way); each data source takes the properties
 * as they are when it is created.
 */
class SCDefaultHttpDataSourceFactory(
    private val userAgent: String,
    private val listener: TransferListener?,
    private val connectTimeoutMillis: Int,
    private val readTimeoutMillis: Int,
    private val allowCrossProtocolRedirects: Boolean
) : HttpDataSource.Factory {

    val defaultRequestProperties = HttpDataSource.RequestProperties()

    override fun createDataSource(): HttpDataSource {
        val factory = DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setConnectTimeoutMs(connectTimeoutMillis)
            .setReadTimeoutMs(readTimeoutMillis)
            .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
            .setDefaultRequestProperties(defaultRequestProperties.snapshot)
        listener?.let { factory.setTransferListener(it) }
        return factory.createDataSource()
    }

    override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory {
        this.defaultRequestProperties.clearAndSet(defaultRequestProperties)
        return this
    }
}
