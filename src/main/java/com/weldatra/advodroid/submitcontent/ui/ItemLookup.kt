/*
 * Turns a list index into lookup's result for the element at that index.
 */
package com.weldatra.advodroid.submitcontent.ui

class ItemLookup(
    val lookup: (Any?) -> Any?,
    val list: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = lookup(list[index])
}
