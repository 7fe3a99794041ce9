/*
 * Checks AuthInterceptor.isLogoutStatus(status, path). A 401 or 403 on the feed logs out;
 * session-validation and assistant paths are exempt; a profile path is exempt only for 403; a 500
 * never logs out.
 */
package com.weldatra.advodroid.api.retrofit

import com.weldatra.advodroid.api.retrofit.interceptors.AuthInterceptor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthInterceptorTest {

    private val interceptor = AuthInterceptor()

    @Test
    fun unauthorizedOnContentLogsOut() {
        assertTrue(interceptor.isLogoutStatus(401, "/api/v2/feed"))
        assertTrue(interceptor.isLogoutStatus(403, "/api/v2/feed"))
    }

    @Test
    fun sessionAssistantAndProfilePathsAreExempt() {
        assertFalse(interceptor.isLogoutStatus(401, "/api/v2/sessions/validate"))
        assertFalse(interceptor.isLogoutStatus(401, "/api/programs/7/assistant/integrations"))
        // The profile path is exempt for 403 but not for 401, as the next assertion shows.
        assertFalse(interceptor.isLogoutStatus(403, "/api/v3/programs/7/profiles/9"))
        // A 401 on a profile path still logs out.
        assertTrue(interceptor.isLogoutStatus(401, "/api/v3/programs/7/profiles/9"))
    }

    @Test
    fun otherErrorsNeverLogOut() {
        assertFalse(interceptor.isLogoutStatus(500, "/api/v2/feed"))
    }
}
