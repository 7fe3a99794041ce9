/*
 * Binds a handler and one type button into a no-argument click callback that passes that button to
 * the handler's type-click method.
 */
package com.weldatra.advodroid.submitcontent.ui

import com.weldatra.advodroid.submitcontent.SubmissionStatsViewClickHandler
import com.weldatra.advodroid.submitcontent.cards.SubmissionTypeButton

internal class SubmissionTypeClickAction(
    private val handler: SubmissionStatsViewClickHandler,
    private val button: SubmissionTypeButton
) : () -> Unit {
    override fun invoke() = handler.onTypeButtonClick(button)
}
