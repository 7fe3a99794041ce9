package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.weldatra.advodroid.activityfeed.ui.ShimmerGridItem
import com.weldatra.advodroid.activityfeed.ui.rememberShimmerBrush

/**
 * Placeholder cards shown while the first page of results of the category [categoryName] loads.
 */
@Composable
fun SearchLoadingStates(categoryName: String, modifier: Modifier = Modifier) {
    Column(modifier.testTag("searchLoading_$categoryName")) {
        repeat(2) {
            ShimmerGridItem(brush = rememberShimmerBrush())
        }
    }
}
