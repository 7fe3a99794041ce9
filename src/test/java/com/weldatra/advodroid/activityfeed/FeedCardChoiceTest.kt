/*
 * Builds each Feed from JSON through item and passes eleven items to FeedModelConverter.convert.
 * The test checks the resulting cards by class simple name. The tlc item yields no card, so ten
 * cards come back for eleven items and every later index shifts down by one. A post with two
 * preview images becomes a carousel; one image, like a link, becomes an ArticleCardModel. The last
 * assertion lines up each card with isFeedItemCardModel.
 */
package com.weldatra.advodroid.activityfeed

import com.weldatra.advodroid.activityfeed.cards.datamodels.QuestionDropDownCardModel
import com.weldatra.advodroid.activityfeed.ui.isFeedItemCardModel
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.util.network.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The feed picks each item's card by the item's type (welcome video, question, promoted channel,
 * people) and a post's card by its content type; the post cards are the ones drawn as feed items.
 */
@RunWith(AppTestRunner::class)
class FeedCardChoiceTest {

    /**
     * The attributes fragment is spliced after feed_item_id with a comma, so it must hold at least
     * one JSON member; items of the same type share the id type-1.
     */
    private fun item(type: String, attributes: String) =
        JsonUtil.fromJson("""{"id":"$type-1","type":"$type","attributes":{"feed_item_id":"f-$type",$attributes}}""", Feed::class.java)

    @Test
    fun eachFeedTypeGetsItsCard() {
        val feeds = listOf(
            item("welcome_video", """"title":"Welcome","video":{"url":"https://v.example/w.mp4"}"""),
            item("question", """"question_type":"dropdown","help_text":"Pick one","choices":["Red","Blue"]"""),
            item("question", """"question_type":"text","question_text":"Why?""""),
            item("promoted_channel", """"title":"News","source_name":"HQ""""),
            item("group_people", """"title":"Team""""),
            item("tlc", """"title":"Hidden while the experiment is off""""),
            item("feed_item", """"content_type":"note""""),
            item("feed_item", """"content_type":"video","video":{"url":"https://v.example/p.mp4"}"""),
            item("feed_item", """"content_type":"image","feed_preview_image_urls":["a.jpg","b.jpg"]"""),
            item("feed_item", """"content_type":"image","feed_preview_image_urls":["a.jpg"]"""),
            item("feed_item", """"content_type":"link","link_url":"https://example.com""""),
        )

        // The other three arguments are passed as "feed", "p1" and null; the assertions check only
        // the cards.
        val cards = FeedModelConverter().convert(feeds, "feed", "p1", null)

        assertEquals(
            listOf(
                "OnboardingVideoCardDataModel", "QuestionDropDownCardModel", "QuestionTextAnswerCardModel",
                "CtaPromotedChannelCardModel", "PeopleCardModel", "NoteCardModel", "VideoCardModel",
                "CarouselArticleCardModel", "ArticleCardModel", "ArticleCardModel"
            ),
            cards.map { it.javaClass.simpleName }
        )
        // A dropdown's first option is the blank prompt, which counts as no answer.
        assertEquals(listOf("Pick one", "Red", "Blue"), (cards[1] as QuestionDropDownCardModel).options.toList())
        // The people card keeps the item's raw type string as its cardType.
        assertEquals("group_people", cards[4].cardType)
        // Worked through: index 0, the welcome video, is true; indexes 1 to 4 (two questions, the
        // channel and the people card) are false; indexes 5 to 9, the posts, are true.
        assertEquals(listOf(true, false, false, false, false, true, true, true, true, true), cards.map(::isFeedItemCardModel))
    }
}
