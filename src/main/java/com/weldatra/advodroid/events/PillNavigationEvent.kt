package com.weldatra.advodroid.events

import com.weldatra.advodroid.api.model.AuthenticationFlowResponse

/**
 * A tapped pill of the authentication flow at [position]; handled once, then [isConsumed].
 */
class PillNavigationEvent(val pill: AuthenticationFlowResponse.Button, val position: Int) {
    var isConsumed: Boolean = false
}
