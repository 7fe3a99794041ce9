/*
 * Maps each screen key of LoginViewController to a newly built fragment. Every call gives a new
 * instance with no arguments, so the caller must add the step data the fragment reads. A null or
 * unknown key gives null rather than a default screen.
 */
package com.weldatra.advodroid.login.authentication.viewcontroller

import androidx.fragment.app.Fragment
import com.weldatra.advodroid.login.authentication.fragments.LoginNotificationFragment
import com.weldatra.advodroid.login.authentication.fragments.LoginRegistrationFragment
import com.weldatra.advodroid.login.authentication.fragments.LoginSSOFragment
import com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment

/**
 * Makes a new fragment for a screen key of LoginViewController.
 */
class LoginFragmentManager {

    fun getFragment(key: String?): Fragment? = when (key) {
        LoginViewController.SCREEN_MULTITENANT -> MultitenantLoginRegistrationFragment()
        LoginViewController.SCREEN_REGISTRATION -> LoginRegistrationFragment()
        LoginViewController.SCREEN_NOTIFICATION -> LoginNotificationFragment()
        LoginViewController.SCREEN_SSO -> LoginSSOFragment()
        else -> null
    }
}
