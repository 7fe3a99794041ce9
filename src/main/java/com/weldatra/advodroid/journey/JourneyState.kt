/*
 * The three states of a journey: loading, failed, or loaded.
 */
package com.weldatra.advodroid.journey

enum class JourneyState {
    LOADING,
    ERROR,
    SUCCESS
}
