/*
 * Runs the organisation code screen against a local MockWebServer whose dispatcher holds the QR
 * image response behind a latch. While the response is held, Save as image finds no image, so the
 * test checks the failure snackbar and that the sheet closed. Releasing the latch lets a second
 * sheet load the image. Snackbar texts reach the test through an EventBus subscriber, in the order
 * posted. The shared stream is then resolved to the app's cache file, and the save is checked by
 * capturing what the app writes to the MediaStore row.
 */
package com.weldatra.advodroid.qrcode

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import com.google.gson.Gson
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.events.SnackBarNotificationEvent
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.openMenuRow
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The organisation's code (menu → Share organization code → Save to phone): the sheet fetches the
 * program's QR image, shares it as an image stream other apps may read and saves it to the phone's
 * pictures. Save tapped before the image is there says so and closes the sheet.
 */
@RunWith(AppTestRunner::class)
class QrCodeShareTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun theProgramsQrImageIsSharedAndSaved() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        val imageReady = CountDownLatch(1)
        // Paths other than /qr.png get an empty object. The image response is built first and then
        // waits on the latch for up to 20 seconds on the server's thread, which keeps the app's
        // fetch pending.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path != "/qr.png") MockResponse().setBody("{}")
                else MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png.toByteArray())).also { imageReady.await(20, TimeUnit.SECONDS) }
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()
        // The program's qr_code_image_url points at this server, so the sheet's fetch reaches the
        // dispatcher above.
        appComponent().programDataCacheManagerProvider.get().setCurrentProgram(Gson().fromJson(
            """{"id":"42","slug":"acme","name":"Acme","org_slug":"acme-org","qr_code_image_url":"${server.url("/qr.png")}"}""", Program::class.java))
        val messages = mutableListOf<String>()
        EventBus.getDefault().register(object { @Subscribe fun on(e: SnackBarNotificationEvent) { messages.add(e.message.toString()) } })
        // The menu row's tap starts an intent that the shadow records, and the code screen is
        // built from that intent.
        val code = Robolectric.buildActivity(OrganizationCodeActivity::class.java, shadowOf(openMenuRow(R.string.share_org_code)).nextStartedActivity).setup().get()
        fun openSheet(): ShareQRCodeBottomSheet {
            composeNodes(code.window.decorView).withText(code.getString(R.string.save_to_phone)).tap()
            // The sheet is found by its fragment tag, which gives null until the tap has shown it.
            return awaitMain { code.supportFragmentManager.findFragmentByTag("ShareQRBottomSheet") as? ShareQRCodeBottomSheet }
        }
        fun ShareQRCodeBottomSheet.tap(text: Int) = composeNodes(requireView()).withText(code.getString(text)).tap()

        // Saved while the image is still on its way: nothing to save yet.
        val early = openSheet()
        early.tap(R.string.save_as_image)
        assertEquals(code.getString(R.string.unable_to_download_image), awaitMain { messages.firstOrNull() })
        // The early save also dismisses the sheet, so a fresh one is opened below once the image
        // is released.
        assertEquals(false, early.isAdded)
        imageReady.countDown()

        val sheet = openSheet()
        val shared = awaitMain {
            // Each try sleeps 400 ms, then taps Share. The block yields null until an ACTION_SEND
            // activity has started, which happens once the image is in.
            SystemClock.sleep(400)
            sheet.tap(R.string.share_qr_via)
            shadowOf(code).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEND }
        }
        val image = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is served through the app's file provider authority rather than as a file
        // path.
        assertEquals("content://com.weldatra.advodroid.fileprovider", "${image.scheme}://${image.authority}")
        // The provider's file: the image as fetched, saved in the app's cache.
        val file = File(code.cacheDir, "images/${image.lastPathSegment}")
        assertTrue(file.length() > 0)

        // The phone's pictures take a new row; the picture is written to it.
        val picture = ByteArrayOutputStream()
        // Writes the app makes to this MediaStore Uri land in picture, so the saved bytes can be
        // compared with the shared file.
        shadowOf(code.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), picture)
        sheet.tap(R.string.save_as_image)
        // Index 1 is used because the early failure took index 0.
        assertEquals(code.getString(R.string.image_downloaded), awaitMain { messages.getOrNull(1) })
        assertArrayEquals(file.readBytes(), picture.toByteArray())
    }
}
