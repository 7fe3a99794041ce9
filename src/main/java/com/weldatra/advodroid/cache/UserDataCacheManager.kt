package com.weldatra.advodroid.cache

import android.os.Bundle

/**
 * In-memory data of the signing-in user: the token handed over at sign-in (an SSO token or a
 * referrer deep link), the user bundle that came with it, the user identifier and a user flag.
 * Nothing is persisted.
 */
class UserDataCacheManager {
    private var userToken: String? = null
    private var userBundle: Bundle? = null
    private var userIdentifier: String? = null
    private var userFlag: Boolean = false
    private var userDataLoaded: Boolean = false

    /**
     * Drops everything and keeps only the new token.
     */
    fun resetUserData(token: String?) {
        clear()
        userBundle = null
        userToken = token
    }

    /**
     * Drops what was loaded for the user. A pending link or share stays for the main screen, which
     * opens it once signed in (the launcher clears all caches on its way there).
     */
    fun clear() {
        userIdentifier = null
        userFlag = false
        userDataLoaded = false
    }

    fun setUserIdentifier(identifier: String?) {
        userIdentifier = identifier
    }

    fun saveUserBundle(bundle: Bundle?, token: String?) {
        userBundle = bundle
        userToken = token
        userDataLoaded = bundle != null
    }

    fun setUserFlag(flag: Boolean) {
        userFlag = flag
    }

    /**
     * Marks the stored user data as stale, so it is loaded again before it is used.
     */
    fun refreshUserData() {
        userDataLoaded = false
    }

    fun isUserFlag(): Boolean = userFlag

    fun getUserToken(): String? = userToken

    fun getUserBundle(): Bundle? = userBundle

    fun isUserDataLoaded(): Boolean = userDataLoaded
}
