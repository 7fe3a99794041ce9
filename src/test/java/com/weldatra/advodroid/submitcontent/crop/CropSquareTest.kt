/*
 * Builds a wide PNG in the cache, opens the crop screen on it in square mode, presses Done once a
 * cut exists, then decodes the returned file to check its shape.
 */
package com.weldatra.advodroid.submitcontent.crop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A square crop of a wide picture: once the picture has loaded (Done is enabled then), Done writes the square cut to a
 * JPEG and hands its file uri back (RESULT_OK), closing the screen.
 */
@RunWith(AppTestRunner::class)
class CropSquareTest {
    @Test
    fun doneHandsBackTheSquareCut() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val picture = File(context.cacheDir, "wide.png")
        // The pixels are blank because only the cut's shape is checked, and a width twice the
        // height keeps a square cut distinct from the whole picture.
        picture.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = CropFragmentActivity.createIntent(context, Uri.fromFile(picture), ApplicationConstants.CropType.CROP_SQUARE)
        val activity = Robolectric.buildActivity(CropFragmentActivity::class.java, intent).setup().get()

        // Done is pressed only after the crop view yields a non-null cropped image.
        awaitMain { (activity.supportFragmentManager.fragments.firstOrNull() as? CropFragment)?.cropImageView?.croppedImage }
        shadowOf(activity).clickMenuItem(R.id.crop_done_menu_item)
        awaitMain { activity.isFinishing.takeIf { it } }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result's croppedimageuri extra is read as a file Uri and decoded from its path; a
        // missing extra fails at the !!.
        val cut = BitmapFactory.decodeFile(shadowOf(activity).resultIntent.getParcelableExtra<Uri>("croppedimageuri")!!.path)
        assertEquals(cut.width, cut.height)
    }
}
