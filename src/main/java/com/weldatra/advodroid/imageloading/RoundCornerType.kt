package com.weldatra.advodroid.imageloading

/**
 * Which corners of an image are rounded.
 */
enum class RoundCornerType(
    val topLeft: Boolean,
    val topRight: Boolean,
    val bottomRight: Boolean,
    val bottomLeft: Boolean,
) {
    ALL(true, true, true, true),
}
