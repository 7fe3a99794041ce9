package com.weldatra.advodroid.videoplayer.exoplayer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder
import com.weldatra.advodroid.R

/**
 * The player's track picker: lists the video, audio and text tracks the track selector has mapped
 * and, on OK, makes the picked tracks the selector's overrides for their track types.
 */
class TrackSelectionDialog : DialogFragment() {

    private var trackSelector: DefaultTrackSelector? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val selector = trackSelector
        val mappedTrackInfo = selector?.currentMappedTrackInfo
        // Recreated after a process restart the fragment has no selector: nothing to pick from.
        if (selector == null || mappedTrackInfo == null) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        // The selector's mapped track groups of the supported types, none marked selected: the
        // current choice shows through the selector's overrides below.
        val groups = (0 until mappedTrackInfo.rendererCount)
            .filter { isSupportedTrackType(mappedTrackInfo.getRendererType(it)) }
            .flatMap { renderer ->
                val trackGroups = mappedTrackInfo.getTrackGroups(renderer)
                (0 until trackGroups.length).map { index ->
                    val trackGroup = trackGroups.get(index)
                    Tracks.Group(
                        trackGroup,
                        mappedTrackInfo.getAdaptiveSupport(renderer, index, false) != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED,
                        IntArray(trackGroup.length) { mappedTrackInfo.getTrackSupport(renderer, index, it) },
                        BooleanArray(trackGroup.length)
                    )
                }
            }
        return TrackSelectionDialogBuilder(requireContext(), getString(R.string.track_selection_title), groups) { _, overrides ->
            val builder = selector.buildUponParameters()
            SUPPORTED_TRACK_TYPES.forEach { builder.clearOverridesOfType(it) }
            overrides.values.forEach { builder.addOverride(it) }
            selector.setParameters(builder)
        }
            .setAllowMultipleOverrides(true)
            .setShowDisableOption(false)
            .setOverrides(selector.parameters.overrides)
            .build()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    companion object {
        private val SUPPORTED_TRACK_TYPES = listOf(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT)

        private fun isSupportedTrackType(trackType: Int) = trackType in SUPPORTED_TRACK_TYPES

        /** True when the selector has mapped at least one video, audio or text track group. */
        @JvmStatic
        fun hasSelectableTracks(trackSelector: DefaultTrackSelector?): Boolean {
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return false
            return (0 until mappedTrackInfo.rendererCount).any {
                isSupportedTrackType(mappedTrackInfo.getRendererType(it)) && mappedTrackInfo.getTrackGroups(it).length > 0
            }
        }

        @JvmStatic
        fun create(
            trackSelector: DefaultTrackSelector?,
            onDismissListener: DialogInterface.OnDismissListener
        ): TrackSelectionDialog = TrackSelectionDialog().apply {
            this.trackSelector = trackSelector
            this.onDismissListener = onDismissListener
        }
    }
}
