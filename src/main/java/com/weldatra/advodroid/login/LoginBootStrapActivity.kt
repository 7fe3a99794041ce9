package com.weldatra.advodroid.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.ThemeWrapper
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.login.authentication.datamodels.LoginBootstrapDataModel
import com.weldatra.advodroid.login.authentication.viewcontroller.LoginViewController
import com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity
import com.weldatra.advodroid.login.programlist.ProgramListActivity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.network.JsonUtil
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * First sign-in screen: asks the server how this app signs in (the bootstrap: a multitenant
 * sign-in through an admin URL, or the plain program list), keeps the answer, and goes on to that
 * sign-in. A link that brought the user here is handled again once the bootstrap is known. When
 * the request fails, a tap on the screen tries again.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LoginBootStrapActivity : Hilt_LoginBootStrapActivity() {

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    private val bootstrapDataModel: LoginBootstrapDataModel by viewModels()

    companion object {
        private const val EXTRA_DEEP_LINK = "extra_deep_link_uri"
        private const val PLATFORM = "android"

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LoginBootStrapActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context, deepLinkUri: String?): Intent =
            createIntent(context).putExtra(EXTRA_DEEP_LINK, deepLinkUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemeWrapper(window.decorView) {
                LoginBootStrapLayout(bootstrapDataModel) { loadBootstrap() }
            }
        }
        loadBootstrap()
    }

    private fun loadBootstrap() {
        bootstrapDataModel.dataLoading = false
        bootstrapDataModel.dataReady = false
        bootstrapDataModel.awaitingMessageRes = R.string.awaiting_awesomeness
        lifecycleScope.launch {
            val result = runCatching {
                retrofitHelper.getAdminService().detectBootstrap(packageName, PLATFORM).getOrThrow()
            }
            result.onSuccess { response ->
                AppStateManager.setBootstrapJson(JsonUtil.toJson(response))
                bootstrapDataModel.dataReady = true
                continueSignIn()
            }.onFailure {
                // Taps on the screen retry while this state lasts.
                bootstrapDataModel.awaitingMessageRes = R.string.retry
                bootstrapDataModel.dataLoading = true
            }
        }
    }

    private fun continueSignIn() {
        val deepLink = intent.getStringExtra(EXTRA_DEEP_LINK)
        when {
            !deepLink.isNullOrBlank() && AppStateManager.getBootstrapUrl().isNotBlank() ->
                startActivity(DeeplinkHandler.createIntentWithUri(this, Uri.parse(deepLink)))
            AppStateManager.isBootstrapEnabled ->
                startActivity(MultiTenantLoginActivity.createIntent(this, LoginViewController.DEFAULT_CODE, ""))
            else -> startActivity(Intent(this, ProgramListActivity::class.java))
        }
        finish()
    }
}
