package com.weldatra.advodroid.userprofile.viewFactory

/**
 * The field types of a profile group, as the profile payload names them; each picks the view the
 * factories build for the field.
 */
enum class ViewsType(val value: String) {
    TEXT("text"),
    TEXT_AREA("textarea"),
    TELEPHONE("telephone"),
    EMAIL("email"),
    DATE("date"),
    SELECT("select"),
    SWITCHER("switcher"),
    PRONOUNS("pronouns")
}
