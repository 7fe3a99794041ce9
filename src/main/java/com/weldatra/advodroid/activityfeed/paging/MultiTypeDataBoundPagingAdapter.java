package com.weldatra.advodroid.activityfeed.paging;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter that uses Data Binding to bind View/ViewHolder
 * and multiple item view types.
 *
 * @param <T> Type of the Item object
 * @param <V> Type of the ViewDataBinding class
 */
public abstract class MultiTypeDataBoundPagingAdapter<T,
        V extends ViewDataBinding> extends BaseDataBoundPagingAdapter<T, V> {
    public MultiTypeDataBoundPagingAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    @Override
    public int getItemCount() {
        // Reports zero items when getCurrentList() returns null.
        return getCurrentList() != null ? getCurrentList().size() : 0;
    }

    @Override
    public void bindWithPayloads(@NonNull DataBoundViewHolder<V> holder, int position, List<Object> payloads) {
        // DiffCallbackBaseCardModel.getChangePayload delivers its list as the first payload. Only that first
        // element is unwrapped.
        if (!payloads.isEmpty() && payloads.get(0) instanceof List) {// Call from DiffUtil.getPayload
            payloads = (List<Object>) payloads.get(0);
        }

        // The item variable is reset only for a full bind or for FULL_CHANGE_PAYLOAD. A [PARTIAL]
        // list leaves it as it was.
        if (payloads.isEmpty() || payloads.contains(DiffCallbackBaseCardModel.FULL_CHANGE_PAYLOAD)) {
            holder.binding.setVariable(BR.data, getItem(position));
        }
    }
}
