package com.weldatra.advodroid.login.authentication

import com.google.gson.JsonObject
import com.weldatra.advodroid.api.model.AuthenticationResponse
import com.weldatra.advodroid.api.retrofit.AuthenticationApiService
import retrofit2.Call

/**
 * Sends a step of the sign-in flow to the endpoint its button names, with the button's method.
 */
class AuthenticationApiHelper(private val apiService: AuthenticationApiService) {

    fun submit(endpoint: String, method: String?, body: JsonObject): Call<AuthenticationResponse> =
        if ("PUT".equals(method, ignoreCase = true)) {
            apiService.updateAuthentication(endpoint, body)
        } else {
            apiService.postAuthentication(endpoint, body)
        }
}
