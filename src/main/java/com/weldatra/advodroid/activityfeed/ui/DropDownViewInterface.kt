package com.weldatra.advodroid.activityfeed.ui

/**
 * Contract for a dropdown question view: its options, the selected position and the selection.
 * Feed question cards name the options "options" and the selection "position"; onboarding
 * questions name them "choices" and "selected position". Each pair hands on to the other, so a
 * model implements one name of each pair.
 */
interface DropDownViewInterface {
    val position: Int

    fun getOptions(): Array<String>? = getChoices()

    fun getChoices(): Array<String>? = getOptions()

    fun setPosition(position: Int) {
        setSelectedPosition(position)
    }

    fun setSelectedPosition(selectedPosition: Int) {
        setPosition(selectedPosition)
    }

    /** A locked question shows its answer but takes no new choice. */
    fun isLocked(): Boolean = false

    fun onOptionSelected(index: Int) {
        setPosition(index)
    }
}
