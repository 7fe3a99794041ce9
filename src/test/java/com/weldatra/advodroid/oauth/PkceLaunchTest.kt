package com.weldatra.advodroid.oauth

import android.app.Application
import android.app.Activity
import android.content.Intent
import java.security.MessageDigest
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starting an SSO sign-in opens the provider's page with a PKCE S256 challenge of the verifier
 * kept for the code exchange, over https, with the state the callback checks.
 */
@RunWith(RobolectricTestRunner::class)
// A plain Application: these rules need none of the app's start-up.
@Config(application = Application::class)
class PkceLaunchTest {

    @Test
    fun launchSendsS256ChallengeOfKeptVerifier() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = OAuth2ProviderConfig(
            "SSO", "http://sso.example.com/api/v2/saml/sso", "12", "7", "acme", "https://acme.example.com", "state-1"
        )

        OAuthLauncher.launchOAuth(activity, config)

        val started: Intent? = shadowOf(activity).nextStartedActivity
        assertNotNull(started)
        val uri = started!!.data!!
        val verifier = PKCEUtil.codeVerifier!!
        val expected = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        assertEquals(43, verifier.length)
        assertEquals("https", uri.scheme)
        assertEquals("S256", uri.getQueryParameter("challenge_code_method"))
        assertEquals(expected, uri.getQueryParameter("challenge_code"))
        assertEquals("state-1", uri.getQueryParameter("state"))
    }
}
