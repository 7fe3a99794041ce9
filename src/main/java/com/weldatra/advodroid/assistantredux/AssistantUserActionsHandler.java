/*
 * Handles taps on assistant cards: it returns a chosen command to the calling activity, opens or
 * runs button actions, opens resources, and opens services through deeplinks. The constructor
 * fills the injected fields from the application's component before storing the activity, so every
 * handler can use eventQueue. returnCommandResult, openResource and openService run only when
 * eventQueue allows a tap event, while openButtonAction and runButtonAction always run. Each
 * handler records analytics for what it opened.
 */
package com.weldatra.advodroid.assistantredux;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.activityfeed.DisplayFeedItemHelper;
import com.weldatra.advodroid.analytics.tracking.AssistantAnalytics;
import com.weldatra.advodroid.api.model.iaction.Action;
import com.weldatra.advodroid.assistant.IActionNavigator;
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel;
import com.weldatra.advodroid.assistantredux.models.ResourcesCardItemModel;
import com.weldatra.advodroid.assistantredux.models.ServicesCardItemModel;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.deeplinking.DeepLinkingSingleFeedItemActivity;
import com.weldatra.advodroid.deeplinking.DeeplinkHandler;
import com.weldatra.advodroid.util.EventQueue;
import com.weldatra.advodroid.util.network.JsonUtil;
import com.weldatra.advodroid.util.network.WebUtils;
import com.weldatra.advodroid.workers.useractions.ContentViewedWorker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class AssistantUserActionsHandler {

    @Inject CacheManager cacheManager;
    @Inject EventQueue eventQueue;

    public interface ContentAction {

    }

    public Activity activity;
    public ContentAction contentAction;

    public String listTypeName;

    /**
     * Uses no ContentAction and the COMMON list name.
     */
    public AssistantUserActionsHandler(Activity activity) {
        this(activity, null, ApplicationConstants.AssistantListType.COMMON.name());
    }

    public AssistantUserActionsHandler(Activity activity, ContentAction contentAction, String listTypeName) {
        // Runs first, so eventQueue and cacheManager are set before any handler can be called.
        WeldaTraApplication.getInjectionComponent().injectAssistantUserActionsHandler(this);

        this.activity = activity;
        this.contentAction = contentAction;
        this.listTypeName = listTypeName;
    }

    public void returnCommandResult(ButtonItemModel button) {
        if(eventQueue.shouldFire(EventQueue.eventTap)) {
            // The null checks sit inside the tap gate, so a null button leaves without analytics
            // or a result.
            if (button == null || button.apiModel == null) return;

            AssistantAnalytics.trackCommandTap(button.apiModel, button.index, "ADV:AssistantSearch:AllCommands:Item:tap");
            AssistantAnalytics.trackButtonActionRun(button);

            // The caller receives RESULT_OK with the button's API model as JSON under
            // "service_command". Finishing the activity delivers that result.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("service_command", JsonUtil.toJson(button.apiModel)));
            activity.finish();
        }
    }

    public void openButtonAction(ButtonItemModel button) {
                // Needs a button, its API model and its action. If any is missing it returns
                // silently, with no navigation and no analytics.
                if (button == null || button.apiModel == null || button.apiModel.getAction() == null) {
            return;
        }
        String actionText = button.apiModel.getButtonText();
        Action buttonAction = button.apiModel.getAction();
        IActionNavigator.navigate(activity, buttonAction, actionText);

        AssistantAnalytics.trackButtonActionOpen(button);
    }

    public void openResource(ResourcesCardItemModel model) {
        if(eventQueue.shouldFire(EventQueue.eventTap)) {
            if (model == null || model.feed == null) return;

            // Marks the item viewed only if it is not yet viewed and its publication state equals
            // "published", ignoring case.
            if (!model.feed.getAttributes().getIsViewed() && StringUtils.equalsIgnoreCase(model.feed.getAttributes().getPublicationState(), "published")) {
                // The work is unique per feed item id with KEEP, so while a request for that item
                // is pending or running, further taps enqueue nothing.
                OneTimeWorkRequest workRequest = ContentViewedWorker.buildWorkRequest(model.feed.getFeedItemId())
                        .setInputData(ContentViewedWorker.buildInputData(StateManager.getProgramId(),
                                model.feed.getId(),
                                String.valueOf(model.position),
                                "resources",
                                StateManager.getProfileId(),
                                null))
                        .build();
                WorkManager.getInstance(WeldaTraApplication.getInstance())
                        .enqueueUniqueWork(model.feed.getFeedItemId(), ExistingWorkPolicy.KEEP, workRequest);
            }
            // A "content_message" type, in any case, opens the single-item deeplink screen. Every
            // other type goes through DisplayFeedItemHelper with fixed arguments, and the flag
            // passed there is true when the link URL is empty.
            if (StringUtils.equalsIgnoreCase("content_message", model.feed.getType())) {
                activity.startActivity(DeepLinkingSingleFeedItemActivity.createIntent(
                        activity, model.feed, "resources"));
            } else {
                DisplayFeedItemHelper.displayFeedItem(
                        activity,
                        "DEEPLINK_VIEW",
                        0,
                        model.feed,
                        "",
                        false,
                        StateManager.getProfileId(),
                        "resources",
                        StringUtils.isEmpty(model.feed.getLinkUrl()),
                        0
                );
            }
            AssistantAnalytics.trackResourceTap(model);
        }
    }

    /**
     * Unlike openButtonAction, this sets the action context to "assistant" on the shared action
     * object before navigating. It is not gated by the event queue and records a run rather than
     * an open.
     */
    public void runButtonAction(ButtonItemModel button) {
        if (button == null || button.apiModel == null || button.apiModel.getAction() == null) {
            return;
        }
        String buttonText = button.apiModel.getButtonText();
        Action buttonAction = button.apiModel.getAction();
        buttonAction.setActionContext("assistant");

        IActionNavigator.navigate(activity, buttonAction, buttonText);

        AssistantAnalytics.trackButtonActionRun(button);
    }

    public void openService(ServicesCardItemModel model, String title) {
        if(eventQueue.shouldFire(EventQueue.eventTap)) {
            // model is used without a null check, so callers must pass one. An empty deeplink ends
            // the tap with no analytics.
            if (StringUtils.isEmpty(model.deeplink)) return;

            if (StringUtils.isNotEmpty(model.title)) {
                Map<String, String> urlParams = new HashMap<>();
                urlParams.put("title", model.title);

                // The extended link is written back into model.deeplink, so a later tap on the
                // same model starts from the already-extended link.
                model.deeplink = WebUtils.appendQueryParams(model.deeplink, urlParams);
            }

            // The title argument goes only to analytics, while the query parameter comes from
            // model.title.
            AssistantAnalytics.trackServiceTap(model, title);

            activity.startActivity(DeeplinkHandler.createIntentWithUri(
                    activity, Uri.parse(model.deeplink))
            );
        }
    }

}
