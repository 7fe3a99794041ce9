package com.weldatra.advodroid.util

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Puts a screen's fragment into its container.
 */
object FragmentUtil {

    /** Replaces the container's fragment with a fade; the tag finds it again later. */
    @JvmStatic
    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment, @IdRes containerId: Int, tag: String?) {
        fragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(containerId, fragment, tag)
            .commitAllowingStateLoss()
    }

    @JvmStatic
    fun showFragmentWithoutTransition(fragmentManager: FragmentManager, fragment: Fragment?, @IdRes containerId: Int, tag: String?) {
        fragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_NONE)
            .replace(containerId, fragment!!, tag)
            .commitAllowingStateLoss()
    }
}
