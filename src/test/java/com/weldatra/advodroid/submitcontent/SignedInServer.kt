package com.weldatra.advodroid.submitcontent

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * An active member (u1) signed in to program 42 ("acme", [program] adds to its JSON). [answer]
 * answers the screens' own requests, each kept in [requests]; the program refresh is answered
 * here, anything else with "{}".
 */
internal fun MockWebServer.signIn(requests: MutableList<RecordedRequest>, program: String = "", answer: (RecordedRequest) -> MockResponse?) {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            synchronized(requests) { requests.add(request) }
            answer(request)?.let { return it }
            return if (request.path!!.contains("/programs/42/app_startup")) MockResponse().setBody(
                """{"program":{"id":"42","slug":"acme","name":"Acme","allow_mobile_content_submission":true,
                   "server_base_url":"${url("/")}"$program},
                   "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
            ) else MockResponse().setBody("{}")
        }
    }
    start()
    ServiceInfoManager.serverOverride = url("/").toString()
    AppStateManager.setProgramId("42")
    AppStateManager.setProgramIdSlug("42acme")
    AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"","token":"","enabled":false}}""")
    StateManager.setSessionId("session-1")
    StateManager.setProfileId("u1")
}

/** A request as "METHOD path". */
internal val RecordedRequest.line get() = "$method $path"
