/*
 * Turns tapped actions and links into started screens. open sorts an action by kind. A navigation
 * action's url goes to openUrl. A request action starts AssistantContentActivity with the
 * request's endpoint, method, payload and action context. Anything else is only logged. openUrl
 * sends external links to Util.openUrl, links RouteHelper maps to a route to DeeplinkHandler, and
 * the rest to WebViewActivity. Every screen this class starts itself goes through start.
 */
package com.weldatra.advodroid.assistant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.weldatra.advodroid.activity.WebViewActivity
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import com.weldatra.advodroid.userprofile.UserProfileActivity
import com.weldatra.advodroid.util.Util
import timber.log.Timber

/**
 * The app's [IActionNavigator]: links naming an app route go through [DeeplinkHandler], other
 * internal links open in [WebViewActivity], external links in whatever app handles them, and
 * requests open the assistant conversation that runs them ([AssistantContentActivity]).
 */
class ActionNavigator : IActionNavigator {

    override fun open(context: Context, action: Action, title: String?) {
        when {
            // Navigation is checked before request, so an action flagged as both is handled as
            // navigation.
            action.isNavigationAction -> {
                val navigation = action.navigation
                val url = navigation?.url
                if (url.isNullOrBlank()) {
                    Timber.w("Navigation action without a url")
                    return
                }
                // A title passed in wins over the navigation's own title. The type is compared
                // ignoring case, so "External" also opens the link outside the app.
                openUrl(context, url, title ?: navigation.title, "external".equals(navigation.type, ignoreCase = true))
            }
            action.isRequest -> {
                val request = action.request
                // A missing request and a blank endpoint both stop here with only a warning.
                if (request?.endpoint.isNullOrBlank()) {
                    Timber.w("Request action without an endpoint")
                    return
                }
                start(context, AssistantContentActivity.createIntent(
                    context, title, request.endpoint, request.method, request.payload, action.actionContext))
            }
            else -> Timber.w("Unknown action type %s", action.type)
        }
    }

    override fun openUrl(context: Context, url: String, title: String?, external: Boolean) {
        if (external) {
            Util.openUrl(context, url)
            return
        }
        // A non-empty route conversion means the url maps to an app screen. A url that converts to
        // nothing opens as an in-app web page instead.
        if (RouteHelper.convertToRoute(url).isNotEmpty()) {
            start(context, DeeplinkHandler.createIntentWithUri(context, Uri.parse(url)))
        } else {
            // A null title becomes the empty string.
            start(context, WebViewActivity.createIntent(context, title ?: "", null, url, false))
        }
    }

    override fun openUserProfile(context: Context, userId: String) {
        start(context, UserProfileActivity.createIntent(context, userId))
    }

    private fun start(context: Context, intent: Intent) {
        // Widgets and services start screens from a non-activity context.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
