package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage

/**
 * A post's image across the card's width, with the spinner while it loads; a tap opens the post.
 */
@Composable
fun ImageContainer(image: String?, sourceImageAlt: String?, onClick: () -> Unit) {
    SubcomposeAsyncImage(
        model = image,
        contentDescription = sourceImageAlt,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        contentScale = ContentScale.FillWidth,
        loading = ImageContainerComposables.loadingPlaceholder
    )
}
