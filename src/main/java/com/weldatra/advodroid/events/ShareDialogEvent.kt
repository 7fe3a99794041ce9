package com.weldatra.advodroid.events

import com.weldatra.advodroid.ApplicationConstants

/**
 * State change of the share dialog.
 */
class ShareDialogEvent(val type: ApplicationConstants.ShareDialogEventType)
