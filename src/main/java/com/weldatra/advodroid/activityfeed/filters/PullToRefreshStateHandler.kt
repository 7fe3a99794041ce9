/*
 * Lets an implementer be told whether a refresh is running.
 */
package com.weldatra.advodroid.activityfeed.filters

interface PullToRefreshStateHandler {
    fun updateRefreshState(isRefreshing: Boolean)
}
