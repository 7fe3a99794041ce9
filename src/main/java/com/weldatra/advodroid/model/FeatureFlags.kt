package com.weldatra.advodroid.model

/**
 * The flags list of the program start-up answer holds FeatureFlag items.
 */
typealias FeatureFlags = FeatureFlag
