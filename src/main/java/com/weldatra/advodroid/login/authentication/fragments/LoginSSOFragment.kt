package com.weldatra.advodroid.login.authentication.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.databinding.LoginSSOBinding
import com.weldatra.advodroid.events.ExternalNavigationEvent
import com.weldatra.advodroid.events.PkceExternalNavigationEvent
import com.weldatra.advodroid.fragment.BaseFragment
import com.weldatra.advodroid.login.authentication.LoginActivity
import org.greenrobot.eventbus.EventBus

/**
 * The single sign-on step of the sign-in flow: its button opens the identity provider at the
 * button's endpoint, through PKCE ("SSO" config, redirect to AuthCallbackActivity), or as a plain
 * web page for an "external" button.
 */
class LoginSSOFragment : BaseFragment(), LoginActivity.LoginActivityDataInterface {

    private var flowData: AuthenticationFlowResponse.Flow? = null

    override fun getFlow(): AuthenticationFlowResponse.Flow? = flowData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        flowData = arguments?.getSerializable("flow_data") as AuthenticationFlowResponse.Flow?
        val binding: LoginSSOBinding = DataBindingUtil.inflate(inflater, R.layout.login_sso_fragment, container, false)
        val button = flowData?.buttons?.firstOrNull()
        binding.signInButton.text = button?.text
        binding.signInButton.setOnClickListener {
            val url = button?.endpoint ?: return@setOnClickListener
            EventBus.getDefault().post(if (button.type == "external") ExternalNavigationEvent(url) else PkceExternalNavigationEvent(url))
        }
        return binding.root
    }
}
