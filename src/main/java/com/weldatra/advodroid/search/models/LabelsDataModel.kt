package com.weldatra.advodroid.search.models

/**
 * A plain label to filter by.
 */
class LabelsDataModel(
    optionKey: String,
    val label: String
) : FiltersCardModel(optionKey)
