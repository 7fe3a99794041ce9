/*
 * A map that treats each key given to put as a regular expression. put compiles the key's string
 * as a case-insensitive pattern and stores it beside its value at the same index. It adds no
 * HashMap entry. get checks the patterns in insertion order and returns the value of the first one
 * that matches the whole key string, and otherwise falls back to the underlying HashMap. size,
 * keys, values and entries all report that underlying map, not the stored patterns.
 */
package com.weldatra.advodroid.util

import java.util.regex.Pattern

class RegExHashMap<K, V> : HashMap<K, V?>() {
    private val patterns = ArrayList<Pattern>()
    fun superEntrySet(): MutableSet<MutableMap.MutableEntry<K, V?>> {
        return super.entries
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V?>>
        get() = superEntrySet()

    fun superKeySet(): MutableSet<K> {
        return super.keys
    }

    fun superSize(): Int {
        return super.size
    }

    /**
     * After put("ab.*", 1), get("ABC") returns 1, because matching ignores case and matches() must
     * cover the whole string. With overlapping patterns, the earliest one wins.
     */
    override fun get(key: K): V? {
        val keyStr = key.toString()
        for (i in patterns.indices) {
            val matchPattern = patterns[i]
            if (matchPattern.matcher(keyStr).matches()) {
                return valuesList[i]
            }
        }
        return super.get(key)
    }

    fun superValues(): MutableCollection<V?> {
        return super.values
    }

    /**
     * Kept parallel to patterns: index i holds the value for patterns[i].
     */
    private val valuesList = ArrayList<V?>()
    override val keys: MutableSet<K>
    get() = superKeySet()

    /**
     * Duplicate keys are kept as extra patterns rather than replacing the old ones. The new value
     * is returned, not a previous one. An invalid expression throws PatternSyntaxException.
     */
    override fun put(key: K, value: V?): V? {
        patterns.add(Pattern.compile(key.toString(), Pattern.CASE_INSENSITIVE))
        valuesList.add(value)
        return value
    }

    override val size: Int
    get() = superSize()
    override val values: MutableCollection<V?>
    get() = superValues()
}
