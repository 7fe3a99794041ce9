package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.ui.common.profileAvatar
import com.weldatra.advodroid.util.getDimen

//Compose composable extracted from PeopleCard.
internal object PeopleCardAvatar {
    // PeopleCard.kt:57
    val drawAvatar: @Composable ((avatarInfo: AvatarInfo?, icon: String?, botIconSize: Int) -> Unit) =
        { avatarInfo: AvatarInfo?, icon: String?, botIconSize: Int ->
            profileAvatar(
                avatarInfo,
                null,
                modifier = Modifier.size(getDimen(R.dimen.double_padding))
            )
        }
}
