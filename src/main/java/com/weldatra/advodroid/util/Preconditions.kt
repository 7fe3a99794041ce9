package com.weldatra.advodroid.util

/**
 * Argument and state checks that fail fast with the usual exceptions.
 */
object Preconditions {

    @JvmStatic
    fun <T> checkNotNull(reference: T?): T = reference ?: throw NullPointerException()

    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        if (!expression) throw IllegalStateException(message)
    }
}
