package com.weldatra.advodroid.events

import com.weldatra.advodroid.ApplicationConstants

/**
 * Choice made on the device session guard screen.
 */
class DeviceSessionGuardEvent(val stage: ApplicationConstants.DeviceSessionManagerStage)
