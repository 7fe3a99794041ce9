package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.iaction.Action
import java.io.Serializable

/**
 * Acknowledgement asked of the reader. [acknowledgedAt] is set once acknowledged, null while
 * still required.
 */
data class Acknowledgement(
    @SerializedName("acknowledged_at") var acknowledgedAt: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("acked_label") val ackedLabel: String? = null,
    @SerializedName("scroll_label") val scrollLabel: String? = null,
    @SerializedName("action_required_label") val actionRequiredLabel: String? = null,
    @SerializedName("action") val action: Action? = null
) : Serializable
