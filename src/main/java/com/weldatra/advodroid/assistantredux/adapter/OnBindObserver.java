package com.weldatra.advodroid.assistantredux.adapter;

import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder;
import com.weldatra.advodroid.assistant.datamodel.AssistantItemModel;

/**
 * Told after a carousel card was bound to its item.
 */
public interface OnBindObserver {
    void onBind(DataBoundViewHolder holder, AssistantItemModel item);
}
