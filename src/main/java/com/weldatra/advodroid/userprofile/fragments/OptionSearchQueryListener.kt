package com.weldatra.advodroid.userprofile.fragments

import androidx.appcompat.widget.SearchView
import com.weldatra.advodroid.userprofile.adapters.SearchAdapter

/**
 * Filters the options of the picker dialog as the user types in its search box.
 */
class OptionSearchQueryListener(private val adapter: SearchAdapter) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        adapter.filter.filter(query ?: "")
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        adapter.filter.filter(newText ?: "")
        return true
    }
}
