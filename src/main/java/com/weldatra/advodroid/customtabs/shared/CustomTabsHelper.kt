package com.weldatra.advodroid.customtabs.shared

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService

/**
 * Finds the browser that opens Custom Tabs: the default browser when it offers the service,
 * else the first browser that does; null when none does.
 */
object CustomTabsHelper {

    private var packageNameToUse: String? = null

    @JvmStatic
    fun getPackageName(context: Context): String? {
        packageNameToUse?.let { return it }
        val pm = context.packageManager
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        val defaultHandler = pm.resolveActivity(activityIntent, 0)?.activityInfo?.packageName
        val supporting = pm.queryIntentActivities(activityIntent, 0)
            .map { it.activityInfo.packageName }
            .filter { packageName ->
                val serviceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName)
                pm.resolveService(serviceIntent, 0) != null
            }
        packageNameToUse = when {
            supporting.isEmpty() -> null
            defaultHandler != null && supporting.contains(defaultHandler) -> defaultHandler
            else -> supporting.first()
        }
        return packageNameToUse
    }
}
