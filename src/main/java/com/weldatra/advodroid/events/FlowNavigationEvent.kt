package com.weldatra.advodroid.events

/**
 * Navigation inside a login or session guard flow: [flowName] is the stage or outcome code
 * (e.g. "flow_handshake_success"), [email] the address typed so far, if any.
 */
class FlowNavigationEvent @JvmOverloads constructor(
    @JvmField val flowName: String?,
    @JvmField val email: String? = null
) {
    val navigationType: String? get() = flowName

    val code: String? get() = flowName

    val step: String? get() = flowName
}
