/*
 * Turns a list of feed items into short-list card data models and gives each one a display title,
 * a description and the caller's location string. Null or empty input yields an empty list, and
 * null entries are skipped.
 */
package com.weldatra.advodroid.userprofile.cards

import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.feed.Feed

import java.util.Locale

@SuppressWarnings("TooManyFunctions")
object ShortListCardDataModelInitializer {
    @JvmStatic
    fun createModels(
        followingFeed: List<Feed>?,
        shortListType: ApplicationConstants.ShortListType,
        location: String
    ): List<ShortListCardDataModel> {
        val observableArrayList = ArrayList<ShortListCardDataModel>()
        if ((followingFeed?.isNotEmpty() == true) && followingFeed != null) {
            for (feedItem in followingFeed) createModel(
                feedItem,
                shortListType,
                location
            )?.let { observableArrayList.add(it) }
        }
        return observableArrayList
    }

    private fun createModel(
        feedItem: Feed?,
        shortListType: ApplicationConstants.ShortListType?,
        location: String
    ): ShortListCardDataModel? {
        if (feedItem == null) return null
        // Bookmarks take the source name in upper case for the default locale, and other types use
        // ShortListCardModel.getFeedTitle. Either base then gets the suffix that getTitleSuffix
        // computes from it.
        val shortListCardDataModel = ShortListCardDataModel(); shortListCardDataModel.feedItem =
            feedItem
        (if (shortListType == ApplicationConstants.ShortListType.BOOKMARK) feedItem.sourceName.uppercase(Locale.getDefault()) else ShortListCardModel.getFeedTitle(
            feedItem
        )).let {
            shortListCardDataModel.setTitle(
                it + ShortListCardModel.getTitleSuffix(
                    feedItem,
                    it
                )
            )
        }
        // The description prefers a non-blank title over the description. For example, title "  "
        // with a null description gives "", which then becomes the no_description string.
        val content =
            (if (!feedItem.title.isNullOrBlank()) feedItem.title else feedItem.description)
                ?: ""
        shortListCardDataModel.setDescription(
            content.ifBlank {
                WeldaTraApplication.instance.getString(
                    R.string.no_description
                )
            }
        )
        shortListCardDataModel.location = location
        return shortListCardDataModel
    }
}
