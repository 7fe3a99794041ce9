/*
 * Receives the browser redirect that ends the single-sign-on flow, checks it, trades its code for
 * a session and then signs the user in. Both onCreate and onNewIntent pass the intent to
 * handleIntent. It rejects a URI that lacks the callback prefix, carries an error, or whose state
 * differs from the state of the config registered under "SSO" in ConfigManager. The code is sent
 * with the PKCE verifier that OAuthLauncher.launchOAuth left in PKCEUtil, so that call must have
 * run earlier in this process. Given a session id, handleLoginSuccess saves and refreshes the
 * program in an Rx chain that onDestroy disposes, then stores session state and opens
 * AuthorizationActivity.
 */
package com.weldatra.advodroid.oauth

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.retrofit.AuthenticationApiService
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.ApiErrorMessage
import com.weldatra.advodroid.api.retrofit.exception.ApiErrorStringsMessage
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository
import com.weldatra.advodroid.login.authorization.AuthorizationActivity
import com.weldatra.advodroid.oauth.api.AuthSessionResponse
import com.weldatra.advodroid.util.network.JsonUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

@AndroidEntryPoint
class AuthCallbackActivity : Hilt_AuthCallbackActivity() {

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    @Inject
    lateinit var programsRepository: ProgramsRepository

    /**
     * Holds the save-and-fetch subscription from handleLoginSuccess, so onDestroy can drop it if
     * the activity dies before the chain completes.
     */
    private val disposables = CompositeDisposable()
    /**
     * Used as a prefix only: any URI that begins with this string passes, even with extra path or
     * query text.
     */
    private val redirectUri = "firstup://auth/callback"

