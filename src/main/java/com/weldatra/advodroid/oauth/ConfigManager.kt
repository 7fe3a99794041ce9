/*
 * In-memory registry of OAuth provider configs keyed by providerName; registering the same name
 * again replaces the earlier entry.
 */
package com.weldatra.advodroid.oauth

object ConfigManager {
    private val providers = mutableMapOf<String, OAuth2ProviderConfig>()

    fun getConfig(providerName: String): OAuth2ProviderConfig? {
        return providers[providerName]
    }

    fun registerConfig(config: OAuth2ProviderConfig) {
        providers[config.providerName] = config
    }
}
