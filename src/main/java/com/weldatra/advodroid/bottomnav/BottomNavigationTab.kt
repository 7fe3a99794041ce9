/*
 * Lets a tab expose its fragment and receive selection-state changes.
 */
package com.weldatra.advodroid.bottomnav

import androidx.fragment.app.Fragment

interface BottomNavigationTab {
    fun getFragment(): Fragment
    fun onSelectionChanged(selectionState: Int)

    companion object
}
