/*
 * Supplies the loading slot and the icon composable for a shortcuts grouped search card.
 * ShortcutListItemContent builds a Coil request for imageUrl with the caller's Context and draws
 * it through SubcomposeAsyncImage. It plugs in loadingPlaceholder so ContentLoadingIndicator shows
 * while the image state is Loading.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageScope
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.feed.Shortcut
import com.weldatra.advodroid.util.getDimen

//Compose composable extracted from ShortcutsGroupedSearchCard.
internal object ShortcutsGroupedSearchCardComposables {
    // ShortcutsGroupedSearchCard.kt:141
    val loadingPlaceholder: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
            ContentLoadingIndicator()
        }
}

/**
 * The icon of the single shortcut card: the shortcut's image, cropped square with rounded
 * corners, with the loading indicator while it loads.
 */
@Composable
internal fun ShortcutListItemContent(context: Context, shortcut: Shortcut, imageUrl: String?) {
    // size gives width and height the same dimension, so the image is square. clip comes after
    // size, so the rounded corners cut the sized bounds, and Crop scales the image to cover that
    // square. The shortcut name serves as the accessibility description.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(context)
            .data(imageUrl)
            .placeholder(R.color.article_card_overlay)
            .build(),
        contentDescription = shortcut.name,
        modifier = Modifier
            .size(getDimen(R.dimen.documents_icon_height))
            .clip(RoundedCornerShape(getDimen(R.dimen.mini_half_padding))),
        loading = ShortcutsGroupedSearchCardComposables.loadingPlaceholder,
        contentScale = ContentScale.Crop
    )
}
