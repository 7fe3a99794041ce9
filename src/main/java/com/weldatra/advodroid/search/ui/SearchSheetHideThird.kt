/*
 * Hides the given bottom sheet when invoked; the call suspends, so it must be launched from a
 * coroutine.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class SearchSheetHideThird(private val sheetState: SheetState) {

    suspend operator fun invoke(){
        sheetState.hide()
    }
}
