package com.weldatra.advodroid.userprofile

import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.userprofile.fragments.EditUserProfileViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Editing one's profile: only the changed field is sent to the endpoint of the profile's action,
 * and the server's answer is stored as the cached profile.
 */
@RunWith(AppTestRunner::class)
class ProfileEditSaveTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    private fun profile(title: String) = """{"data":{"userId":"u1","profile":{"id":"u1","name":"Ada"},
        "action":{"method":"PUT","endpoint":"${server.url("/api/v3/programs/42/profiles/u1")}"},
        "groups":[{"name":"main_info","fields":[{"name":"title","type":"text","value":"$title"},
        {"name":"team","type":"text","value":"Core"}]}]}}"""

    @Test
    fun changedFieldIsSentAndTheAnswerCached() {
        server.enqueue(MockResponse().setBody(profile("Engineer")))
        server.enqueue(MockResponse().setBody(profile("CTO")))
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        StateManager.setProfileId("u1")
        val c = appComponent()
        val profiles = c.profileRepositoryProvider.get()
        val vm = EditUserProfileViewModel(c.cacheManagerProvider.get(), c.serviceInfoManager(), profiles, c.retrofitHelperProvider.get())
        var saved = false
        vm.saveResult.observeForever { saved = it == null }

        vm.loadProfile("u1", emptySet())
        val model = awaitMain { vm.profileModel.value?.profileData }
        assertEquals("/api/v3/programs/42/profiles/u1", server.takeRequest().path)
        // The save goes where the profile's action points, not through the test's base.
        ServiceInfoManager.serverOverride = null
        model.groups!![0].fields!![0].value = "CTO"
        vm.saveUserProfile("s1", "42", vm.changedFields)

        awaitMain { saved.takeIf { it } }
        val put = server.takeRequest()
        assertEquals("PUT /api/v3/programs/42/profiles/u1?program=42", "${put.method} ${put.path}")
        assertEquals("""{"user":{"title":"CTO"}}""", put.body.readUtf8())
        // The stored profile the cache shows while the app is in the foreground.
        var stored: String? = null
        profiles.getDbLiveData("u1").observeForever { stored = it?.groups?.get(0)?.fields?.get(0)?.value }
        assertEquals("CTO", awaitMain { stored.takeIf { it != "Engineer" } })
    }
}
