package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.model.ProgramMembership

/**
 * The program membership after an update (e.g. an unviewed counter reset).
 */
data class ProgramMembershipResponse(
    @SerializedName("program_membership") val programMembership: ProgramMembership? = null
)
