package com.weldatra.advodroid.userprofile

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.testing.textViews
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.line
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.userprofile.fragments.NewEditUserProfileFragment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import okio.Buffer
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
 * Editing one's profile, in the editor the profile's edit action opens: fields show one under
 * another at full width, under their labels with their formatted values; the member's photo shows
 * and a tap on it offers a new picture; a select field's picker lists its options and a tap
 * chooses one; the changed fields, a switched and a chosen one too, go to the profile's action
 * endpoint for the program; after a refused save they are kept, and saving again sends them.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ProfileEditSaveTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()
    private val saves = AtomicInteger()

    // The photo's address names the local server by its IP address (the app loads photos from web addresses only).
    private fun profile(title: String) = """{"data":{"userId":"u1","profile":{"id":"u1","name":"Ada",
        "avatarInfo":{"url":"http://127.0.0.1:${server.port}/avatar.png"}},
        "action":{"method":"PUT","endpoint":"${server.url("/api/v3/programs/42/profiles/u1")}"},
        "groups":[{"name":"main_info","fields":[{"name":"title","type":"text","value":"$title"},
        {"name":"team","type":"text","value":"Core"}]},{"name":"details","label":"Details","fields":[
        {"name":"start","label":"Start date","type":"date","value":"2020-01-15","displayValue":"Jan 15, 2020"},
        {"name":"remote","label":"Remote worker","type":"switcher","value":"false"},
        {"name":"office","label":"Office","type":"select","value":"ber",
        "options":[{"value":"ber","description":"Berlin"},{"value":"par","description":"Paris"}]}]}]}}"""

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun changedFieldsAreSentForTheProgram() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.signIn(requests) { r ->
            when {
                r.path == "/avatar.png" -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png.toByteArray()))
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
        // The fields, the main ones first, one under another, each the window's full width.
        val groups = form.mViewBinder.groupsContainer
        val rows = groups.children().flatMap { g -> ((g as ViewGroup).children().last() as? LinearLayout ?: g).children() }
        assertEquals(listOf("Engineer", "Core", "Start date", "Remote worker", "Office"), rows.map { textViews(it).first() })
        val placed = rows.map { it.onScreen() }
        assertTrue(placed.toString(), placed.all { it.left == 0 && it.width() == groups.rootView.width })
        assertTrue(placed.toString(), placed.zipWithNext().all { (above, below) -> below.top >= above.bottom })

        val switch = awaitMain { form.requireView().all().filterIsInstance<SwitchCompat>().singleOrNull()?.takeIf { it.width > 0 && it.height > 0 } }
        assertFalse(switch.isChecked)
        switch.tapOnScreen()

        // The member's photo, at its size; a finger on it offers a new picture.
        val avatar = form.mViewBinder.userAvatar
        awaitMain { avatar.drawable as? BitmapDrawable }
        assertTrue(synchronized(requests) { requests.any { it.line == "GET /avatar.png" } })
        assertEquals(288, avatar.onScreen().width())
        avatar.tapOnScreen()
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // The office's picker lists its options (a blank one first, the field being optional); Paris is chosen.
        val office = rows[4].all().filterIsInstance<EditText>().single()
        office.tapOnScreen()
        val picker = ShadowDialog.getLatestDialog()!!
        val list = picker.findViewById<RecyclerView>(R.id.alert_list_search)!!
        val options = awaitMain { list.children().takeIf { it.size == 3 } }
        assertEquals(listOf(listOf("", ""), listOf("ber", "Berlin"), listOf("par", "Paris")), options.map { textViews(it) })
        options[2].tapOnScreen()
        assertFalse(picker.isShowing)
        awaitMain { office.text.toString().takeIf { it == "Paris" } }

        fields[0].value = "CTO"
        fields[1].value = "Platform"
        form.validateAndSave()
        awaitMain { saves.get().takeIf { it == 1 } }
        // Refused: the changes stay, and saving again sends them.
        form.saveProfile()

        val put = awaitMain { synchronized(requests) { requests.filter { it.method == "PUT" }.takeIf { it.size == 2 } } }
        assertEquals("PUT /api/v3/programs/42/profiles/u1?program=42", put[1].line)
        assertEquals("""{"user":{"title":"CTO","team":"Platform","remote":"true","office":"par"}}""", put[1].body.clone().readUtf8())
    }

    private fun View.children(): List<View> = (this as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty()

    private fun View.all(): List<View> = listOf(this) + children().flatMap { it.all() }
}
