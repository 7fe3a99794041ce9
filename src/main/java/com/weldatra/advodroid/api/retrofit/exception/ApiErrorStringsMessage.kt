package com.weldatra.advodroid.api.retrofit.exception

import com.google.gson.annotations.SerializedName

/**
 * Server error body given as a list of plain strings under "errors".
 *
 * {
 *     "errors": [
 *         "Single string error object"
 *     ]
 * }
 * */
data class ApiErrorStringsMessage(
    @SerializedName("errors")
    val errors: List<String>?
)
