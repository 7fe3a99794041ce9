/*
 * Extends ArticleCardModel but takes the card id and type from the inherited feed item's own id
 * and type.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels

class NoteCardModel: ArticleCardModel() {
    override fun getCardType(): String {
        return feedItem.type
    }

    override fun getCardId(): String {
        return feedItem.id
    }
}
