package com.weldatra.advodroid.events

/**
 * Navigation inside a login or session guard flow: [flowName] is the stage or outcome code
 * (e.g. "flow_handshake_success"), [email] the address typed so far, if any, and [errorCode] the
 * error of a failed handshake (-1 when there is none). The code is also read as the flow's step,
 * navigation type and stage code.
 */
class FlowNavigationEvent @JvmOverloads constructor(
    @JvmField val flowName: String?,
    @JvmField val email: String? = null,
    @JvmField val errorCode: Int = -1
) {
    @JvmField
    val step: String? = flowName

    @JvmField
    val navigationType: String? = flowName

    @JvmField
    val code: String? = flowName
}
