package com.weldatra.advodroid.userprofile

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.testing.textViews
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.line
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.userprofile.fragments.NewEditUserProfileFragment
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Editing one's profile, in the editor the profile's edit action opens: fields show under their
 * labels with their formatted values; the avatar offers a new picture; the changed fields, a
 * switched one too, go to the profile's action endpoint for the program; after a refused save they
 * are kept, and saving again sends them.
 */
@RunWith(AppTestRunner::class)
class ProfileEditSaveTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()
    private val saves = AtomicInteger()

    private fun profile(title: String) = """{"data":{"userId":"u1","profile":{"id":"u1","name":"Ada"},
        "action":{"method":"PUT","endpoint":"${server.url("/api/v3/programs/42/profiles/u1")}"},
        "groups":[{"name":"main_info","fields":[{"name":"title","type":"text","value":"$title"},
        {"name":"team","type":"text","value":"Core"}]},{"name":"details","label":"Details","fields":[
        {"name":"start","label":"Start date","type":"date","value":"2020-01-15","displayValue":"Jan 15, 2020"},
        {"name":"remote","label":"Remote worker","type":"switcher","value":"false"}]}]}}"""

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun changedFieldsAreSentForTheProgram() {
        server.signIn(requests) { r ->
            when {
                r.method == "PUT" && saves.getAndIncrement() == 0 ->
                    MockResponse().setResponseCode(503).setBody("""{"errors":[{"code":"503","message":"Busy"}]}""")
                r.path!!.startsWith("/api/v3/programs/42/profiles/u1") -> MockResponse().setBody(profile(if (r.method == "PUT") "CTO" else "Engineer"))
                else -> null
            }
        }
        val intent = UserProfileEditActivity.createIntent(RuntimeEnvironment.getApplication(), StateManager.getProfileId(), true)!!
        val editor = Robolectric.buildActivity(UserProfileEditActivity::class.java, intent).setup().get()
        val form = editor.supportFragmentManager.fragments.filterIsInstance<NewEditUserProfileFragment>().single()
        val fields = awaitMain { form.mDataModel.profileData?.groups?.get(0)?.fields }
        val shown = awaitMain { textViews(form.requireView()).takeIf { "Remote worker" in it } }
        assertTrue(shown.toString(), shown.containsAll(listOf("Details", "Start date", "Jan 15, 2020")))
        assertTrue(shown.toString(), shown.none { it in listOf("details", "start", "remote", "2020-01-15") })
        val switch = awaitMain { form.requireView().switches().singleOrNull()?.takeIf { it.width > 0 && it.height > 0 } }
        assertFalse(switch.isChecked)
        switch.performClick()

        form.mViewBinder.userAvatar.performClick()
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        fields[0].value = "CTO"
        fields[1].value = "Platform"
        form.validateAndSave()
        awaitMain { saves.get().takeIf { it == 1 } }
        // Refused: the changes stay, and saving again sends them.
        form.saveProfile()

        val put = awaitMain { synchronized(requests) { requests.filter { it.method == "PUT" }.takeIf { it.size == 2 } } }
        assertEquals("PUT /api/v3/programs/42/profiles/u1?program=42", put[1].line)
        assertEquals("""{"user":{"title":"CTO","team":"Platform","remote":"true"}}""", put[1].body.clone().readUtf8())
    }

    private fun View.switches(): List<SwitchCompat> = when (this) {
        is SwitchCompat -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).switches() }
        else -> emptyList()
    }
}
