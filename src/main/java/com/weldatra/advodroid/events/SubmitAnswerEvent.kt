package com.weldatra.advodroid.events

import com.weldatra.advodroid.ApplicationConstants

/**
 * Outcome of submitting onboarding answers of the feed item [feedId].
 */
class SubmitAnswerEvent(
    val feedId: String,
    val status: ApplicationConstants.Status,
    val action: String?,
    val message: String?,
    val errors: Map<String, String>?
)
