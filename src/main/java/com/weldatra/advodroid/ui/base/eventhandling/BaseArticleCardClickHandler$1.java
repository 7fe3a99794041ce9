/*
 * Button listener that, when the model has an action and EventQueue's eventScroll gate allows it,
 * navigates through IActionNavigator and tracks an assistant tap. Its body matches
 * BaseArticleCardClickHandler.onButtonClick.
 */
package com.weldatra.advodroid.ui.base.eventhandling;

import android.content.Context;
import android.view.View;

import com.weldatra.advodroid.analytics.tracking.AssistantAnalytics;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.iaction.Action;
import com.weldatra.advodroid.assistant.IActionNavigator;
import com.weldatra.advodroid.ui.common.ISCTLCAction;
import com.weldatra.advodroid.util.EventQueue;

import java.util.Map;

class BaseArticleCardClickHandler$1 implements ISCTLCAction<ApiButtonModel> {
    /**
     * view and trackingMap must both be set before onAction runs, because neither is null-checked.
     * The map is changed in place when the model's tracking context is merged into it.
     */
    public View view;
    public Map trackingMap;

    @Override
    public void onAction(ApiButtonModel model, int borderType) {
        if (model.getAction() != null && EventQueue.getInstance().shouldFire(EventQueue.eventScroll)) {
            final Context context = view.getContext();
            Action action = model.getAction();
            String actionName = null;
            if (model.getAction().isNavigationAction()) {
                actionName = model.getAction().navigation.title;
            }
            IActionNavigator.navigate(context, action, actionName);
            trackingMap.putAll(model.getTrackingContext());
            AssistantAnalytics.trackAssistantEvent(borderType, trackingMap, "ADV:AssistantExplore:Service:tap");
        }
    }
}
