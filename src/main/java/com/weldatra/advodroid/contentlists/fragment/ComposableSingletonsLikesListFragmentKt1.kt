/*
 * Holds one shared composable lambda that renders a single LikesListItemPlaceHolder.
 */
package com.weldatra.advodroid.contentlists.fragment

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLikesListFragmentKt1 {
    val lambda1: @Composable () -> Unit = {
        LikesListItemPlaceHolder()
    }
}
