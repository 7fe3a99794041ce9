package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.model.ProgramMembership

/**
 * Membership update sent to `program_memberships/{id}` and its answer: the memberships to change
 * and the resulting membership status.
 */
class ProgramMembershipRequestResponse {
    @SerializedName("program_memberships")
    val programMemberships: MutableList<ProgramMembership> = ArrayList()

    @SerializedName("program_membership_status")
    var programMembershipStatus: String? = null
}
