/*
 * Answers yes/no questions about the current user from StateManager's membership status and
 * session id. None of the four checks reads its Context parameter.
 */
package com.weldatra.advodroid.userprofile

import android.content.Context
import com.weldatra.advodroid.StateManager
import org.apache.commons.lang3.StringUtils

object SessionManager {

    @JvmStatic
    fun isActive(context: Context?): Boolean {
        val status = StateManager.programMembershipStatus
        // The match ignores case, so "ACTIVE" counts as active. A null status gives false.
        return StringUtils.equalsIgnoreCase(status, "active")
    }

    @JvmStatic
    fun isGuest(context: Context?): Boolean {
        val status = StateManager.programMembershipStatus
        return StringUtils.equalsIgnoreCase(status, "guest")
    }

    @JvmStatic
    fun isRegistering(context: Context?): Boolean {
        val status = StateManager.programMembershipStatus
        return StringUtils.equalsIgnoreCase(status, "registering")
    }

    @JvmStatic
    fun isUserIdBlank(context: Context?): Boolean {
        val userId = StateManager.getSessionId()
        // isBlank returns true for a null, empty or whitespace-only session id.
        return StringUtils.isBlank(userId)
    }
}
