package com.weldatra.advodroid.events

/**
 * A permission was denied: the snackbar offers to open the app settings.
 */
class SnackBarProgramSettingsEvent
