package com.weldatra.advodroid.appconfiguration.configurationtypes

/**
 * What a user may do with content: publish directly, submit for review, and the reader actions
 * a program can turn on. The lowercase name is the value the profile's settings list.
 */
enum class PublishConfigurationType {
    PUBLISH, SUBMIT, COMMENT, SHARE, TRANSLATE, UNKNOWN
}
