package com.weldatra.advodroid.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.weldatra.advodroid.R
import com.weldatra.advodroid.deeplinking.util.DeeplinkBackstackManagment
import com.weldatra.advodroid.events.SomethingWentWrongEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the screens that set their layout through getLayoutResId (or their own content when it
 * is 0), use R.id.basetoolbar as action bar when the layout has one, and decide on back presses
 * through handleBackPress/handleBackNavigation: true lets the normal back navigation run.
 */
abstract class BaseActivity : AppCompatActivity() {

    private var errorModal: ErrorModal? = null

    /** The layout set in onCreate; 0 leaves the content to the subclass. */
    open fun getLayoutResId(): Int = 0

    /** Called on a back press; true lets the press go on to the normal back navigation. */
    open fun handleBackPress(): Boolean = handleBackNavigation()

    /** A screen left by back while alone in its task puts the main screen under it. */
    open fun handleBackNavigation(): Boolean {
        if (isTaskRoot) {
            DeeplinkBackstackManagment.restoreBackstack(this)
        }
        return true
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }

    /** Shows a modal for every SomethingWentWrongEvent posted while this screen is resumed. */
    fun addErrorModal() {
        if (errorModal == null) {
            errorModal = ErrorModal().also { lifecycle.addObserver(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId())
            findViewById<Toolbar?>(R.id.basetoolbar)?.let {
                setSupportActionBar(it)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (handleBackPress() && !isFinishing) {
                    // Off while re-dispatching, so the press reaches the default handling.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    inner class ErrorModal : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            EventBus.getDefault().register(this)
        }

        override fun onPause(owner: LifecycleOwner) {
            EventBus.getDefault().unregister(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: SomethingWentWrongEvent) {
            AlertDialog.Builder(this@BaseActivity)
                .setMessage(R.string.login_error_screen)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
