package com.weldatra.advodroid.search.models

/**
 * What a screen's toolbar shows: the program's title and subtitle in its title colour, or a header
 * image when [imageUrl] is given.
 */
data class ToolbarModel(
    val title: String?,
    val subtitle: String?,
    val textColor: Int,
    val imageUrl: String? = null
)
