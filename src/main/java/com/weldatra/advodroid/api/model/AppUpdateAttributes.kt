/*
 * Holds the texts and store link for an app update prompt, which Gson fills from snake_case JSON
 * keys. Every field is nullable, so a missing key leaves null.
 */
package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AppUpdateAttributes(
    @field:SerializedName("upgrade_text") var upgradeText: String?,
    @field:SerializedName("title_text") var titleText: String?,
    @field:SerializedName("upgrade_action_text") var upgradeActionText: String?,
    @field:SerializedName("cancel_action_text") var cancelActionText: String?,
    @field:SerializedName("notification_type") var notificationType: String?,
    @field:SerializedName("appstore_link") var appstoreLink : String?
) : Serializable
