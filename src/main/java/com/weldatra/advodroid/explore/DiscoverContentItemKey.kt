/*
 * Supplies lazy-grid item keys by passing each index and the item at it to keyFn.
 */
package com.weldatra.advodroid.explore

class DiscoverContentItemKey(
    private val keyFn: (
        index: Int,
        item: Any?
    ) -> Any,
    private val items: List<Any?>
) {
    fun itemKey(index: Int): Any {
        return keyFn.invoke(index, items[index])
    }
}
