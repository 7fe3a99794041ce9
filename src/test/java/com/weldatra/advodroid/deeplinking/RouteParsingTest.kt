/*
 * Checks RouteHelper's link parsing and the deep-link dispatch under a plain Robolectric
 * application. The first test passes a web link through convertToRoute and then parse, and checks
 * each field of the resulting route. The second checks the error route and the login-link check.
 * The third starts a bare Activity with a custom-scheme view intent and has a DeepLinkDelegate,
 * built from two module registries, start the matching screen.
 */
package com.weldatra.advodroid.deeplinking

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.weldatra.advodroid.deeplinking.router.Route
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A web deep link becomes an in-app route naming its screen, item and program; a link naming no
 * screen is an error route; sign-in links are left to the sign-in screens.
 */
@RunWith(RobolectricTestRunner::class)
// A plain Application: these rules need none of the app's start-up.
@Config(application = Application::class)
class RouteParsingTest {

    @Test
    fun webLinkBecomesRouteOfItsProgram() {
        val route = RouteHelper.parse(
            RouteHelper.convertToRoute("https://acme.example.com/acme-org/news/posts/42?program=12&source=email_deeplink")
        )

        assertEquals(Route.RouteType.POST, route.type)
        assertEquals("42", route.id)
        // The program identifier joins the link's program query value, 12, with its program slug,
        // news.
        assertEquals("12news", route.programIdentifier)
        assertEquals("acme.example.com", route.domain)
        // The source is the link's source query value.
        assertEquals("email_deeplink", route.source)
        assertEquals("feed", route.navLabel)
    }

    @Test
    fun unknownLinkIsErrorAndSignInLinksAreLoginLinks() {
        assertEquals(Route.RouteType.ERROR, RouteHelper.getRoute("https://acme.example.com/about").type)
        assertTrue(RouteHelper.isLoginLink("https://acme.example.com/acme-org/news/invites/tok123"))
    }

    @Test
    fun matchTableOpensTheScreenOfALink() {
        val activity = Robolectric.buildActivity(
            Activity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://journeywebview/?msgid=m1"))
        ).setup().get()

        // The delegate reads the view intent of the given activity and starts the matched screen
        // from it.
        val result = DeepLinkDelegate(AppDeepLinkModuleRegistry(), LibraryDeepLinkModuleRegistry()).dispatchFrom(activity)

        assertTrue(result.isSuccessful)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.weldatra.advodroid.journey.JourneyWebViewActivity", started.component?.className)
        // The link's msgid query value is passed on as the message_id extra, and the started
        // intent is flagged as coming from a deep link.
        assertEquals("m1", started.getStringExtra("message_id"))
        assertTrue(started.getBooleanExtra("is_deep_link_flag", false))
    }
}
