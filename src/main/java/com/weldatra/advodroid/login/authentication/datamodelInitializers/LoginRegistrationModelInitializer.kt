package com.weldatra.advodroid.login.authentication.datamodelInitializers

import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel

/**
 * Builds the models of the input screens from a step of the flow.
 */
object LoginRegistrationModelInitializer {

    /**
     * The step's stage is the lookup mode ("multitenant_landing" looks up by e-mail,
     * "org_lookup" by organisation code); its first two buttons and first input are used, and its
     * canvas texts fill the title, description, header and footer.
     */
    @JvmStatic
    fun createMultitenantModel(flow: AuthenticationFlowResponse.Flow?): MultitenantLoginRegistrationDataModel {
        val model = MultitenantLoginRegistrationDataModel()
        if (flow == null) return model
        model.lookupMode = flow.stage
        model.input = flow.inputs?.firstOrNull()
        model.primaryButton = flow.buttons?.getOrNull(0)
        model.secondaryButton = flow.buttons?.getOrNull(1)
        flow.canvasElements?.forEach { element ->
            when (element.type) {
                "title" -> model.title = element.text
                "subtitle" -> model.description = element.text
                "header" -> model.headerText = element.text
                "footer" -> model.footerText = element.text
                "info" -> model.infoMessage = element.text
            }
        }
        return model
    }
}
