/*
 * Opens a shortcut detail screen from the deep link. It reads the item_id and payload extras and
 * asks ShortcutViewModel to load them before the Compose content starts collecting the view
 * model's UI state. If either extra is missing, it shows a message and finishes without setting
 * any content.
 */
package com.weldatra.advodroid.shortcuts

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider

import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.R
import com.weldatra.advodroid.deeplinking.util.DeeplinkBackstackManagment
import com.weldatra.advodroid.shortcuts.ui.ShortcutDetailScreen
import com.weldatra.advodroid.util.ui.SnackBarUtils

import dagger.hilt.android.AndroidEntryPoint

@DeepLink("adv://feedItemDetail")
@AndroidEntryPoint
class ShortcutActivity : Hilt_ShortcutActivity() {

    private lateinit var mViewModel: ShortcutViewModel

    /**
     * Rebuilds the deep link back stack only when this activity is its task's root, and always
     * reports the up navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (this.isTaskRoot) {
            DeeplinkBackstackManagment.restoreBackstack(this)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel = ViewModelProvider(this)[ShortcutViewModel::class.java]

        val itemId = intent.extras?.getString("item_id")
        val payload = intent.extras?.getString("payload")

        // Comparing references against null here behaves the same as a plain null check.
        if (itemId !== null && payload !== null) {
            mViewModel.loadShortcut(itemId, payload)
            setContent {
                val uiState = mViewModel.uiState.collectAsState()
                ShortcutDetailScreen(
                    uiState = uiState,
                    refresh = { mViewModel.refresh() },
                    onBackPressed = { onBackPressed() }
                )
            }
        } else {
            SnackBarUtils.showMessage(R.string.parameters_verification)
            finish()
        }
    }
}
