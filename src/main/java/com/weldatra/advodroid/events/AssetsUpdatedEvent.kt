package com.weldatra.advodroid.events

/**
 * Posted when the stored assets (wallpapers, program name visibility) of a program changed.
 * [assets] is the identifier of that program.
 */
class AssetsUpdatedEvent(val assets: String?)
