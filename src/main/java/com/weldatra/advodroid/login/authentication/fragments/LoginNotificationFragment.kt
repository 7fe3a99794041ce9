/*
 * Reads the step from the fragment arguments when the view is built, then fills one message and at
 * most one button from it. Pressing the button posts a navigation event to the stage the button
 * names. The activity reads the step back through getFlow, which returns null until onCreateView
 * has run.
 */
package com.weldatra.advodroid.login.authentication.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.databinding.LoginNotificationBinding
import com.weldatra.advodroid.events.FlowNavigationEvent
import com.weldatra.advodroid.fragment.BaseFragment
import com.weldatra.advodroid.login.authentication.LoginActivity
import org.greenrobot.eventbus.EventBus

/**
 * A step of the sign-in flow that only tells the user something (e.g. "check your e-mail"); its
 * button goes on to the stage it names.
 */
class LoginNotificationFragment : BaseFragment(), LoginActivity.LoginActivityDataInterface {

    private var flowData: AuthenticationFlowResponse.Flow? = null

    override fun getFlow(): AuthenticationFlowResponse.Flow? = flowData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The step arrives under "flow_data". Without it, flowData stays null and the screen shows
        // no text and no button.
        flowData = arguments?.getSerializable("flow_data") as AuthenticationFlowResponse.Flow?
        val binding: LoginNotificationBinding =
            DataBindingUtil.inflate(inflater, R.layout.login_notification_fragment, container, false)
        val button = flowData?.buttons?.firstOrNull()
        // The step's message: its info text, else its subtitle, else its title.
        binding.messageText.text = flowData?.canvasElements?.let { elements ->
            listOf("info", "subtitle", "title").firstNotNullOfOrNull { type -> elements.firstOrNull { it.type == type }?.text }
        }
        binding.primaryButton.text = button?.text
        // Only the first button is used. When the step has none, the button is hidden and its
        // listener does nothing.
        binding.primaryButton.visibility = if (button == null) View.GONE else View.VISIBLE
        binding.primaryButton.setOnClickListener {
            if (button != null) {
                // The "email_data" argument is passed on with the destination stage, and is null
                // when the arguments hold none.
                EventBus.getDefault().post(FlowNavigationEvent(button.destinationCode, arguments?.getString("email_data")))
            }
        }
        return binding.root
    }
}
