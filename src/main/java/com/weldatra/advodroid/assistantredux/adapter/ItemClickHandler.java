package com.weldatra.advodroid.assistantredux.adapter;

import com.weldatra.advodroid.api.model.assistant.AssistantResultModel;

/**
 * Bound into a carousel card's layout; the card calls it with its result when tapped.
 */
public interface ItemClickHandler {
    void onItemClick(AssistantResultModel result);
}
