package com.weldatra.advodroid.explore

/**
 * The explore screen's deep link, as the deep link registry lists it.
 */
object Constants {
    const val ADVODROID_DISCOVER = "sc://discover"
}
