/*
 * Turns an invitation token and link into an opened program: it finds the program the link names,
 * asks that program's server to validate the token and opens the program on success.
 * processInvitationToken is the entry point. handleInvitationToken takes the program from the
 * cache or fetches and saves it by slug, validateInvitation calls the server, and openProgram
 * either switches in place or restarts through the loading screen. Failures go to the inherited
 * callback, though some paths only show a message or stop silently.
 */
package com.weldatra.advodroid.login.authorization.authorizationManager

import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.AssetsLoadingActivity
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.retrofit.AdminApiHelper
import com.weldatra.advodroid.api.retrofit.AuthenticationApiService
import com.weldatra.advodroid.api.retrofit.exception.ApiErrorMessage
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager
import com.weldatra.advodroid.login.ProgramsCacheUtil
import com.weldatra.advodroid.login.authorization.authorizationManager.baseManager.BaseAuthorizationManager
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.commons.lang3.StringUtils

/**
 * invitationUri may be null, and then handling a token does nothing at all.
 */
class InivtesAuthenticationManager(
    activity: AppCompatActivity,
    val invitationUri: Uri?,
    deviceSessionGuardManager: DeviceSessionGuardManager
) : BaseAuthorizationManager(activity, invitationUri, deviceSessionGuardManager) {

    /**
     * The cache is checked first. If the program is not cached, both slugs must be non-blank to
     * fetch it; otherwise the call ends with no callback and no message.
     */
    fun handleInvitationToken(invitationToken: String) {
        invitationUri?.let { link ->
            val program =
                mCacheManager.programDataCacheManager.findProgramByUri(link)
            if (program != null) {
                validateInvitation(invitationToken, program)
            } else {
                val slug = ProgramsCacheUtil.getProgramSlug(link)
                val programBrandSlug = ProgramsCacheUtil.getBrandSlug(link)
                if (!slug.isNullOrBlank() && !programBrandSlug.isNullOrBlank()) {
                    loadProgramBySlug(slug, programBrandSlug, invitationToken)
                }
            }
        }
    }

    private fun loadProgramBySlug(
        slug: String,
        programBrandSlug: String,
        invitationToken: String,
    ) {
        // The fetch runs on an IO coroutine, and only the first program in the response is saved
        // and validated.
        CoroutineScope(Dispatchers.IO).launch {
            val result = AdminApiHelper.provideProgramCallByBrandSlug(mRetrofitHelper, programBrandSlug, slug)

            // The program is saved before it is validated. The subscription is kept in
            // disposables, its result is handled on the main thread, and a save error is reported
            // as a failure with no details.
            result.onSuccess { response ->
                disposables.add(programsRepository.saveProgram(response.programs[0])
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        validateInvitation(invitationToken, response.programs[0])
                    }, {
                        callback.onAuthorizationFailed(null)

                    })
                )
            }
            // These checks are separate ifs, so an HTTP error whose cause is an IOException
            // triggers both branches. A failure that matches none of them produces no callback.
            result.onFailure { e ->
                if (e is ApiHttpException) {
                    val apiErrorResponse = ApiErrorResponse(e.getErrorMessage(), e.statusCode)
                    SnackBarUtils.showMessage(R.string.invalid_link)
                    callback.onAuthorizationFailed(apiErrorResponse)
                }
                if (e.cause is IOException) {
                    UIUtil.showConnectionError(mActivity, true)
                }
                if (e.cause is TimeoutException) {
                    // Retry calls this method again with the same slugs and token, so each timeout
                    // can offer another retry.
                    SnackBarUtils.showRetrySnackbar(WeakReference(mActivity)) {
                        loadProgramBySlug(slug, programBrandSlug, invitationToken)
                    }
                }
            }
        }
    }

    /**
     * Switches directly when the identifier is cached. Otherwise it starts the loading screen for
     * this program and finishes the current activity.
     */
    fun openProgram(program: Program) {
        if (mCacheManager.programDataCacheManager.findProgramByIdentifier(program.getIdentifier()) != null) {
            switchToProgram(program.getId(), program.getSlug())
        } else {
            mActivity.startActivity(
                AssetsLoadingActivity.newIntentForProgramSwitch(
                    mActivity,
                    program,
                    true
                )
            )
            mActivity.finish()
        }
    }

    private fun switchToProgram(id: String, slug: String) {
        // Runs on the main dispatcher, and the activity is finished only after switchProgram
        // returns.
        CoroutineScope(Dispatchers.Main).launch {
            AccountUtils.switchProgram(
                mActivity,
                id,
                false,
                "",
                slug,
                mCacheManager
            )
            mActivity.finish()
        }
    }

    fun validateInvitation(invitationToken: String, program: Program) {
        // A new service is built for each call, against the v2 URL made from this program's
        // identifier.
        val baseUrl = mRetrofitHelper.getUrlBuilder().buildUrl("v2", program.getIdentifier())
        val authService = mRetrofitHelper.buildRetrofit(baseUrl, false)
            .create(AuthenticationApiService::class.java)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = authService.validateInvite(invitationToken)
                if (response.isSuccessful) {
                    openProgram(program)
                } else {
                    // A failed response with no error body ends without a callback. The body is
                    // first parsed as an ApiErrorMessage error list. If that throws, it is parsed
                    // as a string map and the first value becomes the message. If that also
                    // throws, the raw text is used. All three keep the HTTP status.
                    response.errorBody()?.string()?.let { errorResponse ->
                        val jsonBody = runCatching {
                            val apiErrorMessage = Gson().fromJson(errorResponse, ApiErrorMessage::class.java)
                            ApiErrorResponse("", response.code()).apply { setErrors(apiErrorMessage.errors) }
                        }.getOrElse {
                            runCatching {
                                val type = object : TypeToken<Map<String, String>>() {}.type
                                val errorsMap = Gson().fromJson<Map<String, String>>(errorResponse, type)
                                ApiErrorResponse(errorsMap.values.firstOrNull().orEmpty(), response.code())
                            }.getOrElse {
                                ApiErrorResponse(errorResponse, response.code())
                            }
                        }
                        callback.onAuthorizationFailed(jsonBody)
                    }
                }
            } catch (e: Exception) {
                // A missing connection shows the connectivity error and returns without a
                // callback. Any other exception is reported with null details.
                if (e is NoConnectivityException) {
                    UIUtil.showNoConnectivityError(mActivity, false, true)
                    return@launch
                }
                callback.onAuthorizationFailed(null)
            }
        }
    }

    // start handling token
    fun processInvitationToken(invitationToken: String) {
        // isNotEmpty rejects null and "" but accepts whitespace, so a token of spaces still goes
        // on to the lookup.
        if (StringUtils.isNotEmpty(invitationToken)) {
            handleInvitationToken(invitationToken)
        } else {
            SnackBarUtils.showMessage(R.string.invalid_link)
            callback.onAuthorizationFailed(null)
        }
    }
}
