package com.weldatra.advodroid.search.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * One option of a searchable filter as its list shows it. [optionKey] is what the filter's
 * selected options hold; [selectedState] mirrors whether it is among them.
 */
abstract class FiltersCardModel(
    val optionKey: String,
    val selectedState: MutableState<Boolean> = mutableStateOf(false)
)
