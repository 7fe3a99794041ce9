package com.weldatra.advodroid.search.ui

import androidx.compose.runtime.State
import com.weldatra.advodroid.search.models.SearchCategory

/**
 * Where the search screen is: the category (tab) whose filters the filter menu lists.
 */
interface NavigationVM {

    val selectedCategory: State<SearchCategory?>
}
