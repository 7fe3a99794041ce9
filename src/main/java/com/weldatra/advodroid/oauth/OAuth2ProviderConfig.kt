/*
 * Settings for one OAuth provider. The state is matched against the redirect, and only accessToken
 * can change.
 */
package com.weldatra.advodroid.oauth

data class OAuth2ProviderConfig(
    val providerName: String,
    val authorizationUrl: String,
    val programId: String,
    val brandId: String,
    val programSlug: String,
    val baseUrl: String,
    val state: String,
    var accessToken: String? = null
)
