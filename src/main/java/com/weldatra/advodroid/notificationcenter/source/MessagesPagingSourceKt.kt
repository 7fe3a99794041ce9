/*
 * Turns the chosen filter labels into "true" query flags for the first search request.
 */
@file:JvmName("MessagesPagingSourceKt")

package com.weldatra.advodroid.notificationcenter.source

import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType
import timber.log.Timber

fun applyFilters(queryParams: MutableMap<String, String>, filters: List<ActionLabelType>) {
    filters.forEach { actionLabelType ->
        when (actionLabelType) {
            ActionLabelType.IMPORTANT -> {
                queryParams["important"] = "true"
            }
            ActionLabelType.ACTION_REQUIRED -> {
                queryParams["action_required"] = "true"
            }
            // MUST_READ filters by the unread flag.
            ActionLabelType.MUST_READ -> {
                queryParams["unread"] = "true"
            }
            ActionLabelType.READ -> {
                queryParams["read"] = "true"
            }
            ActionLabelType.ARCHIVE -> {
                queryParams["archived"] = "true"
            }
            else -> {
                // Types without a mapping add no parameter and are only logged, so the search runs
                // without them. Repeated types just set the same key again.
                Timber.d("Filter $actionLabelType is not implemented")
            }
        }
    }
}