    /**
     * Every early exit of the callback comes through here, and the activity finishes each time. A
     * toast appears only when a user-facing message is given, and a log line only when log text is
     * given.
     */
    private fun finishWithMessage(message: String? = null, log: String? = null) {
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }
        log?.let {
            Timber.i("AuthCallbackActivity: Closing activity. Message: $message, Log: $it")
        }
        finish()
    }

    private fun handleIntent(intent: Intent) {
        val data = intent.data
        Timber.d("AuthCallbackActivity: handleIntent called. URI: $data")

        if (data == null || !data.toString().startsWith(redirectUri)) {
            finishWithMessage(log = "AuthCallbackActivity: Invalid redirect URI or missing URI data. URI: $data")
            return
        }

        // The authorization code arrives under the "token" query key.
        val code = data.getQueryParameter("token")
        val error = data.getQueryParameter("error")
        val receivedState = data.getQueryParameter("state")

        Timber.d("AuthCallbackActivity: Parsed query params - code present: ${code != null}, error: $error, state: $receivedState")

        // A provider error takes priority over any code in the same URI.
        if (error != null) {
            val errorMessage = getString(R.string.authentication_fail) + ": $error"
            finishWithMessage(message = errorMessage, log = "AuthCallbackActivity: OAuth error received in redirect URI: $error")
            return
        }

        // The state in this config is the one launchOAuth appended to the authorization URL, so a
        // mismatch means the redirect does not belong to the flow started here.
        val providerConfig = ConfigManager.getConfig("SSO")

        // A null config also ends here: receivedState is non-blank by this point, so it can't
        // equal a null providerConfig?.state.
        if (receivedState.isNullOrBlank() || code.isNullOrBlank() || receivedState != providerConfig?.state) {
            finishWithMessage(log = "AuthCallbackActivity: No valid authorization code or state in redirect URI. State: $receivedState, Code present: ${code != null}, Expected state: ${providerConfig?.state}")
            return
        }

        Timber.d("AuthCallbackActivity: Valid authorization code and state received. State: $receivedState")

        // The Retrofit instance is built for the provider's own base URL.
        val accountsApiService =
            retrofitHelper.retrofitFor(providerConfig.baseUrl)
                .create(AuthenticationApiService::class.java)
        accountsApiService.exchangeSamlCode(
            code = code,
            codeVerifier = PKCEUtil.codeVerifier.toString(),
            programId = providerConfig.programId,
            brandId = providerConfig.brandId
        ).enqueue(object : Callback<AuthSessionResponse> {
            override fun onFailure(call: Call<AuthSessionResponse>, t: Throwable) {
                val errorMessage = getString(R.string.authentication_fail) + ": ${t.message}"
                finishWithMessage(message = errorMessage, log = "AuthCallbackActivity: OAuth exchangeCode network failure: ${t.message}")
            }

            override fun onResponse(
                call: Call<AuthSessionResponse>,
                response: Response<AuthSessionResponse>
            ) {
                if (response.isSuccessful) {
                    val responseBody = response.body()

                    Timber.d("AuthCallbackActivity: OAuth exchangeCode success. Response body: $responseBody")

                    // A 2xx reply can still lack a session; a null body, null data or blank id
                    // counts as failure.
                    val sessionId = responseBody?.data?.session_id

                    if (sessionId.isNullOrBlank()) {
                        val errorMessage =  getString(R.string.authentication_fail)
                        finishWithMessage(message = errorMessage, log = "AuthCallbackActivity: OAuth exchangeCode failed: Empty session_id in response. HTTP message: ${response.message()}")
                        return
                    }

                    // The lookup key joins programId and programSlug with no separator, so "42"
                    // and "news" give "42news". The !! can't throw, because the blank check above
                    // has already returned on null.
                    handleLoginSuccess(sessionId!!, providerConfig.programId + providerConfig.programSlug)

                } else {
                    // string() consumes the error stream, so the body is read once and the text is
                    // reused below.
                    val errorBodyString = response.errorBody()?.string()
                    // There are two error shapes. A body containing "title" is parsed as
                    // ApiErrorMessage and the message of its first error is used. Any other body
                    // is parsed as ApiErrorStringsMessage and its first error is used directly.
                    val errorMessage = if (errorBodyString?.contains("title") == true) {
                        val error: ApiErrorMessage? = JsonUtil.fromJson(errorBodyString, ApiErrorMessage::class.java)
                        error?.errors?.get(0)?.message
                    } else {
                        val errorMsg: ApiErrorStringsMessage? = JsonUtil.fromJson(errorBodyString, ApiErrorStringsMessage::class.java)
                        errorMsg?.errors?.get(0)
                    }
                    // Falls back to the raw body text when no message could be parsed.
                    finishWithMessage(message = getString(R.string.authentication_fail) + ": ${errorMessage ?: errorBodyString}", log = "AuthCallbackActivity: OAuth exchangeCode failed. HTTP error: ${errorMessage ?: errorBodyString}, code: ${response.code()}")
                }
            }
        })
    }

    /**
     * The program must already sit in the program data cache under this identifier, or sign-in
     * fails with a toast.
     */
    fun handleLoginSuccess(sessionId: String, programIdentifier: String) {
        Timber.d("AuthCallbackActivity: loginSuccess called. programIdentifier: $programIdentifier")
        val program = CacheManager.instance.programDataCacheManager.findProgramByIdentifier(programIdentifier)

        if(program == null){
            val errorMessage = getString(R.string.authentication_fail)

            finishWithMessage(message = errorMessage, log = "AuthCallbackActivity: Authentication failed: Program data not found for identifier: $programIdentifier")
            return
        }

        val activity = this@AuthCallbackActivity
        // The three repository steps run in order on the io scheduler, and each starts only after
        // the previous one completes. Both outcomes are handled on the main thread.
        disposables.add(
            programsRepository.saveProgram(program)
                .andThen(programsRepository.updateProgramStatus(program.identifier, true))
                .andThen(programsRepository.fetchPrograms(program.id, program.identifier))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The session id, the biometric flag and the "sso" session type are stored
                        // only after all three repository steps succeed.
                        StateManager.setSessionId(sessionId)
                        StateManager.setBiometricAuth(program.biometricLoginEnabled)
                        StateManager.setSessionType("sso")
                        // The program object was taken from the cache earlier, so clearing every
                        // cache here doesn't affect the values used above.
                        CacheManager.instance.clearAllCaches()
                        Timber.d("AuthCallbackActivity: Login flow complete. Starting AuthorizationActivity.")
                        activity.startActivity(AuthorizationActivity.createIntent(activity))
                    },
                    { error ->
                        Timber.e(error, "AuthCallbackActivity: Error during loginSuccess flow for program: $programIdentifier")
                        // On failure AuthorizationActivity still opens, but without the
                        // StateManager updates made on success.
                        activity.startActivity(AuthorizationActivity.createIntent(activity))
                    }
                )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("AuthCallbackActivity: onCreate called. Received intent: ${intent}")
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("AuthCallbackActivity: onNewIntent called. Received intent: $intent")
        // The new intent is passed directly, because getIntent() keeps returning the old one
        // unless setIntent is called.
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Disposing the subscriptions stops the success and error handlers from running on a
        // destroyed activity.
        disposables.clear()
        Timber.d("AuthCallbackActivity: onDestroy called. Disposables cleared.")
        super.onDestroy()
    }
}
