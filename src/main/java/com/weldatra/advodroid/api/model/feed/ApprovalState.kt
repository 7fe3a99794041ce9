package com.weldatra.advodroid.api.model.feed

/**
 * Approval states as the API writes them.
 */
enum class ApprovalState(val state: String) {
    PENDING("pending"),
    APPROVED("approved"),
    REJECTED("rejected")
}
