package com.weldatra.advodroid.userprofile

import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.userprofile.fragments.UserProfileViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Viewing another member's profile: the server's profile of that member reaches the screen, with
 * its name and groups of fields (the cards) in the server's order.
 */
@RunWith(AppTestRunner::class)
class ProfileViewLoadTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun anotherMembersProfileIsFetchedAndShown() {
        server.enqueue(MockResponse().setBody(PROFILE))
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        StateManager.setProgramMembershipStatus("active")
        val c = appComponent()
        val vm = UserProfileViewModel(c.cacheManagerProvider.get(), c.profileRepositoryProvider.get(), c.errorHandlerProvider.get())
        var shown: ProfileData? = null
        vm.getProfileLiveData().observeForever { shown = it }

        vm.loadProfile("u2", false) { throw AssertionError(it) }

        val profile = awaitMain { shown }
        assertEquals("/api/v3/programs/42/profiles/u2", server.takeRequest().path)
        assertEquals("Grace", profile.profile?.name)
        assertEquals(listOf("main_info", "contact_info"), profile.groups!!.map { it.name })
    }

    private companion object {
        const val PROFILE = """{"data":{"userId":"u2","profile":{"id":"u2","name":"Grace"},"groups":[
            {"name":"main_info","fields":[{"name":"title","type":"text","value":"Engineer"}]},
            {"name":"contact_info","fields":[{"name":"mail","type":"email","value":"g@example.com"}]}]}}"""
    }
}
