package com.weldatra.advodroid.fragment

import androidx.appcompat.widget.Toolbar

/**
 * A fragment that brings its own toolbar for the host to use.
 */
interface OnFragmentInteractionInterface {
    fun getToolbar(): Toolbar?
}
