package com.weldatra.advodroid.events

import android.net.Uri

/**
 * A deep link asks to switch to another program.
 */
class SwitchProgramEvent(
    val programIdentifier: String?,
    val deeplinkUri: Uri?,
    val domain: String?,
    val programExtId: String?,
    val host: String?
)
