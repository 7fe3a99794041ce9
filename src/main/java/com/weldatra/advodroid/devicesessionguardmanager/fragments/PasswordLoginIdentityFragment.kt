/*
 * Shows a password screen that validates the current session for the stored program id and reports
 * the result. onButtonClicked is public and the binding receives this fragment; the keyboard's
 * done action also reaches it through onImeDone. It sends the program and password to
 * validateSession in an IO coroutine while a progress dialog that cannot be cancelled is shown.
 * Success posts a LoginSuccessfulEvent. A 401, 403 or 404 response is parsed for its first error,
 * which is either shown below the field or leads to a logout. The fragment is registered on
 * EventBus only between onResume and onPause, so keyboard visibility toggles the model's isEnabled
 * flag.
 */
package com.weldatra.advodroid.devicesessionguardmanager.fragments

import android.app.ProgressDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.ApiErrorMessage
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import com.weldatra.advodroid.databinding.PasswordLoginViewModel
import com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel
import com.weldatra.advodroid.events.KeyboardVisibilityEvent
import com.weldatra.advodroid.events.LoginSuccessfulEvent
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class PasswordLoginIdentityFragment : Hilt_PasswordLoginIdentityFragment() {

    private var viewModel: PasswordLoginViewModel? = null
    private var identityModel: PasswordIdentityModel = PasswordIdentityModel()
    private var progressDialog: ProgressDialog? = null
    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = DataBindingUtil.inflate(inflater, R.layout.session_guard_password_fragment, container, false)
        identityModel.username = getString(R.string.continue_with_password)
        // Starts disabled; onEvent then sets isEnabled to whether the keyboard is reported
        // visible.
        identityModel.isEnabled = false
        // Cannot be cancelled, so the dialog stays up until one of the result paths in
        // onButtonClicked dismisses it.
        progressDialog = ProgressDialog(activity).apply {
            setCancelable(false)
        }
        progressDialog?.setMessage(resources.getString(R.string.awaiting_awesomeness))
        viewModel?.model = identityModel
        viewModel?.fragment = this
        setupTouchListener()
        return viewModel?.root
    }

    override fun shouldShowActionBar(): Boolean {
        return false
    }

    @Subscribe
    fun onEvent(visibilityEvent: KeyboardVisibilityEvent) {
        identityModel.isEnabled = visibilityEvent.isVisible
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the unregister in onPause, so KeyboardVisibilityEvent is delivered only while
        // the fragment is resumed.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    private fun setupTouchListener() {
        viewModel?.container?.setOnTouchListener { _, _ ->
            UIUtil.hideKeyboard(activity)
            // Returns false so the touch is not consumed, and hiding the keyboard does not block
            // other handling of the touch.
            false
        }
    }

    fun onButtonClicked(model: PasswordIdentityModel?) {
        model?.let {
            // A null or blank password does nothing: no dialog and no request.
            if (!it.password.isNullOrBlank()) {
                progressDialog?.show()
                // Clears the previous error text before a new attempt.
                identityModel.statusText = ""
                val retrofitService = mRetrofitHelper.getAuthServiceV2()
                // The request runs on the IO dispatcher. View changes for errors are switched
                // back to the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val params = JsonObject()
                    params.addProperty("program", StateManager.getProgramId())
                    if (!it.password.isNullOrBlank()) {
                        params.addProperty("password", it.password)
                    }
                    try {
                        val result = retrofitService.validateSession(params)
                        if (result.isSuccessful) {
                            // The dialog is dismissed on every outcome: success, error response
                            // and exception. A failed response with a code other than 401, 403 or
                            // 404 only dismisses it and shows nothing.
                            progressDialog?.dismiss()
                            EventBus.getDefault().post(LoginSuccessfulEvent())
                        } else {
                            progressDialog?.dismiss()
                            // A missing error body skips all error handling.
                            result.errorBody()?.string()?.let { message ->
                                when (result.code()) {
                                    401, 403, 404 -> {
                                        // The response wrapper starts with an empty message and 0.
                                        // Its errors are filled from the body parsed as
                                        // ApiErrorMessage.
                                        val apiMessage = ApiErrorResponse("", 0).apply {
                                            setErrors(Gson().fromJson(message, ApiErrorMessage::class.java).errors)
                                        }
                                        if (apiMessage.hasErrors()) {
                                            // Only the first error decides the result.
                                            val error = apiMessage.getErrors()[0]
                                            // Error code "1" shows the message below the field;
                                            // "5" shows a toast and then logs out; any other code
                                            // shows nothing.
                                            error.code!!.let { errorCode ->
                                                if ("1".contentEquals(errorCode)) {
                                                    showError(error.message)
                                                } else if ("5".contentEquals(errorCode)) {
                                                    // The coroutine runs on IO, so the toast and logout
                                                    // are posted to the main thread.
                                                    MainScope().launch {
                                                        activity?.let { SnackBarUtils.showToast(it, error.message, 1) }
                                                        activity?.let { AccountUtils.logout(it) }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // Any failure dismisses the dialog. Only NoConnectivityException shows a
                        // message, and it does so on the main thread.
                        progressDialog?.dismiss()
                        if (ex is NoConnectivityException) {
                            MainScope().launch { UIUtil.showNoConnectivityError(activity, false, true) }
                        }
                    }
                }
            }
        }
    }

    fun onImeDone(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                UIUtil.hideKeyboard(activity)
                viewModel?.model?.password?.let {
                    // A blank password only hides the keyboard; the request is sent only for a
                    // non-blank one.
                    if (!it.isBlank()) {
                        onButtonClicked(viewModel?.model)
                    }
                }
            }
        }
        // Always returns false, even after handling done, so the action is not reported as
        // consumed.
        return false
    }

    private fun showError(error: String?) {
        // Uses MainScope because onButtonClicked calls this from the IO coroutine. It sets the
        // status text and puts the info icon, tinted with the primary color, at the start of the
        // error text.
        MainScope().launch {
            identityModel.statusText = error
            val errorIcon =
                activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_info) }
            UIUtil.tintDrawable(errorIcon, AssetManager.getPrimaryColor(activity))
            viewModel?.errorText?.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null)
        }
    }
}
