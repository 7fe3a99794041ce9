package com.weldatra.advodroid.search.models

/**
 * A topic (channel) to filter by: title, optional subtitle and image.
 */
class TopicsDataModel(
    optionKey: String,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?
) : FiltersCardModel(optionKey)
