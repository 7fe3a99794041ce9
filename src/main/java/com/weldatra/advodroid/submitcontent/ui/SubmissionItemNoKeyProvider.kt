package com.weldatra.advodroid.submitcontent.ui

/**
 * The lookup still throws for an out-of-range index, although the result is always null.
 */
internal class SubmissionItemNoKeyProvider(
    private val items: List<Any>
) : (Int) -> Any? {

    // Items have no content type: the item is only looked up, the result is always null
    private fun getItem(index: Int): Any? {
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? = getItem(index)
}
