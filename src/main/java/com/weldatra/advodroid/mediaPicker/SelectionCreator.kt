/*
 * Configures the picker through chained calls. The constructor resets the shared SelectionSpec to
 * its defaults and then sets the offered types and exclusivity. Each setter writes one field and
 * returns this. Because the spec is one shared instance, creating a SelectionCreator wipes
 * whatever an earlier picker set.
 */
package com.weldatra.advodroid.mediaPicker

import com.weldatra.advodroid.analytics.MediaPickerAnalytics
import com.weldatra.advodroid.mediaPicker.internal.entity.SelectionSpec
import com.weldatra.advodroid.mediaPicker.stickers.StickersProvider

/** Sets up the picker's [SelectionSpec]: which media, how many, camera, stickers, analytics. */
class SelectionCreator(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean) {

    private val selectionSpec: SelectionSpec = SelectionSpec.getCleanInstance().apply {
        mimeTypeSet = mimeTypes
        this.mediaTypeExclusive = mediaTypeExclusive
    }

    fun withAnalytics(analytics: MediaPickerAnalytics): SelectionCreator = apply {
        selectionSpec.analyticsProvider = analytics
    }

    fun setMaxSelectable(maxSelectable: Int): SelectionCreator = apply {
        // Zero or a negative limit throws IllegalArgumentException before the spec is touched.
        require(maxSelectable >= 1) { "maxSelectable must be greater than or equal to one" }
        selectionSpec.maxSelectable = maxSelectable
    }

    fun setCountable(countable: Boolean): SelectionCreator = apply { selectionSpec.countable = countable }

    fun setShowCamera(showCamera: Boolean): SelectionCreator = apply { selectionSpec.showCamera = showCamera }

    fun setCapture(capture: Boolean): SelectionCreator = apply { selectionSpec.capture = capture }

    /** Images only narrows the offered types to images. */
    fun setImagesOnly(imagesOnly: Boolean): SelectionCreator = apply {
        selectionSpec.imagesOnly = imagesOnly
        // Passing false only clears the flag; it does not bring back the types given to the
        // constructor once they were narrowed.
        if (imagesOnly) selectionSpec.mimeTypeSet = MimeType.ofImage()
    }

    fun setStickersHandler(stickersProvider: StickersProvider): SelectionCreator = apply {
        selectionSpec.stickersProvider = stickersProvider
    }
}
