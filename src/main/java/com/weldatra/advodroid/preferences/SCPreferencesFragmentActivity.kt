/*
 * Hosts the settings fragment in a bound container layout, with a light status bar and a toolbar
 * titled Settings whose up button closes the screen.
 */
package com.weldatra.advodroid.preferences

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.R
import com.weldatra.advodroid.databinding.BaseViewModel
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint

@DeepLink
@AndroidEntryPoint
class SCPreferencesFragmentActivity : Hilt_SCPreferencesFragmentActivity() {

    private var viewModel: BaseViewModel? = null

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = DataBindingUtil.setContentView(this, R.layout.base_fragment_container)

        UIUtil.setLightStatusBar(window)

        // Toolbar setup is skipped when the binding or its toolbar is null.
        viewModel?.toolbarBinding?.toolbar?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setTitle(R.string.settings)
        }

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .add(R.id.root_container, SCPreferencesFragment())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the activity, and the call still falls through to super for the return
            // value.
            android.R.id.home ->
                finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
