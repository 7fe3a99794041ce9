package com.weldatra.advodroid.ui.common

/**
 * Called when an item of a TLC (links and commands) list is tapped, with its position.
 */
interface ISCTLCAction<T> {
    fun onAction(item: T, position: Int)
}
