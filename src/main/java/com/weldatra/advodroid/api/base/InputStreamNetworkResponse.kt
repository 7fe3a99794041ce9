package com.weldatra.advodroid.api.base

import com.android.volley.NetworkResponse
import java.io.InputStream

/**
 * A NetworkResponse that may carry the open body stream instead of buffered bytes
 * (InputStreamNetwork does so for InputStreamVolleyRequest).
 */
class InputStreamNetworkResponse(
    statusCode: Int,
    data: ByteArray?,
    val inputStream: InputStream?,
    headers: Map<String, String>,
    notModified: Boolean
) : NetworkResponse(statusCode, data, headers, notModified)
