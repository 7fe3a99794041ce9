/*
 * Routes taps on feed cards, channel cards and action buttons to navigation, follow-state changes
 * and analytics. Each handler is bound to one activity, list name, source name and profile id. It
 * registers itself as a lifecycle observer so that onDestroy clears the activity and disposes the
 * CompositeDisposable. Feed taps pass from onFeedItemClick or handleFeedClick through
 * publication-state checks into openFeedItem, which displays the item, tracks the tap and may
 * enqueue a unique view report. Follow toggles update the card model at once, persist through
 * ChannelRepository on the io scheduler and enqueue a replacing FollowChannelWorker job.
 */
package com.weldatra.advodroid.ui.base.eventhandling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.activity.MainActivity;
import com.weldatra.advodroid.activityfeed.DisplayFeedItemHelper;
import com.weldatra.advodroid.activityfeed.cards.datamodels.CtaPromotedChannelCardModel;
import com.weldatra.advodroid.activityfeed.ui.ContentCardsClickHandler;
import com.weldatra.advodroid.analytics.BehaviorAnalytics;
import com.weldatra.advodroid.analytics.tracking.AssistantAnalytics;
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil;
import com.weldatra.advodroid.analytics.tracking.FeedAnalytics;
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.api.model.iaction.Action;
import com.weldatra.advodroid.assistant.IActionNavigator;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard;
import com.weldatra.advodroid.channeldetails.ChannelFeedActivity;
import com.weldatra.advodroid.datarepository.channels.ChannelRepository;
import com.weldatra.advodroid.deeplinking.DeepLinkingActivity;
import com.weldatra.advodroid.deeplinking.DeepLinkingSingleFeedItemActivity;
import com.weldatra.advodroid.deeplinking.DeeplinkHandler;
import com.weldatra.advodroid.deeplinking.router.RouteHelper;
import com.weldatra.advodroid.events.PostNotPublishedEvent;
import com.weldatra.advodroid.events.SomethingWentWrongEvent;
import com.weldatra.advodroid.explore.DiscoverActivity;
import com.weldatra.advodroid.submitcontent.SubmitContentActivity;
import com.weldatra.advodroid.submitcontent.SubmitContentType;
import com.weldatra.advodroid.util.EventQueue;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.ui.UIUtil;
import com.weldatra.advodroid.workers.useractions.ContentViewedWorker;
import com.weldatra.advodroid.workers.useractions.FollowChannelWorker;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BaseArticleCardClickHandler implements ContentCardsClickHandler, DefaultLifecycleObserver {

    /**
     * Starts as DEFAULT in the main constructor, and the copying constructor overwrites it after
     * delegation. openFeedItem reads it to decide whether to rewrite the list name.
     */
    public ApplicationConstants.ShortListType shortListType;

    /**
     * Set to null by onDestroy; handleFeedClick and handleFeedOpen return early once that has
     * happened.
     */
    public Activity activity;
    /**
     * Shared by a handler and every copy made with the copying constructor. Disposing it through
     * any one of them cancels the pending follow writes and image saves of all of them.
     */
    public final CompositeDisposable disposables;
    public final String listName;

    public final String profileId;

    /**
     * The three injected fields are filled by the inject call in the constructor. handleFeedClick
     * and handleFeedOpen use this eventQueue, while the other methods call
     * EventQueue.getInstance().
     */
    @Inject
    EventQueue eventQueue;

    @Inject
    CacheManager cacheManager;

    @Inject
    ChannelRepository channelRepository;

    /**
     * Empty completion callback for the repository write in toggleFollowWithView; failures go to
     * Timber::e instead.
     */
    public static void onFollowSuccess() {
        /* no-op*/
    }

    /**
     * Empty completion callback used by toggleFollow; it runs for both directions of the toggle.
     */
    public static void onUnfollowSuccess() {
        /* no-op*/
    }

    public final String sourceName;

    /**
     * Copies the activity, names, profile id and the same CompositeDisposable from another
     * handler, then replaces the DEFAULT short-list type set by the delegated constructor. The
     * null reference means the copy observes the activity's lifecycle only if that activity is a
     * LifecycleOwner.
     */
    public BaseArticleCardClickHandler(BaseArticleCardClickHandler databindingCardsClickHandler, ApplicationConstants.ShortListType shortListType) {
        this(databindingCardsClickHandler.getActivity(),
                databindingCardsClickHandler.getSourceName(),
                databindingCardsClickHandler.getListName(),
                databindingCardsClickHandler.getProfileId(),
                databindingCardsClickHandler.disposables,
                null
        );
        this.shortListType = shortListType;
    }

    public BaseArticleCardClickHandler(final Activity activity,
                                       final String sourceName,
                                       final String listName,
                                       final CompositeDisposable disposable,
                                       WeakReference<LifecycleOwner> baseActivityWeakReference) {
        // The profile id is read from StateManager once, at construction; the field is final, so
        // later changes there do not reach this handler.
        this(activity, sourceName, listName, StateManager.getProfileId(), disposable, baseActivityWeakReference);
    }

    public BaseArticleCardClickHandler(final Activity activity,
                                       final String sourceName,
                                       final String listName,
                                       final String profileId,
                                       final CompositeDisposable disposable,
                                       WeakReference<LifecycleOwner> baseActivityWeakReference) {

        this.activity = activity;
        this.sourceName = sourceName;
        this.listName = listName;
        this.shortListType = ApplicationConstants.ShortListType.DEFAULT;
        this.profileId = profileId;
        this.disposables = disposable;
        // Injection must come before any use of eventQueue, cacheManager or channelRepository.
        WeldaTraApplication.getInjectionComponent().inject(this);
        // A live owner from the weak reference takes priority; otherwise the activity is used if
        // it is a LifecycleOwner. With neither, onDestroy is never delivered, so this class never
        // clears activity or disposes disposables.
        if (baseActivityWeakReference != null && baseActivityWeakReference.get() != null) {
            baseActivityWeakReference.get().getLifecycle().addObserver(this);
        } else if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    public void showViewAllFeed(Context context, String listName, String position) {
        // Taps the eventTap gate refuses are dropped. The location uses the listName parameter,
        // which shadows the field, so passing "trending" tracks "home - trending".
        if (!EventQueue.getInstance().shouldFire(EventQueue.eventTap)) return;
        //View All explore feed event tracking
        BehaviorAnalytics.Builder adv_viewAllFeed = BehaviorAnalytics.builder();
        adv_viewAllFeed.put("location", "home - " + listName);
        adv_viewAllFeed.put("position", position);
        adv_viewAllFeed.put("profile_id", profileId);
        adv_viewAllFeed.build().track("ADV:ViewAllFeed:tap");

        Intent intent = new Intent(context, DiscoverActivity.class);
        context.startActivity(intent);
    }

    /**
     * The list name is only rewritten when shortListType is not DEFAULT and StringUtils.equals holds
     * for listName and the profile list name. RECENT gives "recent_activity", BOOKMARK gives
     * "bookmarks", and any other value keeps listName.
     */
    public final void openFeedItem(final String containerType, final int position, final Feed feed) {

        String listNameValue = listName;
        if (shortListType != ApplicationConstants.ShortListType.DEFAULT) {
            if (StringUtils.equals(listName, BehaviorAnalytics.getProfileListName(profileId))) {
                if (shortListType == ApplicationConstants.ShortListType.RECENT) {
                    listNameValue = "recent_activity";
                } else if (shortListType == ApplicationConstants.ShortListType.BOOKMARK) {
                    listNameValue = "bookmarks";
                } else {
                    listNameValue = listName;
                }
            }
        }
        String finalListNameValue = listNameValue;

        // The boolean returned by displayFeedItem decides everything after it: when it is false,
        // no tap is tracked and no view report is queued. It receives the rewritten name, which
        // the tracking below maps back.
        if (DisplayFeedItemHelper.displayFeedItem(
                activity,
                containerType,
                position,
                feed,
                sourceName,
                feed.getIsCurrentlyFeatured(),
                profileId,
                finalListNameValue,
                0)) {
            // Maps the rewritten name to its tracking name. For example, a BOOKMARK handler whose
            // listName equals the profile list name opens with "bookmarks" and tracks
            // "personal_profile_bookmark". "recent_activity" is tracked as the profile's
            // recent-activity name from BehaviorAnalytics, and an unchanged name is tracked as is.
            String listNameForTracking = listName;
            if (!StringUtils.equals(listNameValue, listName)) {
                if (StringUtils.equals(listNameValue, "recent_activity")) {
                    listNameForTracking = BehaviorAnalytics.getRecentActivityListName(profileId);
                } else if (StringUtils.equals(listNameValue, "bookmarks")) {
                    listNameForTracking = "personal_profile_bookmark";
                }
            }
            // The tracked featured flag comes from feed.isFeatured(), while displayFeedItem
            // received getIsCurrentlyFeatured().
            CommonTrackingUtil.trackFeedEvent(new FeedTrackEvent(listNameForTracking, "ADV:ContentCard:tap", feed.getId(), feed.getFeedItemId(), sourceName, null, String.valueOf(position), profileId, feed.isFeatured()));
            // A view report is built only for items not yet viewed whose publication state passes
            // StringUtils.equalsIgnoreCase with "published". It carries the original listName, not the rewritten
            // one.
            if (!feed.getAttributes().getIsViewed() && StringUtils.equalsIgnoreCase(feed.getAttributes().getPublicationState(), "published")) {
                OneTimeWorkRequest contentViewedWorkRequest = ContentViewedWorker.buildWorkRequest(feed.getFeedItemId())
                        .setInputData(ContentViewedWorker.buildInputData(StateManager.getProgramId(), feed.getId(),
                                String.valueOf(position), listName, profileId, sourceName)).build();
                // Unique work is keyed by the feed item id with KEEP, so a second tap while a
                // report for the same item is still pending adds no new request.
                WorkManager.getInstance(WeldaTraApplication.getInstance())
                        .enqueueUniqueWork(feed.getFeedItemId(), ExistingWorkPolicy.KEEP, contentViewedWorkRequest);
            }
        }
    }

    /**
     * Flips the card's follow state and follower count at once, before any server call, then
     * persists the new state locally and through a worker. Example: an unfollowed card with 10
     * followers becomes followed with 11 and tracks "ADV:ChannelCard:follow", and both the
     * repository and the worker receive true. channelView must be an ImageView when the card is a
     * CarouselPromotedChannelCard, because it is cast for the animation.
     */
    public void toggleFollowWithView(final View channelView, final CtaPromotedChannelCardModel channelFeedItem) {
        final boolean previousState = channelFeedItem.isFollowed();
        channelFeedItem.setFollowed(!previousState);

        FeedTrackEvent feedTrackEvent = new FeedTrackEvent(channelFeedItem.getListName(), channelFeedItem.getFeedId());
        feedTrackEvent.setPosition(channelFeedItem.getPosition());
        feedTrackEvent.setProfileId(channelFeedItem.getProfileId());
        String eventName;
        if (previousState) {
            channelFeedItem.setFollowerCount(channelFeedItem.getFollowerCount() - 1);
            eventName = "ADV:ChannelCard:unfollow";
        } else {
            channelFeedItem.setFollowerCount(channelFeedItem.getFollowerCount() + 1);
            eventName = "ADV:ChannelCard:follow";
        }
        feedTrackEvent.setEventName(eventName);
        // Only carousel cards animate, and the animation receives the already flipped state.
        if (channelFeedItem instanceof CarouselPromotedChannelCard) {
            ((CarouselPromotedChannelCard) channelFeedItem).animateFollowChange((ImageView) channelView, channelFeedItem.isFollowed());
        }

        // The repository write runs on the io scheduler and is held in disposables, so onDestroy
        // can cancel it if it has not yet run.
        disposables.add(Completable.fromAction(() -> setChannelFollowed(channelFeedItem, previousState))
                .subscribeOn(Schedulers.io()).subscribe(BaseArticleCardClickHandler::onFollowSuccess, Timber::e));

        OneTimeWorkRequest followChannelWorkRequest =
                FollowChannelWorker.buildWorkRequest(channelFeedItem.getFeedItem().getAttributes().getSubjectId())
                        .setInputData(FollowChannelWorker.buildInputData(channelFeedItem.getFeedItem().getAttributes().getSubjectId(), StateManager.getProgramId(),
                                !previousState, false, feedTrackEvent)).build();

        // Keyed by the channel's subject id with REPLACE, so rapid toggles leave only the latest
        // requested state queued for that channel.
        WorkManager.getInstance(WeldaTraApplication.getInstance())
                .enqueueUniqueWork(channelFeedItem.getFeedItem().getAttributes().getSubjectId(), ExistingWorkPolicy.REPLACE, followChannelWorkRequest);


    }

    /**
     * Same optimistic toggle, tracking and worker scheduling as toggleFollowWithView, but without
     * a view argument or the carousel animation.
     */
    public void toggleFollow(final CtaPromotedChannelCardModel channelFeedItem) {
        final boolean previousState = channelFeedItem.isFollowed();
        channelFeedItem.setFollowed(!previousState);

        FeedTrackEvent feedTrackEvent = new FeedTrackEvent(channelFeedItem.getListName(), channelFeedItem.getFeedId());
        feedTrackEvent.setPosition(channelFeedItem.getPosition());
        feedTrackEvent.setProfileId(channelFeedItem.getProfileId());
        String eventName;
        if (previousState) {
            channelFeedItem.setFollowerCount(channelFeedItem.getFollowerCount() - 1);
            eventName = "ADV:ChannelCard:unfollow";
        } else {
            channelFeedItem.setFollowerCount(channelFeedItem.getFollowerCount() + 1);
            eventName = "ADV:ChannelCard:follow";
        }
        feedTrackEvent.setEventName(eventName);
        // Both completion callbacks are empty, so the only visible trace of a repository failure
        // is the Timber log.
        disposables.add(Completable.fromAction(() -> setChannelFollowedAsync(channelFeedItem, previousState))
                .subscribeOn(Schedulers.io()).subscribe(BaseArticleCardClickHandler::onUnfollowSuccess, Timber::e));

        OneTimeWorkRequest followChannelWorkRequest =
                FollowChannelWorker.buildWorkRequest(channelFeedItem.getFeedItem().getAttributes().getSubjectId())
                        .setInputData(FollowChannelWorker.buildInputData(channelFeedItem.getFeedItem().getAttributes().getSubjectId(), StateManager.getProgramId(),
                                !previousState, false, feedTrackEvent)).build();

        WorkManager.getInstance(WeldaTraApplication.getInstance())
                .enqueueUniqueWork(channelFeedItem.getFeedItem().getAttributes().getSubjectId(), ExistingWorkPolicy.REPLACE, followChannelWorkRequest);


    }

    public Activity getActivity() {
        return activity;
    }

    public String getListName() {
        return listName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getProfileId() {
        return profileId;
    }

    /**
     * Stores the inverse of previousState for the card's subject id. setChannelFollowedAsync has
     * an identical body and differs only in which toggle calls it.
     */
    public final void setChannelFollowed(CtaPromotedChannelCardModel channelFeedItem, boolean previousState) {
        channelRepository.setFollowing(channelFeedItem.getFeedItem().getAttributes().getSubjectId(), !previousState);
    }

    /**
     * Clearing activity makes the feed-click handlers return early from now on. Disposing cancels
     * in-flight repository writes and image saves of this handler and of any copy sharing the
     * composite. A disposed CompositeDisposable also disposes at once anything added to it later.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        this.activity = null;
        disposables.dispose();
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    public final void setChannelFollowedAsync(CtaPromotedChannelCardModel channelFeedItem, boolean previousState) {
        channelRepository.setFollowing(channelFeedItem.getFeedItem().getAttributes().getSubjectId(), !previousState);
    }

    /**
     * Runs on the io scheduler from handleFeedClick. UIUtil.saveDrawableToFile is given the feed
     * item id, and the string it returns is stored on the feed attributes as the background image
     * URI before the item is opened.
     */
    public final void saveBackgroundImage(Drawable drawable, Feed feed) {
        String contentBackground = UIUtil.saveDrawableToFile(activity, drawable, feed.getFeedItemId());
        feed.getAttributes().setBackgroundImageUri(contentBackground);
    }

    /**
     * Called once the image save completes. It opens the item first, then adds
     * "ADV:WelcomeVideo:Play:tap" for welcome_video or a content-image open event for
     * content_image. Other types get only the standard tap tracking from openFeedItem.
     */
    public final void trackContentTap(String containerType, int position, Feed feed) {
        openFeedItem(containerType, position, feed);
        if (StringUtils.equals(feed.getType(), "welcome_video")) {
            BehaviorAnalytics.trackEvent("ADV:WelcomeVideo:Play:tap");
        } else if (StringUtils.equals(feed.getType(), "content_image")) {
            FeedAnalytics.Companion.trackContentImageOpen(feed, position);
        }
    }

    /**
     * Routes a tap by publication state, compared ignoring case: archived posts a not-published
     * message, draft_in_progress reopens the editor with the stored attributes, and any other
     * state opens the item if the connection check and the eventScroll gate pass. A given, visible
     * view must be an ImageView, because its drawable is saved as the background before opening.
     */
    public void handleFeedClick(View view, final Feed feed, final int position) {
        if (activity == null)
            return;

        UIUtil.hideKeyboard(activity);

        String publicationState = feed.getAttributes().getPublicationState();
        if (StringUtils.equalsIgnoreCase("archived", publicationState)) {
            EventBus.getDefault().post(new PostNotPublishedEvent(R.string.post_has_been_archived));
        } else if (StringUtils.equalsIgnoreCase("draft_in_progress", publicationState)) {
            Intent intent = new Intent(activity, SubmitContentActivity.class);
            intent.putExtra("submit_content_type", feed.getAttributes().getContentType());
            intent.putExtra("submit_content_attributes", feed.getAttributes());
            activity.startActivity(intent);
        } else {
            if (Util.checkConnection(activity, true, false)) {
                if (!eventQueue.shouldFire(EventQueue.eventScroll)) {
                    return;
                }
                // The attributes id is recorded with the cache manager before any opening path,
                // including the note path.
                cacheManager.setUserIdentifier(feed.getAttributes().getId());
                // Stays an empty string when the activity is none of the three known types;
                // MainActivity contributes its current tab.
                String containerType = "";
                if (activity instanceof MainActivity) {
                    containerType = ((MainActivity) activity).getCurrentTab();
                } else if (activity instanceof ChannelFeedActivity) {
                    containerType = "channel";
                } else if (activity instanceof DeepLinkingActivity) {
                    containerType = "DEEPLINK_VIEW";
                }

                if (feed.getAttributes().getContentType() == SubmitContentType.NOTE) {
                    // Notes should not have background image extraction
                    openFeedItem(containerType, position, feed);
                    return;
                }

                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        Drawable drawable = ((ImageView) view).getDrawable();
                        String finalContainerType = containerType;
                        // The item opens only when the save completes, through trackContentTap, so
                        // the saved URI is on the feed before display.
                        disposables.add(Completable.fromAction(() -> saveBackgroundImage(drawable, feed))
                                .subscribeOn(Schedulers.io()).subscribe(() -> trackContentTap(finalContainerType, position, feed)));
                    } else {
                        // A hidden image is not saved, and this path skips the type-specific
                        // events that trackContentTap adds.
                        openFeedItem(containerType, position, feed);
                    }

                } else {
                    openFeedItem(containerType, position, feed);
                }
            }
        }
    }

    /**
     * Same routing as handleFeedClick without a view, so no background image is saved and
     * trackContentTap's extra events never fire. The note branch and the final call open the item
     * in the same way.
     */
    public void handleFeedOpen(Feed feed, int position) {
        if (activity == null) return;

        UIUtil.hideKeyboard(activity);

        String publicationState = feed.getAttributes().getPublicationState();
        if (StringUtils.equalsIgnoreCase("archived", publicationState)) {
            EventBus.getDefault().post(new PostNotPublishedEvent(R.string.post_has_been_archived));
        } else if (StringUtils.equalsIgnoreCase("draft_in_progress", publicationState)) {
            Intent intent = new Intent(activity, SubmitContentActivity.class);
            intent.putExtra("submit_content_type", feed.getAttributes().getContentType());
            intent.putExtra("submit_content_attributes", feed.getAttributes());
            activity.startActivity(intent);
        } else {
            if (Util.checkConnection(activity, true, false)) {
                if (!eventQueue.shouldFire(EventQueue.eventScroll)) return;

                cacheManager.setUserIdentifier(feed.getAttributes().getId());
                String containerType = "";
                if (activity instanceof MainActivity) {
                    containerType = ((MainActivity) activity).getCurrentTab();
                } else if (activity instanceof ChannelFeedActivity) {
                    containerType = "channel";
                } else if (activity instanceof DeepLinkingActivity) {
                    containerType = "DEEPLINK_VIEW";
                }

                if (feed.getAttributes().getContentType() == SubmitContentType.NOTE) {
                    // Notes should not have background image extraction
                    openFeedItem(containerType, position, feed);
                    return;
                }


                openFeedItem(containerType, position, feed);
            }
        }
    }

    /**
     * content_message items that are neither archived nor draft open directly in
     * DeepLinkingSingleFeedItemActivity, skipping the connection check, the eventScroll gate and
     * openFeedItem tracking. Drafts go to handleFeedClick, which sends them to the editor, and so
     * do all other feed types. The direct-open branch needs a live activity, because the field is
     * null after onDestroy.
     */
    public void onFeedItemClick(View view, Feed feed, int position) {
        if (StringUtils.equalsIgnoreCase("content_message", feed.getType())) {
            String publicationState = feed.getAttributes().getPublicationState();
            if (StringUtils.equalsIgnoreCase("archived", publicationState)) {
                EventBus.getDefault().post(new PostNotPublishedEvent(R.string.post_has_been_archived));
            } else if (StringUtils.equalsIgnoreCase("draft_in_progress", publicationState)) {
                handleFeedClick(view, feed, position);
            } else {
                Activity activity = getActivity();
                Intent intent = DeepLinkingSingleFeedItemActivity.createIntent(activity, feed, listName);
                activity.startActivity(intent);
            }
        } else {
            handleFeedClick(view, feed, position);
        }
    }

    /**
     * Navigates with the button's action, passing the navigation title as the name only for
     * navigation actions and null otherwise. The caller's trackMap is changed in place by merging
     * in the button's tracking context before the tap is tracked with position.
     */
    public void onButtonClick(Context context, ApiButtonModel apiButtonModel, int position, Map trackMap) {
        if (apiButtonModel.getAction() != null && EventQueue.getInstance().shouldFire(EventQueue.eventScroll)) {
            Action action = apiButtonModel.getAction();
            String actionName = null;
            if (apiButtonModel.getAction().isNavigationAction()) {
                actionName = apiButtonModel.getAction().navigation.title;
            }
            IActionNavigator.navigate(context, action, actionName);
            trackMap.putAll(apiButtonModel.getTrackingContext());
            AssistantAnalytics.trackAssistantEvent(position, trackMap, "ADV:AssistantExplore:Service:tap");
        }
    }

    /**
     * Needs a non-null feed with attributes and a pass from the eventScroll gate. A feed action is
     * followed directly with an empty name; without one, a deep-link intent opens the assistant
     * route for the EXPLORE tab, given as its ordinal in string form. hubType must be non-null
     * because "channel".contentEquals dereferences it. "channel" tracks
     * "ADV:Assistant:ViewAllIntegrations:tap" and any other value tracks
     * "ADV:Assistant:ViewAllCommands:tap".
     */
    public void onFeedActionClick(Context context, Feed feed, Map trackingContext, String hubType) {
        if (feed != null && feed.getAttributes() != null
                && EventQueue.getInstance().shouldFire(EventQueue.eventScroll)) {
            if (feed.getAttributes() != null && feed.getAttributes().getAction() != null) {
                IActionNavigator.navigate(context, feed.getAttributes().getAction(), "");
            } else {
                context.startActivity(DeeplinkHandler.createIntentWithUri(context,
                        Uri.parse(RouteHelper.getAssistantRoute(String.valueOf(ApplicationConstants.AssistantTabsEnum.EXPLORE.ordinal())))));
            }

            String event = "channel".contentEquals(hubType) ? "ADV:Assistant:ViewAllIntegrations:tap"
                    : "ADV:Assistant:ViewAllCommands:tap";
            BehaviorAnalytics.builder()
                    .putAll(trackingContext)
                    .track(event);
        }
    }

    /**
     * Gated by eventTap. A subject id that fails StringUtils.isNotBlank posts SomethingWentWrongEvent
     * instead of navigating. The tracked profile id is this handler's, not the card model's.
     */
    public void openChannel(Context context, CtaPromotedChannelCardModel channelModel) {
        if (!EventQueue.getInstance().shouldFire(EventQueue.eventTap)) return;
        final String subjectId = channelModel.getFeedItem().getAttributes().getSubjectId();
        if (StringUtils.isNotBlank(subjectId)) {
            final String channelUri = RouteHelper.getChannelRoute(subjectId);
            FeedTrackEvent feedTrackEvent = new FeedTrackEvent(channelModel.getListName(), channelModel.getFeedId());
            feedTrackEvent.setProfileId(profileId);
            feedTrackEvent.setPosition(channelModel.getPosition());
            String extEvent;
            // Carousel cards report a carousel-specific event name, and all other channel cards
            // use the card event.
            if (channelModel instanceof CarouselPromotedChannelCard) {
                extEvent = "ADV:ChannelCarousel:Channel:tap";
            } else {
                extEvent = "ADV:ChannelCard:Channel:tap";
            }
            feedTrackEvent.setEventName(extEvent);
            // "home - " is passed to trackChannelEvent as a separate argument next to the event.
            CommonTrackingUtil.trackChannelEvent(feedTrackEvent, "home - ");

            // The channel opens by giving the deep-link handler's intent the channel route as its
            // data URI.
            final Intent intent = DeeplinkHandler.createIntent(context);
            intent.setData(Uri.parse(channelUri));
            context.startActivity(intent);
        } else {
            EventBus.getDefault().post(new SomethingWentWrongEvent());
        }
    }

}
