package com.weldatra.advodroid.security

/**
 * Marks a screen that may show before the session guard has been passed (launch, deep link
 * dispatch, program loading, the guard itself), so the guard check skips it.
 */
interface SkipSecureCheckActivity
