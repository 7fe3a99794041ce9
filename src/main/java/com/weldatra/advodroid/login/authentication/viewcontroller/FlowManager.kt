package com.weldatra.advodroid.login.authentication.viewcontroller

import com.weldatra.advodroid.api.model.AuthenticationFlowResponse

/**
 * Holds the steps of an authentication flow as the server sent them, looked up by stage.
 */
class FlowManager(flows: List<AuthenticationFlowResponse.Flow>?, val canvas: Any?) {

    val flows: List<AuthenticationFlowResponse.Flow> = flows ?: emptyList()

    /** The step with the given stage, or null. */
    fun getFlow(stage: String?): AuthenticationFlowResponse.Flow? =
        flows.firstOrNull { it.stage != null && it.stage == stage }

    fun getFirstFlow(): AuthenticationFlowResponse.Flow? = flows.firstOrNull()

    fun indexOf(stage: String?): Int = flows.indexOfFirst { it.stage == stage }
}
