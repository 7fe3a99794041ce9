package com.weldatra.advodroid.userprofile

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.testing.textViews
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.lines
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.openMenuRow
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.line
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.withText
import com.weldatra.advodroid.userprofile.fragments.NewEditUserProfileFragment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import okio.Buffer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Editing one's profile, from Menu → Profile and the profile's edit action: fields show one under
 * another at full width, under their labels with their formatted values; the member's photo shows
 * and a tap on it offers a new picture; a select field's picker lists its options and a tap
 * chooses one; typed, switched and chosen fields, saved from the menu, go to the profile's action
 * endpoint for the program; a save that gets no answer offers a retry, which sends them again.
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
        "groups":[{"name":"work","label":"Work","fields":[{"name":"title","label":"Title","type":"text","value":"$title"},
        {"name":"team","label":"Team","type":"text","value":"Core"}]},{"name":"details","label":"Details","fields":[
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
            when (r.path!!.substringBefore('?')) {
                "/avatar.png" -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png.toByteArray()))
                // The first save gets no answer: it times out.
                "/api/v3/programs/42/profiles/u1" -> if (r.method == "PUT" && saves.getAndIncrement() == 0) MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
                    else MockResponse().setBody(profile(if (r.method == "PUT") "CTO" else "Engineer"))
                "/api/v3/programs/42/profiles/u1/organization", "/api/v2/profiles/u1/contents/submitted", "/api/v2/profiles/u1/contents/following" ->
                    MockResponse().setBody("""{"data":[]}""")
                else -> null
            }
        }
        // Launcher → Menu → Profile → its edit action.
        mainIntent()
        val own = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(openMenuRow(R.string.profile)).nextStartedActivity).setup().get()
        awaitMain { own.findViewById<View>(R.id.edit_profile_button).takeIf { it.isShown } }.tapOnScreen()
        val edit = startedActivities().single { it.component?.className == UserProfileEditActivity::class.java.name }
        val editor = Robolectric.buildActivity(UserProfileEditActivity::class.java, edit).setup().get()
        val form = editor.supportFragmentManager.fragments.filterIsInstance<NewEditUserProfileFragment>().single()
        val shown = awaitMain { textViews(form.requireView()).takeIf { "Remote worker" in it } }
        assertTrue(shown.toString(), shown.containsAll(listOf("Work", "Details", "Start date", "Jan 15, 2020")))
        assertTrue(shown.toString(), shown.none { it in listOf("work", "details", "start", "remote", "2020-01-15") })
        // The fields, one under another, each the window's full width.
        val groups = form.mViewBinder.groupsContainer
        val rows = groups.children().flatMap { g -> ((g as ViewGroup).children().last() as? LinearLayout ?: g).children() }
        assertEquals(listOf("Title", "Team", "Start date", "Remote worker", "Office"), rows.map { textViews(it).first() })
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

        // The new title and team are typed into their fields and saved from the menu.
        for ((row, typed) in listOf(rows[0] to "CTO", rows[1] to "Platform")) {
            val field = row.all().filterIsInstance<EditText>().single()
            field.tapOnScreen()
            field.setText(typed)
        }
        shadowOf(editor).clickMenuItem(R.id.action_save)
        // No answer: the changes stay, and the snackbar's Retry, once it shows, sends them again.
        val retry = debug({ "requests=${requests.lines()}" }) {
            runCatching { composeNodes(editor.window.decorView).withText("Retry") }.getOrNull()?.takeIf { it.boundsInWindow.width > 0 && it.boundsInWindow.height > 0 }
        }
        assertEquals(listOf("PUT /api/v3/programs/42/profiles/u1?program=42"), requests.lines().filter { it.startsWith("PUT") })
        editor.window.decorView.tapOnScreen(retry)

        val put = awaitMain { synchronized(requests) { requests.filter { it.method == "PUT" }.takeIf { it.size == 2 } } }
        assertEquals("PUT /api/v3/programs/42/profiles/u1?program=42", put[1].line)
        assertEquals("""{"user":{"title":"CTO","team":"Platform","remote":"true","office":"par"}}""", put[1].body.clone().readUtf8())
    }

    private fun View.children(): List<View> = (this as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty()

    private fun View.all(): List<View> = listOf(this) + children().flatMap { it.all() }
}
