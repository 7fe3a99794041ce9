package com.weldatra.advodroid.userprofile.viewFactory

/**
 * Profile fields the app reads or fills by name.
 */
enum class ProfileFields(val key: String) {
    FIRST_NAME("first_name"),
    LAST_NAME("last_name"),
    BIRTHDATE("birthdate");

    val value: String get() = key
}
