package com.weldatra.advodroid.mediaPicker

import android.app.Application
import android.net.Uri
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.mediaPicker.internal.model.SelectedItemCollection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The image submit screen takes one picture in single mode and up to ten in multi mode: the
 * selection keeps no more than the picker's limit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectionLimitTest {

    private fun images(count: Int) = (1..count).map { n ->
        Item(n.toLong(), "image/jpeg", 100L, "p$n.jpg", Uri.parse("file:///pictures/p$n.jpg"), "/pictures/p$n.jpg")
    }

    @Test
    fun singleModeKeepsOnePicture() {
        SelectionCreator(MimeType.allTypes(), false).setMaxSelectable(1).setCountable(false)
        val selection = SelectedItemCollection(null)

        selection.addAll(images(3), SelectedItemCollection.COLLECTION_IMAGE)

        assertEquals(1, selection.count())
        assertTrue(selection.isSingleSelection)
    }

    @Test
    fun multiModeKeepsTheFirstTenPictures() {
        SelectionCreator(MimeType.allTypes(), false).setMaxSelectable(10).setCountable(true)
        val selection = SelectedItemCollection(null)

        selection.addAll(images(12), SelectedItemCollection.COLLECTION_IMAGE)

        assertEquals(10, selection.count())
        assertEquals(Uri.parse("file:///pictures/p10.jpg"), selection.asList().last().contentUri)
    }
}
