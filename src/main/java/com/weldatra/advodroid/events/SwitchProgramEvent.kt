package com.weldatra.advodroid.events

/**
 * A deep link asks to switch to another program.
 */
class SwitchProgramEvent(
    val programIdentifier: String?,
    val deeplinkUri: String?,
    val domain: String?,
    val programExtId: String?,
    val host: String?
)
