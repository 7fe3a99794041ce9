/*
 * Sends onboarding and question card events under caller-given names, with the card's title,
 * content id or location; a null argument is still put as a null property rather than left out.
 */
package com.weldatra.advodroid.analytics.tracking

import com.weldatra.advodroid.analytics.BehaviorAnalytics

/**
 * Tracking of onboarding and question cards.
 */
object OnboardingAnalytics {

    @JvmStatic
    fun trackEvent(eventName: String, title: String?) {
        BehaviorAnalytics.builder().put("title", title).track(eventName)
    }

    @JvmStatic
    fun trackEvent(cardId: String?, eventName: String, title: String?) {
        BehaviorAnalytics.builder().put("content_id", cardId).put("title", title).track(eventName)
    }

    @JvmStatic
    fun trackQuestionView(contentId: String?, eventName: String, location: String?) {
        BehaviorAnalytics.builder().put("content_id", contentId).put("location", location).track(eventName)
    }
}
