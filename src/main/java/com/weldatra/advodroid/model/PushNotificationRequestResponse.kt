package com.weldatra.advodroid.model

import com.google.gson.annotations.SerializedName

/**
 * A push notification device registration, sent and echoed by `push_notification_devices`.
 */
data class PushNotificationRequestResponse(
    @SerializedName("device_token") val deviceToken: String? = null,
    @SerializedName("platform") val platform: String? = "android",
    @SerializedName("program_id") val programId: String? = null,
    @SerializedName("app_identifier") val appIdentifier: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("channel_id") val channelId: String? = null
)
