package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.ApiButtonModel
import java.io.Serializable

/**
 * Approval asked of the reader: the state (see ApprovalState), the two actions and the label
 * shown once decided.
 */
data class Approval(
    @SerializedName("approval_state") var approvalState: String? = null,
    @SerializedName("approve_action") val approveAction: ApiButtonModel? = null,
    @SerializedName("reject_action") val rejectAction: ApiButtonModel? = null,
    @SerializedName("complete_label") val completeLabel: String? = null
) : Serializable
