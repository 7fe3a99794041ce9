package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.search.IFilter
import com.weldatra.advodroid.util.getDimen

/**
 * Full-height filter panel in three stacked parts: header, scrolling filter list, and action
 * buttons. It keeps no state of its own; every action goes back through the callbacks passed in.
 */
@Composable
fun MainFilters(
    applyFilters: () -> Unit,
    clearFilters: () -> Unit,
    closeFilters: () -> Unit,
    searchFilters: List<Any>,
    filtersInterface: IFilter
) {
    // fillMaxSize gives this column a bounded height. The middle section's weight(1f) needs that
    // bound to take the leftover space, which keeps the buttons pinned at the bottom while the
    // list scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title "Filters" and "Clear All"
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.filters),
                color = Color.Black,
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold),
            )
            Text(
                text = stringResource(R.string.clear_all),
                color = Color.Black,
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
                modifier = Modifier.clickable {
                    clearFilters()
                }
            )
        }
        // List of filter, takes the remaining height and scrolls
        Column(
            modifier = Modifier
                .weight(weight = 1f, fill = true)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The gap sits inside the scrolling column, so it scrolls away with the list instead
            // of staying fixed under the header.
            Spacer(modifier = Modifier.height(16.dp))
            // Entries are typed only as Any here. How each one is drawn and changed is left to
            // FiltersScreenContent and filtersInterface.
            FiltersScreenContent(
                searchFilters,
                filtersInterface
            )
        }
        // Cancel and apply buttons, kept above the bottom navigation
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = getDimen(R.dimen.bottom_navigation_height)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The primary colour is read again on every recomposition of this section, then used
            // as the Apply button's container colour.
            val primaryColor = AssetManager.getPrimaryColor(null)

            // Cancel calls closeFilters and Apply calls applyFilters. Neither calls clearFilters,
            // which only the "Clear All" text triggers.
            OutlinedButton(
                onClick = closeFilters,
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                content = {
                    Text(
                        text = stringResource(R.string.cancel),
                        modifier = Modifier.padding(start = 0.dp, end = 0.dp)
                    )
                }
            )

            Button(
                onClick = applyFilters,
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(primaryColor)),
                content = {
                    Text(
                        text = stringResource(R.string.apply),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            end = 0.dp,
                        )
                    )
                }
            )
        }
    }
}
