/*
 * Gson reads one assistant widget entry from JSON, including its text, image, action, type and id.
 */
package com.weldatra.advodroid.api.model.assistant

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.iaction.Action
import java.io.Serializable
import kotlin.jvm.JvmField

class WidgetItem : Serializable {
    @SerializedName("attribution")
    @JvmField
    var attribution: String? = null

    /**
     * Gson also accepts "analytics_key" when reading, but always writes "key".
     */
    @SerializedName(value = "key", alternate = ["analytics_key"])
    var key: String? = null

    /**
     * Filled from the JSON "text" key.
     */
    @SerializedName("text")
    @JvmField
    var inboxItemText: String? = null

    @SerializedName("button_image_url")
    @JvmField
    var buttonImageUrl: String? = null

    @SerializedName("action")
    @JvmField
    var action: Action? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("id")
    @JvmField
    var identifier: String? = null
}
