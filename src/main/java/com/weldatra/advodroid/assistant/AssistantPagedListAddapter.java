/*
 * Feeds pages of assistant cards to a data-bound RecyclerView. getViewType returns each card's
 * layoutRes, so the layout resource doubles as the view type. A slot whose item has not loaded
 * gets the loading layout. DIFF_CALLBACK lets the paging base class match cards between updates.
 * After the base class binds a row, the optional interceptor receives the binding, position and
 * item.
 */
package com.weldatra.advodroid.assistant;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.activityfeed.paging.MultiTypeDataBoundPagingAdapter;
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder;
import com.weldatra.advodroid.assistantredux.BindingInterceptor;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel;

import java.util.List;
import java.util.Objects;

/**
 * Paged list of assistant cards; each card picks its own layout, a placeholder shows the loading
 * row. A screen adds its own bindings through a BindingInterceptor.
 */
public class AssistantPagedListAddapter extends MultiTypeDataBoundPagingAdapter<BaseAssistantCardModel, ViewDataBinding> {

    public static final DiffUtil.ItemCallback<BaseAssistantCardModel> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<BaseAssistantCardModel>() {
                @Override
                public boolean areItemsTheSame(@NonNull BaseAssistantCardModel oldItem, @NonNull BaseAssistantCardModel newItem) {
                    // Two cards count as the same item only if both cardId and layout match. A
                    // card whose layout changes is therefore replaced rather than rebound into a
                    // holder of the wrong view type. Two null ids count as equal.
                    return Objects.equals(oldItem.cardId, newItem.cardId) && oldItem.layoutRes == newItem.layoutRes;
                }

                @Override
                public boolean areContentsTheSame(@NonNull BaseAssistantCardModel oldItem, @NonNull BaseAssistantCardModel newItem) {
                    // A row already matched as the same item is rebound only when the model's
                    // equals reports a difference.
                    return oldItem.equals(newItem);
                }
            };

    public BindingInterceptor<BaseAssistantCardModel> bindingInterceptor;

    public AssistantPagedListAddapter() {
        super(DIFF_CALLBACK);
    }

    public void setBindingInterceptor(BindingInterceptor<BaseAssistantCardModel> bindingInterceptor) {
        this.bindingInterceptor = bindingInterceptor;
    }

    @Override
    public int getViewType(int position) {
        BaseAssistantCardModel item = getItem(position);
        // getItem returns null for a slot not yet loaded. That slot gets the loading layout, so
        // its view type never comes from a missing card.
        return item != null ? item.layoutRes : R.layout.assistant_landing_loading;
    }

    @Override
    public void bindWithPayloads(@NonNull DataBoundViewHolder<ViewDataBinding> holder, int position, List<Object> payloads) {
        // The base binding runs first, so anything the interceptor changes on the binding is not
        // overwritten by it.
        super.bindWithPayloads(holder, position, payloads);
        if (bindingInterceptor != null) {
            // getItem can be null here for a slot not yet loaded, as getViewType allows, so
            // interceptors must accept a null item.
            bindingInterceptor.intercept(holder.binding, position, getItem(position));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public boolean hasItems() {
        return !isEmpty();
    }
}
