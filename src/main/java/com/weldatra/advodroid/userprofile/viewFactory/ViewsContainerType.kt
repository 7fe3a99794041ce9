package com.weldatra.advodroid.userprofile.viewFactory

/**
 * The profile groups the app treats apart: the main info on top, the contact info, and link groups.
 */
enum class ViewsContainerType(val value: String) {
    MAIN_INFO("main_info"),
    CONTACT_INFO("contact_info"),
    LINK("link")
}
