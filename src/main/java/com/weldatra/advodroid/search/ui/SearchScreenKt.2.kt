package com.weldatra.advodroid.search.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.search.SearcheHistory

/**
 * Only the "recent" and "trending" entries of searches are read, and recent is always drawn above
 * trending; any other key is ignored.
 */
@Composable
fun SearchHistoryView(
    modifier: Modifier = Modifier,
    searches: Map<String, SearcheHistory>,
    onSearch: (String) -> Unit
) {

    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // `== true` turns a missing key, a null list and an empty list into false, so the whole
        // section is skipped rather than drawn empty.
        if (searches["recent"]?.searches?.isNotEmpty() == true) {
            val recentSearches = searches["recent"]?.searches

            // Each query gets its own row. clip comes before clickable so the press ripple stays
            // inside the 8dp rounded corners, and padding comes after clickable so the padded area
            // is tappable too.
            recentSearches?.forEach { search ->
                // a row for the search query with history icon
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            // The keyboard is hidden before onSearch runs. When no controller is
                            // provided it is null and only onSearch runs.
                            keyboardController?.hide()
                            onSearch(search)
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_history),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(id = R.color.grey_40)
                    )
                    Text(
                        text = search,
                        color = Color.Black,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }

        // The "Trending" header sits inside this check, so it only appears when there is at least
        // one trending query.
        if (searches["trending"]?.searches?.isNotEmpty() == true) {
            val recentSearches = searches["trending"]?.searches

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_trending_up),
                    contentDescription = stringResource(id= R.string.trending),
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(id = R.color.grey_90)
                )

                Spacer(modifier = Modifier.size(4.dp))
                // text saying trending
                Text(
                    text = stringResource(id = R.string.trending),
                    color = Color.Black,
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium)
                )
            }

            // Tapping a trending query calls onSearch directly and leaves the keyboard as it is.
            recentSearches?.forEach { search ->
                // a box for the trending search query
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onSearch(search) }
                        .background(Color.White),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The padding is on the Text inside the clickable Box, so the tap area
                    // includes it.
                    Text(
                        text = search,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = Color.Black,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
}

/**
 * Every argument is optional and each null one is skipped. With all four null, only an empty
 * padded column is shown.
 */
@Composable
fun SearchResultsEmptyView(
    @DrawableRes iconRes: Int? = null,
    title: String? = null,
    subtitle: String? = null,
    caption: String? = null
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (iconRes != null) {
            // image centre aligned
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                )
            }

        }

        title?.let {
            // The gap is inside let, so it only appears when a title is shown. A subtitle has no
            // gap and sits right under the title.
            Spacer(modifier = Modifier.height(16.dp))
            androidx.compose.material.Text(
                text = it,
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.subtitle1,
            )
        }

        subtitle?.let {
            androidx.compose.material.Text(
                text = it,
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold),
                fontWeight = FontWeight.Bold,
            )
        }

        caption?.let {
            Spacer(modifier = Modifier.height(16.dp))
            androidx.compose.material.Text(
                text = it,
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.body2
            )
        }
    }
}
