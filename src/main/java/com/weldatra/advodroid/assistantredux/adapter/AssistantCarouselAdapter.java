/*
 * Adapts carousel items for a RecyclerView: it picks a layout for each item type and, after each
 * base bind, passes the holder and its item to the supplied OnBindObserver, which in setupCarousel
 * is bindItemClick.
 */
package com.weldatra.advodroid.assistantredux.adapter;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.adapter.recycler.MultiTypeDataBoundAdapter;
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder;
import com.weldatra.advodroid.assistant.datamodel.AssistantItemModel;

import java.util.List;

/**
 * Class for implementing assistant carousel strips adapter.
 */
public class AssistantCarouselAdapter extends MultiTypeDataBoundAdapter<AssistantItemModel> {
    /**
     * onBindViewHolder calls this observer without a null check, so it must be set.
     */
    public OnBindObserver bindObserver;

    public AssistantCarouselAdapter(OnBindObserver bindObserver) {
        this.bindObserver = bindObserver;
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<androidx.databinding.ViewDataBinding> holder, int position, List<Object> payloads) {
        // The base bind runs first, so the observer sees a holder whose binding is already
        // populated.
        super.onBindViewHolder(holder, position, payloads);
        bindObserver.onBind(holder, getItem(position));
    }

    @Override
    public int getLayoutResId(int position) {
        // A null item gets the loading layout; a type with no mapped layout throws
        // IllegalArgumentException.
        AssistantItemModel messageItem = getItem(position);
        if (messageItem == null) {
            return R.layout.assistant_landing_loading;
        }

        switch (messageItem.type) {
            case CONTENT:
                return R.layout.item_assistant_carousel_feed;

            case PROFILE:
                return R.layout.item_assistant_carousel_profile;

            case CHANNEL:
                return R.layout.item_assistant_carousel_channel;

            case VIEW_ALL:
                return R.layout.item_assistant_carousel_view_all;

            case SUMMARY:
                return R.layout.item_assistant_carousel_summary;

            case LINK:
                return R.layout.item_assistant_carousel_link;

            default:
                throw new IllegalArgumentException("Unknown item type: " + messageItem.type.toString());
        }
    }
}
