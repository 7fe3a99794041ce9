package com.weldatra.advodroid.events

/**
 * Asks the copy dialog handler to offer [url] for copying.
 */
class CopyDialogShowEvent(val url: String?)
