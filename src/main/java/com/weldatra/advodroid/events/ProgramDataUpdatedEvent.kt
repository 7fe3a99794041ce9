package com.weldatra.advodroid.events

/**
 * Posted after the program data has been saved; [isDataChanged] tells whether it changed.
 */
class ProgramDataUpdatedEvent(val isDataChanged: Boolean) {

    val isChanged: Boolean get() = isDataChanged
}
