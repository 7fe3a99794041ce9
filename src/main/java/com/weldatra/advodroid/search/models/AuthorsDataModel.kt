package com.weldatra.advodroid.search.models

import com.weldatra.advodroid.api.model.AvatarInfo

/**
 * A person to filter by author: name and avatar.
 */
class AuthorsDataModel(
    optionKey: String,
    val name: String,
    val avatar: AvatarInfo?
) : FiltersCardModel(optionKey)
