package com.weldatra.advodroid.api.model.search

/**
 * The screens of the search filter flow.
 */
enum class FiltersStatesEnum { MAIN, SELECT, SEARCH_TO_SELECT, SELECT_DATE, SELECT_CUSTOM_DATE }
