package com.weldatra.advodroid.submitcontent.channelselection

/**
 * How a post reaches a channel: channels the user owns ([YOUR]), channels that publish at once
 * ([AUTO]), channels that need approval ([APPROVAL]). [ALL] holds every channel for the flat
 * list; [NONE] is no section (headers, or nothing selected yet).
 */
enum class Section {
    NONE,
    YOUR,
    AUTO,
    APPROVAL,
    ALL;

    /** One post goes to channels of a single section: two different real sections conflict. */
    fun conflictsWith(other: Section): Boolean =
        this != other && isReal() && other.isReal()

    private fun isReal(): Boolean = this != NONE && this != ALL
}
