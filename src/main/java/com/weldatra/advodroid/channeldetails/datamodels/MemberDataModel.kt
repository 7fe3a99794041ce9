package com.weldatra.advodroid.channeldetails.datamodels

import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.model.channels.TopicMembers

/**
 * One member of a topic as its member list shows it: name, the line under it (the job title) and
 * avatar; a tap opens the member's profile by user id.
 */
data class MemberDataModel(
    val userId: String? = null,
    val name: String? = null,
    val location: String? = null,
    val avatarInfo: AvatarInfo? = null
) {
    companion object {
        fun from(member: TopicMembers.Member) = MemberDataModel(member.id, member.name, member.jobTitle, member.avatar)
    }
}
