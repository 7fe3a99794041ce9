package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * The program's policies (terms, privacy) with their links.
 */
data class PoliciesResponse(
    @SerializedName("data") val data: List<Policy> = emptyList(),
    /** "link" (open [privacyLink]) or "text" (show [privacy]). */
    @SerializedName("privacy_format") val privacyFormat: String? = null,
    @SerializedName("privacy_link") val privacyLink: String = "",
    @SerializedName("privacy") val privacy: String? = null,
    /** "link" (open [termsLink]) or "text" (show [terms]). */
    @SerializedName("terms_format") val termsFormat: String? = null,
    @SerializedName("terms_link") val termsLink: String = "",
    @SerializedName("terms") val terms: String? = null
) {
    data class Policy(
        @SerializedName("title") val title: String? = null,
        @SerializedName("url") val url: String? = null
    )
}
