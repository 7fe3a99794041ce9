/*
 * Reads a page of a topic's members from JSON and converts it to TopicMembers.
 */
package com.weldatra.advodroid.api.model.channels

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.AvatarInfo

/**
 * Answer of `programs/{pid}/content_channels/{tid}/members`.
 */
data class TopicMembersResponse(
    @SerializedName("data") val data: List<Member> = emptyList(),
    @SerializedName("meta") val meta: Meta? = null
) {
    data class Member(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("job_title") val jobTitle: String? = null,
        @SerializedName("avatar") val avatar: AvatarInfo? = null
    )

    data class Meta(@SerializedName("total") val total: Int = 0)

    /**
     * Copies each member field for field. The total comes from meta, and when meta is absent it
     * falls back to the page size, so 20 members with no meta give a total of 20.
     */
    fun toDomainModel(): TopicMembers = TopicMembers(
        data.map { TopicMembers.Member(it.id, it.name, it.jobTitle, it.avatar) },
        meta?.total ?: data.size
    )
}
