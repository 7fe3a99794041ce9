/*
 * Loads a password flow from the server, either for the token in a reset link or for an in-app
 * update. The flow goes to the screen through onFlowLoaded, together with the program's id and
 * slug joined, or null without a program. The reset token is kept, and tokenForSubmission adds it
 * to each submission the flow's screens make. The screen interface is the one passed in, not the
 * activity. passwordUpdated is set whenever an answer has no stage code, before the base class
 * decides between a session and a failure.
 */
package com.weldatra.advodroid.login.authorization.authorizationManager

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.api.model.AuthenticationResponse
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager
import com.weldatra.advodroid.login.authorization.authorizationManager.baseManager.BaseAuthorizationManager
import com.weldatra.advodroid.util.ui.SnackBarUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resets a password from the e-mailed link (the token loads the reset flow) or updates it from
 * the app (the update flow). The flow's screens then submit the new password.
 */
class ResetPasswordManager(
    activity: AppCompatActivity,
    private val notificationUi: AuthorizationNotificationUIInterface,
    resetUri: Uri?,
    deviceSessionGuardManager: DeviceSessionGuardManager
) : BaseAuthorizationManager(activity, resetUri, deviceSessionGuardManager) {

    /** True once the new password was accepted. */
    @JvmField
    var passwordUpdated = false

    private var resetToken: String? = null

    override val uiInterface: AuthorizationNotificationUIInterface
        get() = notificationUi

    override fun tokenForSubmission(): String? = resetToken

    fun processResetToken(token: String?) {
        if (token.isNullOrBlank()) {
            SnackBarUtils.showMessage(R.string.invalid_link)
            callback.onAuthorizationFailed(null)
            return
        }
        resetToken = token
        val program = linkedProgram()
        authenticationService(program)
            .getPasswordResetByToken(token, program?.getId() ?: StateManager.getProgramId())
            .enqueue(flowCallback(program?.let { it.getId() + it.getSlug() }))
    }

    /**
     * Sends no token. resetToken keeps whatever an earlier processResetToken set.
     */
    fun startPasswordUpdate() {
        val program = linkedProgram()
        authenticationService(program)
            .getPasswordResets(program?.getId() ?: StateManager.getProgramId())
            .enqueue(flowCallback(program?.let { it.getId() + it.getSlug() }))
    }

    override fun onAuthenticationResponse(response: AuthenticationResponse) {
        if (response.code == null) {
            // An answer without a code counts as accepted even when it also lacks a session id;
            // the base class then still reports a failure.
            passwordUpdated = true
        }
        super.onAuthenticationResponse(response)
    }

    private fun flowCallback(orgSlug: String?) = object : Callback<AuthenticationFlowResponse> {
        override fun onResponse(call: Call<AuthenticationFlowResponse>, response: Response<AuthenticationFlowResponse>) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                uiInterface.onFlowLoaded(body, orgSlug)
            } else {
                // Both a non-2xx answer and a 2xx answer with an empty body end in
                // onAuthorizationFailed, carrying the HTTP code and the error body read as text.
                callback.onAuthorizationFailed(ApiErrorResponse(response.errorBody()?.string(), response.code()))
            }
        }

        override fun onFailure(call: Call<AuthenticationFlowResponse>, t: Throwable) {
            // A network or parsing failure reports a null error, with no code.
            callback.onAuthorizationFailed(null)
        }
    }
}
