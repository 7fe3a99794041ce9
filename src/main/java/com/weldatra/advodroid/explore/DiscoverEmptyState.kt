package com.weldatra.advodroid.explore

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The explore screen's state for a user who has not joined: picture, title, description and a
 * button that leads on (join or complete the registration).
 */
@Composable
fun DiscoverEmptyState(
    @DrawableRes icon: Int,
    title: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit
) {
    ComposableInfoWithActionModeView(
        iconRes = icon,
        title = title,
        subtitle = description,
        actionLabel = buttonText,
        onActionClick = onButtonClick,
        modifier = Modifier.testTag("guest_view")
    )
}
