/*
 * Screen for editing the user profile. It hosts a NewEditUserProfileFragment found by its class
 * simple name, runs validation and save from the toolbar save action, and tracks cancel and error
 * events. The "use_slide_animations" extra chooses a slide-up entry, and finish always plays a
 * slide-down exit. Back presses go first to the fragment registered through
 * setBackHandledFragment.
 */
package com.weldatra.advodroid.userprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.fragment.BaseFragment
import com.weldatra.advodroid.userprofile.fragments.NewEditUserProfileFragment
import com.weldatra.advodroid.util.FragmentUtil
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserProfileEditActivity : Hilt_UserProfileEditActivity(), BaseFragment.FragmentBackHandlerInterface {
    companion object {
        /**
         * The intent is always filled in, but it is returned only when UserUtils.isValidUserId
         * accepts the id. Otherwise the caller gets null and must not start it.
         */
        fun createIntent(context: Context?, userId: String?, useSlideAnimations: Boolean): Intent? {
            val intent = Intent(context, UserProfileEditActivity::class.java)
            intent.putExtra("user_id", userId)
            intent.putExtra("use_slide_animations", useSlideAnimations)
            return if (UserUtils.isValidUserId(userId)) intent else null
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so every close slides down with no entry animation, whichever
        // way the screen was opened.
        overridePendingTransition(0, R.anim.slide_down)
    }

    /**
     * Set by the hosted fragment so that allowBackPress can offer it the back press first. It
     * stays null until the fragment registers.
     */
    private var backHandledFragment: BaseFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(getString(R.string.title_activity_edit_account))
        enableNavigationUp()
        // The fragment is shown only on a fresh start. On recreation the restored fragment keeps
        // its tag, which saveProfile looks up.
        if (savedInstanceState == null) {
            showEditProfileFragment()
        }
        if (intent != null && intent.getBooleanExtra("use_slide_animations", false)) {
            UIUtil.applyTransition(this,
                    R.anim.slide_up,
                    R.anim.hold)
        }
        UIUtil.setupWindow(window)
    }

    /**
     * The fragment is added under its class simple name. saveProfile finds it by that same tag, so
     * the two must stay in step.
     */
    private fun showEditProfileFragment() {
        val fragment: BaseFragment = NewEditUserProfileFragment.create()
        FragmentUtil.showFragment(supportFragmentManager, fragment,
                R.id.root_container, NewEditUserProfileFragment::class.java.simpleName)
    }

    private fun saveProfile() {
        // When the fragment is missing, the user sees a login error message and an "Edit:error"
        // event is tracked with the reason "userProfileEditFragment empty". Otherwise the fragment
        // validates and saves its own data.
        val userProfileEditFragment = supportFragmentManager.findFragmentByTag(NewEditUserProfileFragment::class.java.simpleName) as NewEditUserProfileFragment?
        if (userProfileEditFragment != null) {
            userProfileEditFragment.validateAndSave()
        } else {
            SnackBarUtils.showMessage(this, this.getString(R.string.login_error_screen), 1)
            val trackEvent: FeedTrackEvent = FeedTrackEvent("personal_profile", "ADV:Profile:Edit:error", StateManager.getProfileId())
            trackEvent.setErrorDetail("userProfileEditFragment empty")
            trackEvent.setErrorType("missing argument")
            CommonTrackingUtil.trackEvent(trackEvent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile_edit_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Save is handled here. Any other item, including up navigation, is tracked as a cancel
        // and then passed to the superclass.
        if (menuItem.itemId == R.id.action_save) {
            saveProfile()
            return true
        } else {
            CommonTrackingUtil.trackEvent(FeedTrackEvent("personal_profile", "ADV:Profile:Edit:cancel", StateManager.getProfileId()))
            return super.onOptionsItemSelected(menuItem)
        }
    }

    override fun setBackHandledFragment(backHandledFragment: BaseFragment) {
        this.backHandledFragment = backHandledFragment
    }

    /**
     * If the registered fragment consumes the back press, this returns false and the screen stays
     * open. Otherwise, and also when no fragment has registered, it calls close(), sets
     * sessionGuardDismissed on the application, and returns the superclass result.
     */
    override fun allowBackPress(): Boolean {
        return if (backHandledFragment != null) {
            if (backHandledFragment!!.onBackPressed()) {
                false
            } else {
                close()
                WeldaTraApplication.getInstance().sessionGuardDismissed = true
                super.allowBackPress()
            }
        } else {
            close()
            WeldaTraApplication.getInstance().sessionGuardDismissed = true
            super.allowBackPress()
        }
    }
}
