/*
 * A key function that returns null for every input it is given.
 */
package com.weldatra.advodroid.submitcontent.ui

class NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
