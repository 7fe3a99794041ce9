package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.models.ActionLabel
import com.weldatra.advodroid.notificationcenter.models.TabItemModel
import com.weldatra.advodroid.notificationcenter.models.formatCount
import com.weldatra.advodroid.notificationcenter.models.tabItemCount

/**
 * A single tab item view
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun TabItemView(
    selected: Boolean,
    showCount: Boolean,
    showActions: Boolean,
    onClick: () -> Unit,
    title: String,
    count: Int,
    actions: List<ActionLabel> = emptyList()
) {
    // Only the title takes the selected or unselected colour. The badge text keeps grey_90 either
    // way.
    val textColor =
        if (selected) colorResource(R.color.grey_90) else colorResource(R.color.grey_60)
    Tab(
        selected = selected,
        onClick = onClick,
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = title,
                        color = textColor,
                        style = MaterialTheme.typography.bodyMedium
                            .copy(fontWeight = FontWeight.Bold)
                    )
                    // The count badge shows only when actions are on and counts are wanted. With
                    // showActions false, the tab shows just its title.
                    if (showActions && showCount) {
                        // RoundedCornerShape(50) rounds each corner by half the size, which makes
                        // a pill. The minimum 20dp width and 24dp height keep short counts from
                        // shrinking below that.
                        Text(
                            modifier = Modifier
                                .background(
                                    colorResource(R.color.grey_5),
                                    shape = RoundedCornerShape(50)
                                )
                                .defaultMinSize(minWidth = 20.dp)
                                .requiredHeightIn(min = 24.dp),
                            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                            text = formatCount(count, 9),
                            color = colorResource(R.color.grey_90),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                // This is the other branch of the same flag pair. When actions are on but counts
                // are off, the action labels show under the title instead of the badge.
                if (showActions && !showCount) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        actions.forEach {
                            // Every action is drawn enabled and highlighted, whatever the tab's
                            // selection state.
                            ActionView(
                                label = it,
                                isEnabled = true,
                                isHighlighted = true
                            )
                        }
                    }
                }

            }
        }
    )
}

@Composable
fun Tabs(
    showCount: Boolean,
    tabsList: List<TabItemModel>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    showActions: Boolean
) {
    // The context is read here so the indicator lambda can resolve its colour.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
    ) {
        TabRow(
            selectedTabIndex = selectedIndex,
            indicator = { tabPositions ->
                if (selectedIndex < tabPositions.size) {
                    TabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[selectedIndex]),
                        height = 2.dp,
                        color = Color(
                            AssetManager.p(
                                context
                            )
                        )
                    )
                }
            },
            divider = {},
            tabs = {
                tabsList.forEachIndexed { index, data ->
                    val isSelected = index == selectedIndex
                    // Each tab reports its own list index back, so onTabSelected receives
                    // positions in tabsList order.
                    TabItemView(
                        showCount = showCount,
                        selected = isSelected,
                        showActions = showActions,
                        onClick = {
                            onTabSelected(index)
                        },
                        title = data.title,
                        count = tabItemCount(data),
                        actions = data.actions
                    )
                }
            }
        )
    }
}
