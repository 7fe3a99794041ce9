package com.weldatra.advodroid.events

/**
 * A plain snackbar with [message].
 */
class SnackBarNotificationEvent(val message: String?)
