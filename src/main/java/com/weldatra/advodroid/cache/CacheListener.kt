package com.weldatra.advodroid.cache

/**
 * A cache manager that CacheManager asks to drop its user data, e.g. on sign-out or a program
 * switch.
 */
interface CacheListener {
    fun clearCache()
}
