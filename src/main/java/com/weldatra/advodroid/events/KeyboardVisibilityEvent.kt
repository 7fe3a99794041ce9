package com.weldatra.advodroid.events

/**
 * Both factory methods leave height at 0, so a real height only arrives through the constructor.
 */
class KeyboardVisibilityEvent(val isVisible: Boolean, val height: Int = 0) {
    companion object {

        /**
         * Identifier for a hidden [KeyboardVisibilityEvent].
         */
        fun hidden(): KeyboardVisibilityEvent {
            return KeyboardVisibilityEvent(false)
        }

        /**
         * Identifier for a visible [KeyboardVisibilityEvent].
         */
        fun visible(): KeyboardVisibilityEvent {
            return KeyboardVisibilityEvent(true)
        }
    }
}
