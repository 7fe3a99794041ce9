package com.weldatra.advodroid.api.retrofit

import com.google.gson.JsonObject
import org.apache.commons.lang3.StringUtils

object RequestUtil {

    @JvmStatic
    fun buildAuthBody(programId: String, emailRaw: String?, password: String?, tAndCVal: Boolean, token: String?): JsonObject {
        val requestBody = JsonObject()
        requestBody.addProperty("program", programId)
        requestBody.addProperty("t_and_c", tAndCVal.toString())
        if (StringUtils.s(emailRaw)) {
            // The email is sent as StringUtils.I returns it, not as given.
            requestBody.addProperty("email", StringUtils.I(emailRaw))
        }
        if (StringUtils.s(password)) {
            requestBody.addProperty("password", password)
        }
        if (StringUtils.s(token)) {
            requestBody.addProperty("token", token)
        }
        return requestBody
    }
}
