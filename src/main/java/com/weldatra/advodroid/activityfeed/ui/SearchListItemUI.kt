/*
 * Holds the display data for one row of a grouped search card.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.annotation.ColorRes
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.model.iaction.Action

/**
 * backgroundColor is a colour resource id, which defaults to article_card_overlay.
 */
data class SearchListItemUI(
    val title: String,
    val subTitle: String?,
    val avatar: AvatarInfo?,
    val imageUrl: String?,
    @ColorRes val backgroundColor: Int = R.color.article_card_overlay,
    val action: Action?,
)
