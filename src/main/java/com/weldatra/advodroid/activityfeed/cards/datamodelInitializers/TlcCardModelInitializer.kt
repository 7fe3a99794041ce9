/*
 * Builds the card data model for a feed item with button links. The item's buttons become list
 * rows, and the caller's position, location, tab id and object id are stored in the card's text
 * slots.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodelInitializers

import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.ui.common.SCTLCDataModel
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel
import com.weldatra.advodroid.ui.common.TlcCardDataModel

class TlcCardModelInitializer {

    companion object {

        fun createCardModel(
            feedItem: Feed, position: Int,
            location: String, tabId: String?, feedObjectId: String?) : TlcCardDataModel {
            val tlcDataModel =
                SCTLCDataModel(
                    R.string.tlc_list_title,
                    buildButtonItems(feedItem.attributes.buttons.filterNotNull().take(10)),
                    R.layout.view_tlc_item,
                    feedItem.attributes.action
                )

            var tlcCardDataModel = TlcCardDataModel(tlcDataModel, feedItem)
            // The numeric position is stored as text in the header slot. For example, 3 becomes
            // "3". The next three setters reuse the subtitle, footer and description slots for
            // location, tabId and feedObjectId.
            tlcCardDataModel.setHeaderText(position.toString())
            tlcCardDataModel.setSubtitle(location)
            tlcCardDataModel.setFooterText(tabId)
            tlcCardDataModel.setDescription(feedObjectId)
            return tlcCardDataModel
        }

        /**
         * Maps each button to exactly one row, keeping the input order. The row takes the button's
         * text and image URL and keeps the button itself. An empty input gives an empty list.
         */
        fun buildButtonItems(buttons: List<ApiButtonModel>): List<SCTLCItemDataModel> {
            val buttonItems = mutableListOf<SCTLCItemDataModel>()
            buttons.forEach {
                buttonItems.add(
                    SCTLCItemDataModel(
                        it.buttonText,
                        null,
                        it.buttonImageUrl,
                        it,
                        null
                    )
                )
            }
            return buttonItems
        }
    }
}
