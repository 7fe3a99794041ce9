package com.weldatra.advodroid.ui.base

import com.weldatra.advodroid.fragment.BaseFragment

/**
 * Base of the fragments that show a list of posts; the app component injects it (it has no
 * injected members of its own).
 */
abstract class BaseContentListFragment : BaseFragment()
