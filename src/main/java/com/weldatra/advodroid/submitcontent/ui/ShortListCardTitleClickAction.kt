/*
 * Wraps a see-all callback as a function object that forwards each invocation unchanged.
 */
package com.weldatra.advodroid.submitcontent.ui

internal class ShortListCardTitleClickAction(private val onSeeAllClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSeeAllClick.invoke()
    }
}
