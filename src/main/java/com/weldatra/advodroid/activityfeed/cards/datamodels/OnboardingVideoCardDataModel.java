/*
 * Backs the onboarding welcome video card: it holds the video fields and the feed item, and sends
 * the acknowledgement as a program membership update through a background worker. Without a
 * network, it posts a NoNetworkEvent and does nothing else.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels;

import android.content.Context;

import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.analytics.BehaviorAnalytics;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.ProgramMembershipRequestResponse;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.events.NoNetworkEvent;
import com.weldatra.advodroid.model.ProgramMembership;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.network.JsonUtil;
import com.weldatra.advodroid.workers.service.UpdateProgramMembershipWorker;

import org.greenrobot.eventbus.EventBus;

public class OnboardingVideoCardDataModel extends ArticleCardModel  {

    public String videoUrl;
    public String videoTitle;
    public Feed feed;
    public String videoId;
    public ApiButtonModel button;

    public OnboardingVideoCardDataModel(){
        super();
        WeldaTraApplication.getInjectionComponent().injectOnboardingVideoCardDataModel(this);
    }

    @Override
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        // Raises a data-binding change for the title so that bound views refresh.
        notifyPropertyChanged(40);
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        notifyPropertyChanged(141);
    }

    public void acknowledgeWelcomeVideo(Context context) {
        if (!Util.isNetworkAvailable(context,false, false)) {
            EventBus.getDefault().post(new NoNetworkEvent());
            return;
        }
        // The request carries a single membership whose only field set here is the welcome-video
        // flag, and it is sent as JSON together with the program membership id from StateManager.
        ProgramMembership programMembership = new ProgramMembership();
        programMembership.setWelcomeVideoWatched(true);
        ProgramMembershipRequestResponse programMembershipRequestResponse = new ProgramMembershipRequestResponse();
        programMembershipRequestResponse.getProgramMemberships().add(programMembership);
        BehaviorAnalytics.trackEvent("ADV:WelcomeVideo:Acknowledge:tap");

        // The card id is passed for both of the first two arguments.
        UpdateProgramMembershipWorker.enqueue(
                getCardId(),
                getCardId(),
                JsonUtil.toJson(programMembershipRequestResponse),
                StateManager.getProgramMembershipId(),
                true
        );

    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public Feed getFeedItem() {
        return feed;
    }

    @Override
    public String getCardId() {
        // Reads the id from the feed set through setFeedItem, so calling this before a feed is
        // assigned throws a NullPointerException.
        return feed.getId();
    }

    @Override
    public void setFeedItem(Feed feed) {
        this.feed = feed;
    }

    @Override
    public String getCardType() {
        return null;
    }
}
