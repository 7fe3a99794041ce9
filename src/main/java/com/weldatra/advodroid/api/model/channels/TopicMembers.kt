package com.weldatra.advodroid.api.model.channels

import com.weldatra.advodroid.api.model.AvatarInfo

/**
 * A page of a topic's members and their total.
 */
data class TopicMembers(
    val members: List<Member> = emptyList(),
    val total: Int = 0
) {
    data class Member(
        val id: String? = null,
        val name: String? = null,
        val jobTitle: String? = null,
        val avatar: AvatarInfo? = null
    )
}
