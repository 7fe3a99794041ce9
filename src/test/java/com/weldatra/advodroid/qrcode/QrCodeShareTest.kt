package com.weldatra.advodroid.qrcode

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import com.google.gson.Gson
import com.weldatra.advodroid.R
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.preferences.SCPreferencesFragmentActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Sharing the organisation's QR code: the sheet fetches the program's QR image and shares it as
 * an image stream other apps may read.
 */
@RunWith(AppTestRunner::class)
class QrCodeShareTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theProgramsQrImageIsShared() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png.toByteArray())))
        appComponent().programDataCacheManagerProvider.get().setCurrentProgram(
            Gson().fromJson("""{"id":"42","qr_code_image_url":"${server.url("/qr.png")}"}""", Program::class.java))
        val activity = Robolectric.buildActivity(SCPreferencesFragmentActivity::class.java).setup().get()
        val sheet = ShareQRCodeBottomSheet.newInstance().also { it.show(activity.supportFragmentManager, "qr") }
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The share button works once the image is ready.
        val shared = awaitMain {
            SystemClock.sleep(400)
            composeNodes(sheet.requireView()).withText(activity.getString(R.string.share_qr_via)).tap()
            shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEND }
        }
        assertEquals("/qr.png", server.takeRequest().path)
        val image = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.weldatra.advodroid.fileprovider", "${image.scheme}://${image.authority}")
        // The provider's file: the image as fetched, saved in the app's cache.
        assertTrue(File(activity.cacheDir, "images/${image.lastPathSegment}").length() > 0)
    }
}
