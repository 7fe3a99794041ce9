package com.weldatra.advodroid.events

/**
 * A login flow submission: credentials, the flow [stage] and the button's [endpoint] and [method].
 */
class SubmissionEvent(
    val email: String?,
    val password: String?,
    val stage: String?,
    val endpoint: String?,
    val method: String?
)
