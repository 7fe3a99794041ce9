package com.weldatra.advodroid.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Hosts a fragment in Compose: a container view with the id holds the fragment under the tag
 * (added once; a fragment the manager already holds stays). onDestroy is called when the
 * fragment is destroyed.
 */
@Composable
fun AndroidViewFragment(
    modifier: Modifier = Modifier,
    id: Int,
    tag: String,
    fragment: Fragment,
    fragmentManager: FragmentManager,
    onDestroy: () -> Unit = {},
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            FragmentContainerView(context).apply {
                this.id = id
                post {
                    if (fragmentManager.findFragmentByTag(tag) == null && !fragmentManager.isStateSaved) {
                        fragmentManager.beginTransaction().replace(id, fragment, tag).commitNow()
                    }
                }
            }
        }
    )
    DisposableEffect(fragment) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onDestroy()
        }
        fragment.lifecycle.addObserver(observer)
        onDispose { fragment.lifecycle.removeObserver(observer) }
    }
}
