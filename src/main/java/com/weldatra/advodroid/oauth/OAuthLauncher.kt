/*
 * Starts the browser-based sign-in. launchOAuth makes a fresh PKCE verifier and challenge, which
 * also sets the shared fields in PKCEUtil. It adds the challenge, state and response type to the
 * provider's authorization URL and forces https. It then hands the URL to openUrl, which uses a
 * Custom Tab when any Custom Tabs service is installed and otherwise a plain view intent.
 * openAuthUrl takes another path and pins a view intent to the package picked by
 * resolveCustomTabsPackage.
 */
package com.weldatra.advodroid.oauth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService

object OAuthLauncher {

    /**
     * Lists the activities that can view a web URL. Returns Chrome at once if it is among them;
     * otherwise the first that also exposes a Custom Tabs service, else the first viewer found, or
     * null when nothing resolves.
     */
    private fun resolveCustomTabsPackage(context: Context): String? {
        val activityIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.example.com")
        )

        val pm = context.packageManager
        val resolvedActivities = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = mutableListOf<String>()

        resolvedActivities.forEach { info ->
            if ("com.android.chrome".contentEquals(info.activityInfo.packageName)) {
                return info.activityInfo.packageName
            }
            val activityIntent = Intent()
                .setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                .setPackage(info.activityInfo.packageName)
            if (pm.resolveService(activityIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }

        return if (packagesSupportingCustomTabs.isEmpty()) {
            resolvedActivities.map { it.activityInfo.packageName }.firstOrNull()
        } else {
            packagesSupportingCustomTabs.firstOrNull()
        }
    }

    /**
     * Counts a Custom Tabs service from any installed package, not only from the default browser.
     */
    fun hasCustomTabsService(context: Context): Boolean {
        val serviceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val services = context.packageManager.queryIntentServices(serviceIntent, 0)
        return services.isNotEmpty()
    }

    fun openUrl(context: Context, authUrl: String) {
        if (hasCustomTabsService(context)) {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(context, Uri.parse(authUrl))
        } else {
            // startActivity throws ActivityNotFoundException when no app can view the URL.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)))
        }
    }

    fun launchOAuth(
        context: Context,
        providerConfig: OAuth2ProviderConfig,
    ) {
        val pckceCodeVerifier = PKCEUtil.generateCodeVerifier()
        val pckceCodeChallenge = PKCEUtil.computeCodeChallenge(pckceCodeVerifier)

        val url = Uri.parse(providerConfig.authorizationUrl)
        // scheme("https") replaces whatever scheme the configured URL had; the new parameters are
        // appended after any query already present.
        val authUrl: String = url.buildUpon()
            .scheme("https")
            .appendQueryParameter("challenge_code_method", "S256")
            .appendQueryParameter("challenge_code", pckceCodeChallenge)
            .appendQueryParameter("user_agent", "advodroid/26.1.0")
            .appendQueryParameter("state", providerConfig.state)
            .appendQueryParameter("response_type", "code")
            .build()
            .toString()

        openUrl(context, authUrl)
    }

    fun openAuthUrl(context: Context, authUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(authUrl))
        // A null package clears the restriction, so the intent then resolves like any plain view
        // intent.
        intent.setPackage(resolveCustomTabsPackage(context))
        context.startActivity(intent)
    }
}
