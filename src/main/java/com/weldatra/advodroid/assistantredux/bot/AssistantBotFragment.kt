/*
 * Shows the assistant bot screen as a Compose UI hosted in a fragment, with a top bar (title image
 * and back button) above a message list fed by AssistantBotViewModel. The view model is created in
 * onCreate, so it already exists when onCreateView builds the content that reads it. The list's
 * callback opens the assistant search deep link only when a non-blank search endpoint is cached,
 * and it logs an analytics event on each tap whether or not navigation happens.
 */
package com.weldatra.advodroid.assistantredux.bot

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.deeplinking.router.Route
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AssistantBotFragment() : Hilt_AssistantBotFragment() {
    /**
     * Injected by Hilt and read only when the search callback fires, so the endpoint check sees
     * the cache as it is at tap time.
     */
    @Inject lateinit var mCacheManager: CacheManager

    lateinit var mViewModel: AssistantBotViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance and
        // its loaded messages outlive recreation of the fragment's view.
        mViewModel = ViewModelProvider(this)[AssistantBotViewModel::class.java]
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole view tree is Compose content set on a ComposeView created from the fragment's
        // context, with no XML layout.
        return ComposeView(requireContext()).apply {
            setContent {
                // Scaffold computes innerPadding from the top bar's height, and passing it to the
                // list keeps the first messages from sitting under the bar.
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = {
                                Icon(modifier = Modifier.fillMaxWidth(),
                                    painter = painterResource(id = R.drawable.assistant_bot_title),
                                    tint = Color.Unspecified,
                                    contentDescription = "")
                            },
                            navigationIcon = {
                                IconButton(onClick = {
                                    activity?.onBackPressed()
                                }) {
                                    // The back arrow is tinted black to contrast with the white
                                    // bar container set below.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_back_arrow),
                                        tint = Color.Black,
                                        contentDescription = ""
                                    )
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = Color.White,
                                titleContentColor = Color.Black
                            ))
                    }
                ) { innerPadding ->
                    AssistantBotMassagesList(mViewModel, innerPadding = innerPadding) {
                        // A null endpoint makes the safe call yield null, and null == true is
                        // false, so both a missing and a blank SEARCH endpoint skip navigation.
                        if (mCacheManager.assistantDataCacheManager.getEndpoint(AssistantTypesRedux.BootstrapActionTypesEnum.SEARCH.value)?.isNotBlank() == true) {
                            // The intent comes from DeeplinkHandler, and the route URL with
                            // category set to assistant becomes its data, which selects the
                            // assistant search destination.
                            val intent = DeeplinkHandler.createIntent(requireActivity())
                            val routeData = hashMapOf("category" to "assistant")
                            intent.data = Uri.parse(RouteHelper.getRouteUrl(Route.RouteType.ASSISTANT_SEARCH, routeData))
                            startActivity(intent)
                        }
                        // This runs outside the endpoint check, so a tap is counted even when no
                        // search screen opens.
                        BehaviorAnalytics.trackEvent("ADV:AssistantSearch:tap")
                    }
                }
            }
        }
    }

    companion object
}
