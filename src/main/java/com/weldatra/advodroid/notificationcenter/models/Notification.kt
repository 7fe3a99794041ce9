/*
 * Gson models for one notification as the server sends it. Every property is nullable and has a
 * default, so a key missing from the JSON leaves that property null.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName

/**
 * One entry of the notifications list; everything shown comes from [attributes].
 */
data class Notification(
    @SerializedName("id") var id: String? = null,
    @SerializedName("text") var text: String? = null,
    @SerializedName("attributes") var attributes: NotificationAttributes? = null
)

data class NotificationAttributes(
    @SerializedName("title") var title: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("avatar") var avatar: Avatar? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("action") var action: String? = null,
    @SerializedName("summary") var summary: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("is_read") var isRead: Boolean? = null,
    @SerializedName("is_pinned") var isPinned: Boolean? = null,
    @SerializedName("icon_url") var iconUrl: String? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("labels") var labels: Labels? = null,
    @SerializedName("archived") var archived: Boolean? = null
)
