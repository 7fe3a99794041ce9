package com.weldatra.advodroid.api.retrofit.exception

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.base.ApiErrorResponse

/**
 * Server error body: a list of ApiErrorResponse.Error objects under "errors".
 * */
data class ApiErrorMessage(
    @SerializedName("errors")
    val errors: List<ApiErrorResponse.Error>?
)
