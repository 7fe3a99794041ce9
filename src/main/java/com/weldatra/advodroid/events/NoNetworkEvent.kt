package com.weldatra.advodroid.events

/**
 * Posted when an action needs the network and none is available.
 */
class NoNetworkEvent
