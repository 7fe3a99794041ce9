/*
 * Stores a composable lambda whose empty body draws nothing when invoked.
 */
package com.weldatra.advodroid.explore

import androidx.compose.runtime.Composable

internal val before: @Composable () -> Unit = {
}
