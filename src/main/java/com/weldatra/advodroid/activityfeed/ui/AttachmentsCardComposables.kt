/*
 * Holds Compose lambdas for an attachments card. Most are loading slots that show
 * ContentLoadingIndicator while Coil fetches an image. attachmentImage reads the current Context,
 * builds a Coil request for the icon URL and draws it with SubcomposeAsyncImage, using
 * loadingPlaceholder as its loading slot. When icon is null, empty or only whitespace, it emits
 * nothing, so the card reserves no space for it.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageScope
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.util.getDimen

//Compose composable extracted from AttachmentsCard.
internal object AttachmentsCardComposables {
    // AttachmentsCard.kt:64
    val loadingPlaceholder: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
            ContentLoadingIndicator()
        }
    // AttachmentsCard.kt:57
    val attachmentImage: @Composable ((avatarInfo: AvatarInfo?, icon: String?, botIconSize: Int) -> Unit) =
        { avatarInfo: AvatarInfo?, icon: String?, botIconSize: Int ->
            if (!icon.isNullOrBlank()) {
                // Read only inside the non-blank branch, because ImageRequest.Builder needs a
                // Context and LocalContext can only be read during composition.
                val context = LocalContext.current
                val request = ImageRequest.Builder(context)
                    .data(icon)
                    .placeholder(R.color.article_card_overlay)
                    .build()
                // The null content description makes accessibility services skip the image. Only
                // the height is fixed, so the width comes from the parent, and Crop fills those
                // bounds by trimming whatever overflows.
                SubcomposeAsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = Modifier.height(getDimen(R.dimen.documents_icon_height)),
                    loading = loadingPlaceholder,
                    contentScale = ContentScale.Crop
                )
            }
        }
    // AttachmentsCard.kt:105
    val loadingPlaceholderSecond: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
            ContentLoadingIndicator()
        }
}
