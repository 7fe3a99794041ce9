/*
 * Hides the given bottom sheet when invoked; like the other hide helpers, it suspends and needs a
 * coroutine.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class SearchSheetHideSecond(private val sheetState: SheetState) {

    suspend  operator fun invoke(){
        sheetState.hide()
    }
}
