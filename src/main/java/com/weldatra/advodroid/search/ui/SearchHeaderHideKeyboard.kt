/*
 * Hides the software keyboard on request, and does nothing when no controller was given.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.ui.platform.SoftwareKeyboardController

class SearchHeaderHideKeyboard(private val controller: SoftwareKeyboardController?) {

    fun hideKeyboard(){

        controller?.hide()
    }

}
