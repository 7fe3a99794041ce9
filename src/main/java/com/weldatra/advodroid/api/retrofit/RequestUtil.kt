/*
 * Builds the JSON body for an authentication request. "program" and "t_and_c" are always included.
 * Email, password and token are added only when they are non-null and contain a non-whitespace
 * character.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.JsonObject
import org.apache.commons.lang3.StringUtils

object RequestUtil {

    @JvmStatic
    fun buildAuthBody(programId: String, emailRaw: String?, password: String?, tAndCVal: Boolean, token: String?): JsonObject {
        val requestBody = JsonObject()
        requestBody.addProperty("program", programId)
        // The flag is sent as the JSON string "true" or "false", not as a JSON boolean.
        requestBody.addProperty("t_and_c", tAndCVal.toString())
        if (StringUtils.isNotBlank(emailRaw)) {
            // The email is sent as StringUtils.trim returns it, not as given.
            requestBody.addProperty("email", StringUtils.trim(emailRaw))
        }
        // The password is sent exactly as given, without trimming. A value made only of spaces,
        // such as "  ", counts as blank and is left out.
        if (StringUtils.isNotBlank(password)) {
            requestBody.addProperty("password", password)
        }
        if (StringUtils.isNotBlank(token)) {
            requestBody.addProperty("token", token)
        }
        return requestBody
    }
}
