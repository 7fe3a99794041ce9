/*
 * Turns a SubmitContentModel into request payloads and builds the matching endpoint URLs.
 * toContentJson sends the flags as JSON booleans, while toContentFormMap and toContentJsonWithBody
 * send them as "true"/"false" strings and also copy description into "body". Both URL builders ask
 * ConfigurationReader for the publish type of the channel list. PUBLISH selects the v3
 * programs/{id}/contents endpoint, and any other type selects v2 submissions.
 */
package com.weldatra.advodroid.api.services.ApiManagers

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RetryPolicy
import com.google.gson.JsonObject
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.appconfiguration.ConfigurationReader
import com.weldatra.advodroid.appconfiguration.configurationtypes.PublishConfigurationType
import com.weldatra.advodroid.submitcontent.model.SubmitContentModel
import org.apache.commons.lang3.StringUtils

/**
 * Uses a 60000 ms initial timeout together with Volley's default retry count and backoff
 * multiplier.
 */
val DEFAULT_RETRY_POLICY: RetryPolicy =
    DefaultRetryPolicy(
        60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    )

/**
 * Title, description and publication_state are added only when StringUtils.isNotBlank passes for
 * them. The flags go out as JSON booleans here, unlike toContentJsonWithBody.
 */
fun toContentJson(model: SubmitContentModel, programId: String) : JsonObject{

    val jsonObject = JsonObject()
    jsonObject.addProperty("program", programId)

    if (StringUtils.isNotBlank(model.title)) {
        jsonObject.addProperty("title", model.title)

    }
    if (StringUtils.isNotBlank(model.description)) {
        jsonObject.addProperty("description", model.description)
    }

    // Channel ids are joined with commas, so ["a","b"] becomes "a,b".
    jsonObject.addProperty("content_channel_ids_list", StringUtils.join(model.channelIds,","))

    // These are added as real JSON booleans (true, not "true").
    jsonObject.addProperty("is_commentable", model.enableComments)
    jsonObject.addProperty("is_shareable", model.enableSharing)
    jsonObject.addProperty("is_translatable",model.enableTranslation)
    if (StringUtils.isNotBlank(model.publicationState)) {
        jsonObject.addProperty("publication_state", model.publicationState)
    }

    return jsonObject
}

/**
 * Builds a form-style map where every value is a String. Program, the channel list and the three
 * flags are always present, and the other fields are added only when non-blank.
 */
fun toContentFormMap(model: SubmitContentModel, programId: String) : Map<String, String> {

    val params = HashMap<String, String>()

    if (StringUtils.isNotBlank(model.title)) {
        // The elvis only satisfies the non-null map value type; this line runs only after the
        // StringUtils.isNotBlank check.
        params["title"] = model.title ?: ""
    }
    if (StringUtils.isNotBlank(model.description)) {
        // The description is sent twice, under "description" and under "body".
        params["description"] = model.description.orEmpty()
        params["body"] = model.description.orEmpty()
    }
    params["program"] = programId
    params["content_channel_ids_list"] = StringUtils.join(model.channelIds,",")

    // Boolean.toString gives "true" or "false".
    params["is_commentable"] = model.enableComments.toString()
    params["is_shareable"] = model.enableSharing.toString()
    params["is_translatable"] = model.enableTranslation.toString()

    if (StringUtils.isNotBlank(model.publicationState)) {
        params["publication_state"] = model.publicationState.toString()
    }
    return params
}

/**
 * Has the same fields as toContentFormMap but as a JsonObject, so the flags become JSON strings
 * rather than booleans.
 */
fun toContentJsonWithBody(model: SubmitContentModel, programId: String) : JsonObject {
    val jsonObject = JsonObject()

    if (StringUtils.isNotBlank(model.title)) {
        jsonObject.addProperty("title", model.title)
    }
    if (StringUtils.isNotBlank(model.description)) {
        jsonObject.addProperty("description", model.description)
        jsonObject.addProperty("body", model.description)
    }
    jsonObject.addProperty("program", programId)
    jsonObject.addProperty("content_channel_ids_list", StringUtils.join(model.channelIds,","))

    jsonObject.addProperty("is_commentable", model.enableComments.toString())
    jsonObject.addProperty("is_shareable", model.enableSharing.toString())
    jsonObject.addProperty("is_translatable", model.enableTranslation.toString())
    if (StringUtils.isNotBlank(model.publicationState)) {
        jsonObject.addProperty("publication_state", model.publicationState.toString())
    }
    return jsonObject
}


/**
 * Returns the current program id held by StateManager.
 */
fun getStateKey(): String {
    return StateManager.getProgramId()
}

// api v2 & v3
fun buildContentsUrl(programId: String, channelIds: List<String>, configurationReader: ConfigurationReader, serviceInfoManager: ServiceInfoManager) : String{
     // PUBLISH gives the v3 base followed by "programs/{programId}/contents", for example
     // "programs/42/contents". SUBMIT and UNKNOWN give the v2 base followed by "submissions". The
     // parts are appended with no separator after the base URL.
     val contentUrl = if(configurationReader.getPublishConfigurationType(channelIds) == PublishConfigurationType.PUBLISH){
        buildString {
            append(serviceInfoManager.getBaseUrl("v3"))
            append("programs")
            append("/")
            append(programId)
            append("/")
            append("contents")
        }
    }else{
        buildString {
            append(serviceInfoManager.getBaseUrl("v2"))
            append("submissions")
        }
    }
    return contentUrl
}


/**
 * Builds the URL for a single item. The v3 form ends with a slash ("programs/42/contents/7/"), but
 * the v2 form does not ("submissions/7"). programId only appears in the v3 form.
 */
fun buildContentUrl(programId: String , contentId: String, channelIds: List<String>, configurationReader: ConfigurationReader, serviceInfoManager: ServiceInfoManager) : String{

    return if(configurationReader.getPublishConfigurationType(channelIds) == PublishConfigurationType.PUBLISH){
        buildString {
            append(serviceInfoManager.getBaseUrl("v3"))
            append("programs")
            append("/")
            append(programId)
            append("/")
            append("contents")
            append("/")
            append(contentId)
            append("/")
        }
    }else{
        buildString {
            append(serviceInfoManager.getBaseUrl("v2"))
            append("submissions")
            append("/")
            append(contentId)
        }
    }
}
