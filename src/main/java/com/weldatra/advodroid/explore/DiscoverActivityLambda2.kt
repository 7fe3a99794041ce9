/*
 * Stores a composable lambda that only renders CommonMultiStateErrorView when invoked.
 */
package com.weldatra.advodroid.explore

import androidx.compose.runtime.Composable

internal val discoverErrorView: @Composable () -> Unit = {
    CommonMultiStateErrorView()
}
