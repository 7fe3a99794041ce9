/*
 * Hosts the user profile screen. onCreate picks the profile id and deep-link flag, adds a
 * UserProfileFragment on a fresh start, and loads a themed background drawable from
 * drawableFactory. Background loads are tracked in disposables and disposed in onDestroy.
 * createIntent builds the launching intent with the "user_id" extra that onCreate reads.
 */
package com.weldatra.advodroid.userprofile

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.events.handlers.ProfileEventsHandler
import com.weldatra.advodroid.ui.ManageToolbarInterface
import com.weldatra.advodroid.ui.ProgramDrawableFactory
import com.weldatra.advodroid.userprofile.fragments.UserProfileFragment
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@DeepLink
@AndroidEntryPoint
open class UserProfileActivity() : Hilt_UserProfileActivity(), ManageToolbarInterface {
    companion object {
        /**
         * Applies the loaded drawable to the activity through AssetManager and as the background
         * of the R.id.body view.
         */
        private fun onDrawableLoaded(activity: UserProfileActivity, drawable: Drawable) {
            AssetManager.applyDrawable(activity, drawable)
            UIUtil.applyBackground(activity.findViewById(R.id.body), drawable, null, null)
        }

        fun createIntent(context: Context?, userId: String?): Intent {
            val intent = Intent(context,
                    UserProfileActivity::class.java)
            intent.putExtra("user_id",
                    userId)
            return intent
        }
    }

    @Inject
    lateinit var drawableFactory: ProgramDrawableFactory
    /**
     * Holds the background load subscription, so onDestroy can cancel it if the activity dies
     * while the drawable is still loading.
     */
    private val disposables = CompositeDisposable()
    override fun getLayoutId(): Int {
        return R.layout.base_fragment_container_no_toolbar
    }

    private fun loadBackground() {
        // The drawable is built on the io scheduler and delivered on the main thread, because
        // onDrawableLoaded touches views.
        disposables.add(drawableFactory.createDrawable(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { drawable -> onDrawableLoaded(this, drawable) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = findViewById<View>(R.id.body)
        ProfileEventsHandler(this, view)
        val userId: String?
        val isDeepLink: Boolean
        // On a fresh start the id and deep-link flag come from the launching intent. On recreation
        // they come from the saved state bundle, and the flag defaults to false.
        if (savedInstanceState == null) {
            userId = intent.getStringExtra("user_id")
            isDeepLink  = intent.getBooleanExtra("is_deep_link_flag", false)
        } else {
            userId = savedInstanceState.getString("user_id")
            isDeepLink = savedInstanceState.getBoolean("is_deep_link_flag")
        }
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding another would stack a duplicate in
        // root_container.
        if (savedInstanceState == null) {
            // With no user_id extra the screen falls back to the signed-in user's profile id.
            val id = userId ?: StateManager.getProfileId()
            val fragment = UserProfileFragment.newInstanceWithDeepLink(id, isDeepLink)
            supportFragmentManager.beginTransaction()
                    .add(R.id.root_container, fragment)
                    .commit()
        }
        loadBackground()
        UIUtil.setupWindow(window)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Installs the fragment's toolbar as the action bar. showUp controls both the up arrow and the
     * home icon, and nothing else is set if no action bar results.
     */
    override fun setupToolbar(toolbar: Toolbar, title: String?, showUp: Boolean) {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(title)
            actionBar.setDisplayHomeAsUpEnabled(showUp)
            actionBar.setDisplayShowHomeEnabled(showUp)
        }
    }
}
