/*
 * Shows the shared feed screen for a channel inside Jetpack Compose and reports its list type as
 * "channel". onCreateView returns a ComposeView whose Surface connects nested scrolling to the
 * surrounding View hierarchy and centres baseFeedFragmentComposeView in a Box.
 */
package com.weldatra.advodroid.channeldetails.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import com.weldatra.advodroid.ApplicationConstants
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChannelFeedFragment : Hilt_ChannelFeedFragment() {

    override fun getListType(): String = "channel"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
             setContent {

                 // The interop connection lets scrolling inside the Compose content be shared with
                 // nested-scrolling View parents, such as a collapsing toolbar.
                 Surface(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()))
                 {
                     Box(contentAlignment = Alignment.Center) {
                         baseFeedFragmentComposeView()

                     }
                 }
            }
        }

        companion object {
            fun newInstance(bundle: Bundle): ChannelFeedFragment {
                val fragment = ChannelFeedFragment()
                // The caller's bundle is changed in place: feed_type is set to COMMON, replacing
                // any value already there, and that same bundle becomes the fragment's arguments.
                bundle.run {
                    putSerializable("feed_type", ApplicationConstants.FeedType.COMMON)
                }
                fragment.arguments = bundle
                return fragment
            }
        }
    }
