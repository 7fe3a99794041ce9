package com.weldatra.advodroid.events

/**
 * The current program was switched; screens rebuild. [isChanged] tells whether the program differs.
 */
class SwitchProgramUpdateUIEvent @JvmOverloads constructor(val isChanged: Boolean = true) {

    fun isProgramChanged(): Boolean = isChanged
}
