package com.weldatra.advodroid.login.authentication.viewcontroller

import android.view.View
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel

/**
 * Decides which screen shows each step of a server-driven sign-in flow:
 * organisation lookup steps use the multitenant screen, steps asking for input use the
 * registration screen, the "sso" step the single sign-on screen, and steps without input are
 * notifications (e.g. "check your e-mail").
 */
class LoginViewController(private val flowManager: FlowManager) {

    companion object {
        /** Stage of the first step of an e-mail sign-in flow. */
        const val DEFAULT_STAGE = "login"

        /** First step of the multitenant flow: look up one's organisation by e-mail. */
        const val DEFAULT_CODE = "multitenant_landing"

        /** Step shown first when the sign-in is completed from a link. */
        const val INITIAL_FLOW = "initial"

        const val SCREEN_MULTITENANT = "multitenant"
        const val SCREEN_REGISTRATION = "registration"
        const val SCREEN_NOTIFICATION = "notification"
        const val SCREEN_SSO = "sso"

        private val LOOKUP_STAGES = setOf("multitenant_landing", "org_lookup")
    }

    /**
     * The step for a code; a default code that names no step gives the flow's first step.
     */
    fun getFlow(code: String?): AuthenticationFlowResponse.Flow? {
        val flow = flowManager.getFlow(code)
        if (flow == null && (code == DEFAULT_STAGE || code == DEFAULT_CODE || code == INITIAL_FLOW)) {
            return flowManager.getFirstFlow()
        }
        return flow
    }

    /**
     * The screen for a code, or null when the flow has no such step.
     */
    fun getFragmentKey(code: String?): String? {
        val flow = getFlow(code) ?: return null
        return when {
            LOOKUP_STAGES.contains(flow.stage) -> SCREEN_MULTITENANT
            flow.stage == SCREEN_SSO -> SCREEN_SSO
            !flow.inputs.isNullOrEmpty() -> SCREEN_REGISTRATION
            else -> SCREEN_NOTIFICATION
        }
    }

    fun getStartFragmentKey(): String? = getFragmentKey(DEFAULT_STAGE)

    /**
     * The stage to open for a stage name; an unknown one opens the multitenant landing.
     */
    fun getCodeForStage(stage: String?): String =
        flowManager.getFlow(stage)?.stage ?: DEFAULT_CODE

    /**
     * The subtitle of the first step, or "".
     */
    fun getSubtitle(): String = canvasText(getFlow(DEFAULT_STAGE), "subtitle") ?: ""

    /**
     * The footer shows on input screens and hides on notifications.
     */
    fun getViewVisibility(stage: String?): Int =
        if (getFragmentKey(stage) == SCREEN_NOTIFICATION) View.GONE else View.VISIBLE

    /**
     * Fills the model with the texts of a step.
     */
    fun populateModel(
        model: LoginViewDataModel?,
        flow: AuthenticationFlowResponse.Flow?,
        stepIndex: Int
    ): LoginViewDataModel {
        val result = model ?: LoginViewDataModel()
        result.stepIndex = stepIndex
        canvasText(flow, "title")?.let { result.mainText = it }
        canvasText(flow, "subtitle")?.let { result.subText = it }
        return result
    }

    private fun canvasText(flow: AuthenticationFlowResponse.Flow?, type: String): String? =
        flow?.canvasElements?.firstOrNull { it.type == type }?.text
}
