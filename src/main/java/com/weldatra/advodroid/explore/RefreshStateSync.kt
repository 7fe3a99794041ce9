/*
 * Copies the source UI state's isRefreshing value into the target flag through setRefreshing, once
 * per run call.
 */
package com.weldatra.advodroid.explore

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class RefreshStateSync(
    private val source: State<DiscoverUiState>,
    private val target: MutableState<Boolean>
) {
    suspend fun run() {
        setRefreshing(target, source.value.isRefreshing)
    }
}
