/*
 * Builds an input screen from the step in its arguments. The e-mail and password fields show only
 * when the step lists inputs with those field names, and up to two buttons call submit. Submit
 * posts either a FlowNavigationEvent with the typed e-mail or a SubmissionEvent for the activity's
 * manager to send. A SubmissionErrorEvent comes back through onEvent, but only between onResume
 * and onPause, so errors posted while the fragment is paused are not shown. The binding is kept in
 * a field because submit and onEvent run after onCreateView.
 */
package com.weldatra.advodroid.login.authentication.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.databinding.LoginRegistrationBinding
import com.weldatra.advodroid.events.FlowNavigationEvent
import com.weldatra.advodroid.events.SubmissionErrorEvent
import com.weldatra.advodroid.events.SubmissionEvent
import com.weldatra.advodroid.login.authentication.LoginActivity
import com.weldatra.advodroid.login.authentication.datavalidators.EmailValidator
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.fragment.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A step of the sign-in flow that asks for the inputs it names (e-mail, password). Each of its
 * first two buttons submits the input to its endpoint or navigates to the stage it names.
 */
@AndroidEntryPoint(BaseFragment::class)
class LoginRegistrationFragment : Hilt_LoginRegistrationFragment(), LoginActivity.LoginActivityDataInterface {

    private var flowData: AuthenticationFlowResponse.Flow? = null
    private var binding: LoginRegistrationBinding? = null

    override fun getFlow(): AuthenticationFlowResponse.Flow? = flowData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        flowData = arguments?.getSerializable("flow_data") as AuthenticationFlowResponse.Flow?
        val binding: LoginRegistrationBinding =
            DataBindingUtil.inflate(inflater, R.layout.login_input_collector_fragment, container, false)
        this.binding = binding
        // The passed-in e-mail is set even when the step has no e-mail input, and submit still
        // reads the hidden field's text.
        arguments?.getString("email_data")?.let { binding.email.setText(it) }
        val emailInput = flowData?.inputs?.firstOrNull { it.fieldName == "email" }
        val passwordInput = flowData?.inputs?.firstOrNull { it.fieldName == "password" }
        binding.email.visibility = if (emailInput != null) View.VISIBLE else View.GONE
        binding.email.hint = emailInput?.label
        binding.password.visibility = if (passwordInput != null) View.VISIBLE else View.GONE
        binding.password.hint = passwordInput?.label
        // Buttons past the second are never shown. A missing button is hidden but still gets a
        // listener, which returns at once in submit because the button is null.
        showButton(binding.primaryButton, flowData?.buttons?.getOrNull(0))
        showButton(binding.secondaryButton, flowData?.buttons?.getOrNull(1))
        return binding.root
    }

    private fun showButton(view: android.widget.Button, button: AuthenticationFlowResponse.Button?) {
        view.visibility = if (button == null) View.GONE else View.VISIBLE
        view.text = button?.text
        view.setOnClickListener { submit(button) }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /**
     * Posts the input for the activity to send; a malformed e-mail is refused on the spot.
     */
    fun submit(button: AuthenticationFlowResponse.Button? = flowData?.buttons?.firstOrNull()) {
        // Before onCreateView there is no binding and no step, so nothing is posted.
        val binding = binding ?: return
        val flow = flowData ?: return
        if (button == null) return
        val hasEmail = binding.email.visibility == View.VISIBLE
        val email = binding.email.text.toString().trim()
        val password = binding.password.text.toString()
        // Navigation buttons skip the e-mail check, so a blank or malformed e-mail is still handed
        // to the next stage.
        if (button.type == "navigation") {
            EventBus.getDefault().post(FlowNavigationEvent(button.destinationCode, email))
            return
        }
        // The e-mail is checked only while its field is shown. A password-only step posts whatever
        // text the hidden field holds.
        if (hasEmail && !EmailValidator.isValid(email)) {
            binding.errorText.text = getString(R.string.invalid_email_format)
            return
        }
        binding.errorText.text = null
        UIUtil.hideKeyboard(binding.email)
        // The stage comes from the step, and the endpoint and method from the pressed button, so
        // one manager can send the input of any step.
        EventBus.getDefault().post(SubmissionEvent(email, password, flow.stage, button.endpoint, button.method))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubmissionErrorEvent) {
        // If the view was never built, the message is dropped.
        binding?.errorText?.text = event.errorMessage
    }
}
