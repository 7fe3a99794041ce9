/*
 * Shows a person's avatar as a round, cropped image loaded with Coil. ProfileAvatar resolves the
 * image data through UserUtils inside a launched effect and keeps it in remembered state. It then
 * hands that data to the image request, so the picture appears only after the effect has run.
 * profileAvatar and AvatarImage just forward to ProfileAvatar.
 */
package com.weldatra.advodroid.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.util.UserUtils

@Composable
fun ProfileAvatar(
    avatarInfo: AvatarInfo?,
    userId: String?,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Kept across recompositions and null until the effect below fills it, so the first request
    // carries no data.
    val url = remember { mutableStateOf<Any?>(null) }
    // Restarts whenever the user id, avatar url or initials change, and recomputes the data for
    // the new values.
    LaunchedEffect(userId, avatarInfo?.url, avatarInfo?.initials) {
        url.value = UserUtils.getAvatarData(context, avatarInfo, userId)
    }

    // Decodes at a size of 250 and shows default_avatar as the placeholder and on error, with the
    // loading indicator while loading and no content description. The click modifier is chained
    // after the circular clip, and only when onClick is given.
    SubcomposeAsyncImage(
        ImageRequest.Builder(context).data(url.value).size(250)
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar).build(),
        null,
        modifier.clip(CircleShape).then(
            if (onClick != null)
                Modifier.clickable(onClick = { onClick() })
            else Modifier
        ),
        loading = { ContentLoadingIndicator() },
        contentScale = ContentScale.Crop
    )
}

/**
 * The round avatar of a person: the picture of avatarInfo, else initials on its colour. name
 * (the person's name or id) tells avatars without a picture apart.
 */
@Composable
fun profileAvatar(
    avatarInfo: AvatarInfo?,
    name: String? = null,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // name is handed over as userId, so it both keys the effect and feeds the avatar data lookup.
    ProfileAvatar(avatarInfo = avatarInfo, userId = name, modifier = modifier, onClick = onClick)
}

/** The avatar of a member in a list; onProfileClick opens the member. */
@Composable
fun AvatarImage(
    avatar: AvatarInfo?,
    userId: String?,
    modifier: Modifier = Modifier,
    onProfileClick: (() -> Unit)? = null
) {
    ProfileAvatar(avatarInfo = avatar, userId = userId, modifier = modifier, onClick = onProfileClick)
}
