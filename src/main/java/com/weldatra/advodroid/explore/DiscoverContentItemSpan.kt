/*
 * Supplies lazy-grid spans by passing the span scope, the index and the item at that index to
 * spanFn; an index outside items throws from the list lookup.
 */
package com.weldatra.advodroid.explore

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class DiscoverContentItemSpan(
    private val spanFn: (
        LazyGridItemSpanScope,
        Int,
        Any?
    ) -> GridItemSpan,
    private val items: List<Any?>
) {
    fun itemSpan(lazyGridItemSpanScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return spanFn.invoke(lazyGridItemSpanScope, index, items[index])
    }
}
