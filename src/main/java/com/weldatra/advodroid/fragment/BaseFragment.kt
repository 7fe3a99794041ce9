package com.weldatra.advodroid.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. While started, a fragment registers itself with a host that
 * implements [FragmentBackHandlerInterface], so the host can offer it the back press first.
 * The host's action bar is shown or hidden as [shouldShowActionBar] asks.
 */
abstract class BaseFragment : Fragment() {

    /** Hosts that let their current fragment handle back first. */
    interface FragmentBackHandlerInterface {
        fun setBackHandledFragment(backHandledFragment: BaseFragment) {}

        fun onFragmentBackHandled(backHandledFragment: BaseFragment) {}

        fun onFragmentSelected(fragment: BaseFragment) {}

        fun setCurrentFragment(fragment: BaseFragment) {}
    }

    override fun onStart() {
        super.onStart()
        (activity as? FragmentBackHandlerInterface)?.let { host ->
            host.setBackHandledFragment(this)
            host.setCurrentFragment(this)
            host.onFragmentSelected(this)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.let { actionBar ->
            if (shouldShowActionBar()) actionBar.show() else actionBar.hide()
        }
    }

    /** False: the action bar is hidden while this fragment is shown. */
    open fun shouldShowActionBar(): Boolean = true

    /** False: back may not leave this fragment. */
    open fun canGoBack(): Boolean = true

    /** True when the fragment consumed the back press; a fragment back may not leave keeps it. */
    open fun onBackPressed(): Boolean = !canGoBack()

    /** The host's entry point: tells the host when the fragment consumed the press. */
    fun handleBackPressed(): Boolean {
        val handled = onBackPressed()
        if (handled) (activity as? FragmentBackHandlerInterface)?.onFragmentBackHandled(this)
        return handled
    }
}
