package com.weldatra.advodroid.ui.common.overflowmenu.fragments

import com.weldatra.advodroid.api.model.AvatarInfo

/**
 * The source line of a post's details: the source's avatar and name, the host of the content
 * under it, and the publication date at the end of the line.
 */
data class PostDetailsUi(
    val avatarInfo: AvatarInfo?,
    val imageUrl: String?,
    val title: String,
    val subtitle: String,
    val trailingText: String
) {
    /** The avatar falls back to the source's initials. */
    val avatarName: String
        get() = title
}
