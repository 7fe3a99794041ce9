package com.weldatra.advodroid.notificationcenter.models

import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes

/**
 * Request object for performing a search or filter operation on content.
 *
 * This data class encapsulates:
 * - The search query string
 * - The content source type (e.g., messages, activities, archived)
 * - A list of action label filters (e.g., IMPORTANT, MUST_READ, ACTION_REQUIRED)
 */
data class SearchRequest(
    val query: String?,
    val sourceType: ContentTypes,
    val filters: List<ActionLabelType> = emptyList()
)
