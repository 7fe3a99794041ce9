package com.weldatra.advodroid.userprofile

import android.view.View
import android.widget.TextView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.testing.textViews
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.openMenuRow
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

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    fun menuProfileShowsTheNameAndFieldGroups() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.endsWith("/profiles/u1")) MockResponse().setBody(PROFILE.replace("u2", "u1"))
                else MockResponse().setBody("{}")
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()
        val main = openMenuRow(R.string.profile)
        val app = RuntimeEnvironment.getApplication()

        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val name = awaitMain { screen.findViewById<TextView>(R.id.profile_name).text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals("Grace", name)
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        val shown = debug({ "texts=${textViews(list)} items=${(list.adapter as? com.weldatra.advodroid.userprofile.adapters.UserProfileAdapter)?.allItems} size=${list.width}x${list.height}" }) { textViews(list).takeIf { "Engineer" in it && "g@example.com" in it } }
        assertTrue(shown.toString(), shown.containsAll(listOf("main_info", "contact_info")))
        screen.findViewById<View>(R.id.edit_profile_button).performClick()
        assertEquals(UserProfileEditActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    private companion object {
        const val PROFILE = """{"data":{"userId":"u2","profile":{"id":"u2","name":"Grace"},"groups":[
            {"name":"main_info","fields":[{"name":"title","type":"text","value":"Engineer"}]},
            {"name":"contact_info","fields":[{"name":"mail","type":"email","value":"g@example.com"}]}]}}"""
    }
}
