/*
 * Carries a fixed string resource for an unauthorized API request.
 */
package com.weldatra.advodroid.events

import com.weldatra.advodroid.R

class UnauthorizedAccessEvent {
    val messageResId: Int = R.string.action_unauthorized_api_request
}
