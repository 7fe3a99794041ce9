/*
 * Defines the magnifier icon that fills an icon slot in the search input.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R

/**
 * The icon is fixed at 20dp and tinted with the grey_50 color resource. The content description is
 * a literal rather than a string resource, so it is not localized.
 */
internal val searchInputViewSearchIcon: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.size(20.dp),
        imageVector = Icons.Rounded.Search,
        contentDescription = "Search icon",
        tint = colorResource(id = R.color.grey_50)
    )
}
