/*
 * Shows the community list in Compose, while MultitenantProgramListViewModel owns the list and its
 * loading. onCreate sets the content, asks the view model for its cached state and then starts a
 * load. The load is given callbacks that turn offline, timeout and other errors into screens or
 * snackbars. Taps pass through eventQueue before either switching straight to a signed-in
 * community or starting AssetsLoadingActivity.
 */
package com.weldatra.advodroid.login.programlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import com.weldatra.advodroid.activity.AssetsLoadingActivity
import com.weldatra.advodroid.activity.ThemeWrapper
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository
import com.weldatra.advodroid.login.MultitenantProgramListViewModel
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginViewController
import com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity
import com.weldatra.advodroid.login.programlist.datamodels.MultitenantProgramDataModel
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.api.network.ErrorHandler
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The communities found for the user's e-mail or organisation code (the stored lookup), with the
 * ones already signed in to first. A signed-in community opens at once; another one loads its
 * assets and goes on to its sign-in.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MultitenantProgamListActivity : Hilt_MultitenantProgamListActivity() {

    @Inject
    lateinit var programsDataRepository: ProgramsDataRepository

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var eventQueue: EventQueue

    @Inject
    lateinit var cacheManager: CacheManager

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    /**
     * Created lazily through the activity's default view-model factory, which the Hilt base
     * replaces, and kept across configuration changes.
     */
    private val viewModel: MultitenantProgramListViewModel by viewModels()

    companion object {
        private const val EXTRA_KEYBOARD_OPEN = "extra_keyboard_open"
        private const val EXTRA_ADVANCE_QUERY = "extra_advance_query"

        /**
         * isAdvanceQuery: the lookup has just stored its programs, which are read back; otherwise
         * the stored lookup is replayed against the server.
         */
        @JvmStatic
        fun newIntent(context: Context, isKeyboardOpen: Boolean, isAdvanceQuery: Boolean): Intent =
            Intent(context, MultitenantProgamListActivity::class.java)
                .putExtra(EXTRA_KEYBOARD_OPEN, isKeyboardOpen)
                .putExtra(EXTRA_ADVANCE_QUERY, isAdvanceQuery)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard is hidden only when the caller passed true; a missing extra counts as
        // false.
        if (intent.getBooleanExtra(EXTRA_KEYBOARD_OPEN, false)) {
            UIUtil.hideKeyboard(this)
        }
        setContent {
            ThemeWrapper(window.decorView) {
                // collectAsState recomposes the list each time the view model emits a new state.
                val state by viewModel.state.collectAsState()
                MultitenantProgramListView(
                    state = state,
                    onProgramSelected = { model, isLoggedIn -> onProgramSelected(model, isLoggedIn) },
                    onFindAnotherTeamClicked = { findAnotherTeam() },
                    onSignOutAllClicked = { AccountUtils.logout(this) }
                )
            }
        }
        // Runs on every onCreate, recreation included: the cached state is requested first, then
        // the load.
        viewModel.refreshFromCache()
        loadPrograms()
    }

    private fun loadPrograms() {
        // replayApp comes from EXTRA_ADVANCE_QUERY and is false when the extra is absent. A
        // timeout offers a retry that calls loadPrograms again with the same flags, and a blank
        // error message shows nothing.
        viewModel.loadPrograms(
            replayApp = intent.getBooleanExtra(EXTRA_ADVANCE_QUERY, false),
            forceRefresh = false,
            offlineError = { UIUtil.showNoConnectivityError(this, false, true) },
            timeoutError = { SnackBarUtils.showRetrySnackbar(WeakReference(this)) { loadPrograms() } },
            generalError = { message -> if (message.isNotBlank()) SnackBarUtils.showSnackBar(message) },
            onSuccess = { }
        )
    }

    private fun findAnotherTeam() {
        // This activity is not finished, so it stays beneath the sign-in screen.
        startActivity(MultiTenantLoginActivity.createIntent(this, LoginViewController.DEFAULT_CODE, ""))
    }

    private fun onProgramSelected(model: MultitenantProgramDataModel, isLoggedIn: Boolean) {
        // A tap the event queue refuses is dropped, so neither branch below runs.
        if (!eventQueue.shouldFire(EventQueue.eventTap)) return
        val program = model.program
        if (isLoggedIn) {
            // Launched in lifecycleScope, which is cancelled when the activity is destroyed;
            // finish runs only after switchProgram returns.
            lifecycleScope.launch {
                AccountUtils.switchProgram(this@MultitenantProgamListActivity, program.id, false, "", program.slug, cacheManager)
                finish()
            }
        } else {
            // The list stays open beneath the asset loading screen.
            startActivity(AssetsLoadingActivity.newIntentForProgramSwitch(this, program, true))
        }
    }
}
