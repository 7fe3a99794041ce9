package com.weldatra.advodroid.userprofile.cards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The header of a short-list section: its icon, its title and whether a "see all" link is shown.
 */
data class ShortListCardTitleDataModel(
    @DrawableRes val iconResId: Int,
    @StringRes val titleResId: Int,
    val showSeeAll: Boolean
)
