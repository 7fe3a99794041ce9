/*
 * Same as ItemLookup, but lookup and list are assigned later and must be set before invoke.
 */
package com.weldatra.advodroid.submitcontent.ui

class ItemTypeLookup protected constructor() : (Int) -> Any? {
    lateinit var lookup: (Any?) -> Any?
    lateinit var list: List<Any?>

    override fun invoke(index: Int): Any? = lookup(list[index])
}
