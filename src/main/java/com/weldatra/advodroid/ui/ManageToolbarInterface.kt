package com.weldatra.advodroid.ui

import androidx.appcompat.widget.Toolbar

/**
 * A host activity that sets up the toolbar its fragment brings.
 */
interface ManageToolbarInterface {
    fun setupToolbar(toolbar: Toolbar, title: String?, showUp: Boolean)
}
