/*
 * Holds the picker's settings in one process-wide instance that every caller reaches through the
 * companion. getCleanInstance resets that same object and returns it, so a reset also changes the
 * settings seen by anyone already holding it.
 */
package com.weldatra.advodroid.mediaPicker.internal.entity

import com.weldatra.advodroid.analytics.MediaPickerAnalytics
import com.weldatra.advodroid.mediaPicker.MimeType
import com.weldatra.advodroid.mediaPicker.engine.GlideEngine
import com.weldatra.advodroid.mediaPicker.engine.ImageEngine
import com.weldatra.advodroid.mediaPicker.stickers.StickersProvider

/** The picker's settings, shared by the picker's screens; a [com.weldatra.advodroid.mediaPicker.SelectionCreator] fills it. */
class SelectionSpec private constructor() {
    var mimeTypeSet: Set<MimeType> = MimeType.allTypes()
    var mediaTypeExclusive = true
    var imagesOnly = false
    var countable = false
    var maxSelectable = 1
    var showCamera = false
    var capture = false
    var imageEngine: ImageEngine? = GlideEngine()
    var analyticsProvider: MediaPickerAnalytics? = null
    /**
     * reset leaves this alone, so it keeps the last provider given; reading it before any provider
     * was set throws.
     */
    lateinit var stickersProvider: StickersProvider

    /** One item at a time, without counters. */
    fun singleSelectionModeEnabled(): Boolean = !countable && maxSelectable == 1

    /**
     * Mirrors the field initialisers above, with a fresh GlideEngine each time; a new setting
     * needs a line in both places.
     */
    private fun reset() {
        mimeTypeSet = MimeType.allTypes()
        mediaTypeExclusive = true
        imagesOnly = false
        countable = false
        maxSelectable = 1
        showCamera = false
        capture = false
        imageEngine = GlideEngine()
        analyticsProvider = null
    }

    companion object {
        private val INSTANCE = SelectionSpec()

        @JvmStatic
        fun getInstance(): SelectionSpec = INSTANCE

        /** The shared spec back at its defaults. */
        @JvmStatic
        fun getCleanInstance(): SelectionSpec = INSTANCE.apply { reset() }
    }
}
