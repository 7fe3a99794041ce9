/*
 * Takes the token from an e-mail confirmation link and keeps it, so the base class adds it to
 * every later submission. It then redeems the token with the linked program's service, or the
 * current program id when no program is found. The answer goes through the shared callback, which
 * shows the named stage or stores the session.
 */
package com.weldatra.advodroid.login.authorization.authorizationManager

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.weldatra.advodroid.R
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager
import com.weldatra.advodroid.login.authorization.authorizationManager.baseManager.BaseAuthorizationManager
import com.weldatra.advodroid.util.ui.SnackBarUtils

/**
 * Confirms an e-mail address from the link sent to it: the token is redeemed for the linked
 * program, which signs the user in.
 */
class EmailAuthenticationManager(
    activity: AppCompatActivity,
    confirmationUri: Uri?,
    deviceSessionGuardManager: DeviceSessionGuardManager
) : BaseAuthorizationManager(activity, confirmationUri, deviceSessionGuardManager) {

    private var confirmationToken: String? = null

    override fun tokenForSubmission(): String? = confirmationToken

    fun processConfirmationToken(token: String?) {
        // A null, empty or blank token fails at once with a snackbar and a null error, and no
        // request is made.
        if (token.isNullOrBlank()) {
            SnackBarUtils.showMessage(R.string.invalid_link)
            callback.onAuthorizationFailed(null)
            return
        }
        confirmationToken = token
        val program = linkedProgram()
        val programId = program?.getId() ?: com.weldatra.advodroid.StateManager.getProgramId()
        authenticationService(program)
            .redeemEmailConfirmation(programId, token)
            .enqueue(authenticationCallback())
    }
}
