/*
 * Builds a view event for a feed card and sends it to the tracker that matches the card type.
 * trackCardView collects the feed item's ids, the placement, the position and the title. It then
 * picks the event name, and for some cards the title or content id, from the model's runtime type.
 * trackEvent first records which feed item was shown at the placement in the visible cache
 * manager. It then routes on the event name to channel, onboarding-question or content tracking.
 * The image methods skip that path and send BehaviorAnalytics events directly.
 */
package com.weldatra.advodroid.analytics.tracking

import androidx.compose.runtime.internal.StabilityInferred
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activityfeed.cards.datamodels.CarouselCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.CtaPromotedChannelCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingQuestionsCardDataModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseQuestionCardModel
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheManager
import javax.inject.Inject

/**
 * Populate content tracking attributes
 */

@StabilityInferred(parameters = 0)
class FeedAnalytics
{
    // Filled by the inject call in the constructor; trackEvent reads it only when the event has a
    // non-blank location.
    @Inject lateinit var mCacheManager: CacheManager

    constructor()
    {
        WeldaTraApplication.getInjectionComponent().inject(this)
    }

    fun trackCardView(model: BaseCardModel, placementCode: String?, title: String?, position: Int)
    {
        // A card model without a feed item produces no event at all.
        val feedItem = model.feedItem ?: return
        var event = FeedTrackEvent()
            .setFeedItemId(feedItem.feedItemId)
            .setContentId(feedItem.getId())
            .setLocation(placementCode)
            .setPosition(position.toString())
            .setEventName("ADV:ContentCard:view")
            .setCurrentlyFeatured(feedItem.getIsCurrentlyFeatured())
            .setTitle(title)

        // Only the first matching branch applies; the event name picked here decides which tracker
        // trackEvent calls later.
        if (model is CtaPromotedChannelCardModel) {
            val promotedChannelCardModel = model as CtaPromotedChannelCardModel?
            event.setTitle(promotedChannelCardModel!!.description)
            event.setEventName("ADV:ChannelCard:view")
        } else if (model is CarouselCardModel) {
            val promotedChannelCardModel = model as CarouselCardModel?
            event.setTitle(promotedChannelCardModel!!.description)
            event.setEventName("ADV:ChannelCarousel:view")
        } else if (model is BaseQuestionCardModel) {
            // Question cards report their cardId as content id in place of the feed item's id.
            event.setEventName("ADV:ContentCard:Question:view")
            event.setContentId(model.cardId)
        } else if(model is OnboardingQuestionsCardDataModel){
            event.setEventName("ADV:ContentCard:Onboard:view")
            // Onboarding cards clear the content id, so trackQuestionView receives null for it.
            event.setContentId(null)
        } else {
            event.setEventName("ADV:ContentCard:view")
        }
        // isViewed only matters on the content-view path; channel and question views ignore it.
        trackEvent(event, feedItem.attributes.isViewed)
    }

    // A null feed still sends the event, with null content and feed item ids.
    fun trackImageDetailView(feed: Feed?, imagePosition: Int){

        BehaviorAnalytics.builder()
            .put("content_id", feed?.id)
            .put("feed_item_id", feed?.feedItemId)
            .put("position", imagePosition)
            .track("ADV:ImageContent:Detail:view")

    }

    companion object {
        fun trackContentImageOpen(feed: Feed, imagePosition: Int) {

            BehaviorAnalytics.builder()
                .put("content_id", feed.id)
                .put("feed_item_id", feed.feedItemId)
                .put("position", imagePosition)
                .track("ADV:ContentCard:multiimage:tap")

        }

    }

    fun trackEvent(event: FeedTrackEvent?, isViewed: Boolean) {
        // The event must be non-null, or the !! throws; blank or null locations skip the cache
        // update.
        if (event!!.getLocation() != null && !event.getLocation().isBlank()) {
            val manager = mCacheManager.visibleCacheManager
            manager.setFeedId(event.getLocation(), event.getFeedItemId())
        }
        val eventCode = event.getEventName()
        // Onboard and Question names both go to trackQuestionView, and ChannelCard and
        // ChannelCarousel both go to trackChannelView. Any other name, including the default
        // ContentCard view, goes to trackContentView.
        when (eventCode) {
                "ADV:ChannelCard:view" -> CommonTrackingUtil.trackChannelView(event)

                "ADV:ContentCard:Onboard:view" -> {
                    OnboardingAnalytics.trackQuestionView(
                        event.getContentId(),
                        event.getEventName(),
                        event.getLocation()
                    )
                }
                "ADV:ContentCard:Question:view" -> {
                    OnboardingAnalytics.trackQuestionView(
                        event.getContentId(),
                        event.getEventName(),
                        event.getLocation()
                    )
                }
                 "ADV:ChannelCarousel:view" -> CommonTrackingUtil.trackChannelView(event)

             else -> CommonTrackingUtil.trackContentView(event, isViewed)
         }
     }
 }
