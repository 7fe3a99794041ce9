package com.weldatra.advodroid.appconfiguration.configurationtypes

/**
 * The user's role in a program, as the profile's `user_role` names it.
 */
enum class UserRoleConfigurationType(val value: String) {
    SUPERADMIN("superadmin"),
    ADMINISTRATOR("administrator"),
    PROGRAM_ADMIN("program_admin"),
    PUBLISHER("publisher"),
    CHANNEL_CONTRIBUTOR("channel_contributor"),
    ANALYST("analyst"),
    MEMBER("member"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The role named [value], ignoring case; UNKNOWN for any other value.
         */
        @JvmStatic
        fun fromValue(value: String?): UserRoleConfigurationType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN

        /**
         * Members and analysts may not change the channels of their content.
         */
        @JvmStatic
        fun isRestrictedRole(role: UserRoleConfigurationType?): Boolean =
            role == null || role == MEMBER || role == ANALYST || role == UNKNOWN
    }
}
