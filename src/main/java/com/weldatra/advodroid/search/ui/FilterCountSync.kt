/*
 * Copies a category's count, converted with toInt(), into an int state, writing 0 when the
 * category, its count or the count's value is null.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.runtime.MutableIntState
import com.weldatra.advodroid.search.models.SearchCategory
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.syncFilterCount(category: SearchCategory?, state: MutableIntState) {
    val count = category?.count?.value?.toInt() ?: 0
    state.intValue = count
}
