package com.weldatra.advodroid.submitcontent.handler

import android.content.Intent
import android.net.Uri
import com.weldatra.advodroid.mediaPicker.MimeType
import com.weldatra.advodroid.mediaPicker.internal.entity.SelectionSpec
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.testing.AppTestRunner
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The image post's picks: an album takes at most 10 images (only images offered), a picture of
 * 10 MB or more is refused, and switching to a single picture drops the album and keeps one.
 */
@RunWith(AppTestRunner::class)
class ImageSelectionLimitsTest {
    @get:Rule val folder = TemporaryFolder()

    private fun picture(name: String, bytes: Long = 1024): Uri {
        val file = File(folder.root, name)
        RandomAccessFile(file, "rw").use { it.setLength(bytes) }
        return Uri.fromFile(file)
    }

    @Test
    fun albumHoldsTenSmallImagesAndSingleModeOne() {
        val intent = Intent().putExtra("submit_content_type", SubmitContentType.IMAGE)
        val activity = Robolectric.buildActivity(SubmitContentActivity::class.java, intent).setup().get()
        val handler = activity.submissionHandler as ImageSubmissionHandler
        val selected = handler.getSelectedItems()

        handler.openAlbumPicker()
        assertEquals(MimeType.ofImage(), SelectionSpec.getInstance().mimeTypeSet)
        // The first pick: a 10 MB picture (refused) and 9 small ones of 11 (only 10 uris are read).
        handler.onContentUrisSelected(listOf(picture("big.jpg", 10L * 1024 * 1024)) + (1..11).map { picture("a$it.jpg") })
        assertEquals(9, selected.count())
        // A second pick of 3: the album stops at 10.
        handler.onContentUrisSelected((1..3).map { picture("b$it.jpg") })
        assertEquals(10, selected.count())

        handler.openSinglePicker()
        assertEquals(0, selected.count())
        handler.onContentUrisSelected((1..2).map { picture("c$it.jpg") })
        assertEquals(1, selected.count())
    }
}
