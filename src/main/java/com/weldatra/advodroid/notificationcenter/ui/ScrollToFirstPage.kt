/*
 * Animates the pager to page 0 and suspends until the scroll finishes, so it must be called from a
 * coroutine.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.pager.PagerState

class ScrollToFirstPage(
    private val state: PagerState
) {
    suspend fun scroll() {
        state.animateScrollToPage(0)
    }
}
