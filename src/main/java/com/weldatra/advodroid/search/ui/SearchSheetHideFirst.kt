/*
 * Hides the given bottom sheet when invoked; because the call suspends, it must run inside a
 * coroutine.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class SearchSheetHideFirst(private val sheetState: SheetState) {

    suspend operator fun invoke(){
        sheetState.hide()
    }
}
