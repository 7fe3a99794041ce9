package com.weldatra.advodroid.events

/**
 * Posted when the program membership was reloaded. [isChanged] tells whether it differs from
 * before; [isRefreshRequired] forces the feed tabs to be rebuilt.
 */
class ProgramMembershipDataChanged @JvmOverloads constructor(
    val isChanged: Boolean,
    val isRefreshRequired: Boolean = isChanged
) {
    fun hasChanged(): Boolean = isChanged
}
