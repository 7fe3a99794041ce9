package com.weldatra.advodroid.assistantredux;

import com.weldatra.advodroid.assistantredux.models.BaseAssistantLandingCardModel;

/**
 * Loads a landing card's data again, e.g. when its retry view is tapped.
 */
public interface AssistantDataFetcherHelper {
    void reload(BaseAssistantLandingCardModel model);
}
