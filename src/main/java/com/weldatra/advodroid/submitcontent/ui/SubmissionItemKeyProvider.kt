/*
 * Turns an index-and-button key function into an index-only function by looking the button up in
 * items. An out-of-range index throws.
 */
package com.weldatra.advodroid.submitcontent.ui

import com.weldatra.advodroid.submitcontent.cards.SubmissionTypeButton

internal class SubmissionItemKeyProvider(
    private val key: (Int, SubmissionTypeButton) -> Any,
    private val items: List<SubmissionTypeButton>
) : (Int) -> Any {

    private fun getItem(index: Int): Any = key(index, items[index])

    override fun invoke(index: Int) = getItem(index)
}
