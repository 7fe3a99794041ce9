/*
 * Stores a composable lambda that only renders DiscoverLoadingState when invoked.
 */
package com.weldatra.advodroid.explore

import androidx.compose.runtime.Composable

internal val discoverLoadingView: @Composable () -> Unit = {
    DiscoverLoadingState()
}
