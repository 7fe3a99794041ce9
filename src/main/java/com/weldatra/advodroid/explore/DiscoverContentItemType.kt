/*
 * Reads the item at index but always returns null as its content type.
 */
package com.weldatra.advodroid.explore

class DiscoverContentItemType(
    private val items: List<Any?>
) {
    fun contentType(index: Int): Any? {
        index.let { items[it] }
        return null
    }
}
