/*
 * Hosts one assistant screen in a single full-window container, chosen on first creation. When the
 * activity is started from a deep link, the route parsed from the stored uri decides the screen.
 * The explore tab is handed off to AssistantExploreActivity. The assistant, assistant search,
 * resources and service routes each get their own fragment. Any other start, including one built
 * by createIntent, shows AssistantSearchFragment with the title, endpoint, method, payload and
 * search context from the extras. createIntent and the fallback branch share the EXTRA_ keys, so
 * they must change together.
 */
package com.weldatra.advodroid.assistant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.ApplicationConstants.AssistantListType
import com.weldatra.advodroid.ApplicationConstants.AssistantTabsEnum
import com.weldatra.advodroid.R
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment
import com.weldatra.advodroid.assistantredux.bot.AssistantBotFragment
import com.weldatra.advodroid.assistantredux.search.AssistantSearchFragment
import com.weldatra.advodroid.deeplinking.router.Route
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import com.weldatra.advodroid.cache.CacheManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows an assistant conversation that starts with one request (a command or a tapped request
 * action): the title is shown as the user's message and the endpoint's answer follows. Opened by
 * an assistant route, it shows that route's screen: the assistant (its explore tab as
 * [AssistantExploreActivity]), the assistant search, the resources or a service's list.
 */
@DeepLink("sc://assistant", "sc://assistant/{tab}", "sc://assistant_search", "sc://resources", "sc://service/{id}")
@AndroidEntryPoint
class AssistantContentActivity : Hilt_AssistantContentActivity() {

    @Inject
    @JvmField
    var cacheManager: CacheManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        // The container needs a fixed id. The transaction below targets it, and after re-creation
        // the fragment manager puts the restored fragment back into the view with that id.
        container.id = R.id.root_container
        setContentView(container)
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val extras = intent?.extras
            // Only intents carrying the deep link flag are parsed. A plain start leaves route
            // null, which falls through to the fallback branch below.
            val route = if (extras?.getBoolean("is_deep_link_flag") == true) RouteHelper.getRoute(extras.getString("deep_link_uri")) else null
            // The route id is compared with the explore tab's ordinal written as a decimal string,
            // so the tab is matched by position in AssistantTabsEnum.
            if (route?.type == Route.RouteType.ASSISTANT && route.id == AssistantTabsEnum.EXPLORE.ordinal.toString()) {
                startActivity(AssistantExploreActivity.createIntent(this, null))
                // finish drops this empty host so back does not return to it, and return skips the
                // fragment setup below.
                finish()
                return
            }
            val fragment: Fragment = when (route?.type) {
                Route.RouteType.ASSISTANT -> AssistantBotFragment()
                // The category comes from a "category" extra and defaults to "assistant", like the
                // fallback's search context.
                Route.RouteType.ASSISTANT_SEARCH ->
                    AssistantSearchFragment.newInstance(null, extras?.getString("category") ?: "assistant", null, null, null, false, false)
                Route.RouteType.RESOURCES -> AssistantDetailsFragment.newInstance(AssistantListType.RESOURCES, getString(R.string.resources), null)
                // route is non-null here, because a null route only reaches the fallback branch.
                // The service's id is passed on as is.
                Route.RouteType.SERVICES -> AssistantDetailsFragment.newInstance(AssistantListType.SERVICE, null, route.id)
                else -> AssistantSearchFragment.newInstance(
                extras?.getString(EXTRA_TITLE),
                extras?.getString(EXTRA_CONTEXT) ?: "assistant",
                extras?.getString(EXTRA_ENDPOINT),
                extras?.getString(EXTRA_METHOD),
                extras?.getString(EXTRA_PAYLOAD),
                false,
                false
            )
            }
            // replace removes anything already in the container, so one fragment fills it.
            supportFragmentManager.beginTransaction().replace(R.id.root_container, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_ENDPOINT = "endpoint"
        private const val EXTRA_METHOD = "method"
        private const val EXTRA_PAYLOAD = "payload"
        private const val EXTRA_CONTEXT = "search_context"

        /**
         * Builds the intent the fallback branch reads. A null argument is stored as a null extra
         * and read back as null, so a null searchContext ends up as "assistant".
         */
        @JvmStatic
        fun createIntent(
            context: Context?, title: String?, endpoint: String?, method: String?, payload: String?,
            searchContext: String?
        ): Intent = Intent(context, AssistantContentActivity::class.java)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_ENDPOINT, endpoint)
            .putExtra(EXTRA_METHOD, method)
            .putExtra(EXTRA_PAYLOAD, payload)
            .putExtra(EXTRA_CONTEXT, searchContext)
    }
}
