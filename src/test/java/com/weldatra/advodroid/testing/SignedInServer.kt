package com.weldatra.advodroid.testing

import com.weldatra.advodroid.StateManager
import com.google.gson.Gson
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.model.ProgramData
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * An active member (u1, "Ada") signed in to program 42 ("acme", [program] adds to its JSON) whose
 * assets are on disk. [answer] answers the screens' own requests, each kept in [requests]; the
 * start's program refresh and the member's profile are answered here, anything else with "{}".
 * The device is online, so queued work runs.
 */
internal fun MockWebServer.signIn(requests: MutableList<RecordedRequest>, program: String = "", answer: (RecordedRequest) -> MockResponse?) {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            synchronized(requests) { requests.add(request) }
            answer(request)?.let { return it }
            val path = request.path!!
            return if (path.contains("/programs/42/app_startup")) MockResponse().setBody(
                """{"program":{"id":"42","slug":"acme","name":"Acme","allow_mobile_content_submission":true,
                   "server_base_url":"${url("/")}"$program},
                   "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
            ) else if (path.startsWith("/api/v3/programs/42/profiles/u1") && !path.contains("/u1/")) MockResponse().setBody(
                """{"data":{"userId":"u1","profile":{"id":"u1","name":"Ada"},"groups":[]}}"""
            ) else MockResponse().setBody("{}")
        }
    }
    signedInOnDevice()
    StateManager.setProfileId("u1")
    // This device's push token is already known to the server: no opt-in prompt.
    StateManager.setRegisteredPushNotificationWithServer(true)
    // The device keeps the program the member signed in to, with its settings.
    val stored = ProgramData("42acme", "42", "acme", Gson().fromJson("""{"id":"42","slug":"acme","name":"Acme"$program}""", Program::class.java), true, true)
    Thread { appComponent().applicationDataBaseProvider.get().programDao().insert(stored) }.apply { start() }.join()
}

/** A request as "METHOD path". */
internal val RecordedRequest.line get() = "$method $path"
