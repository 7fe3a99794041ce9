package com.weldatra.advodroid.activityfeed.paging;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.OnRebindCallback;
import androidx.databinding.ViewDataBinding;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder;

import java.util.List;

/**
 * A generic RecyclerView adapter that uses Data Binding and generate abstraction for different types.
 *
 * @param <V> The row object
 * @param <T> Type of the ViewDataBinding class
 */
public abstract class BaseDataBoundPagingAdapter<V, T extends ViewDataBinding> extends PagedListAdapter<V, DataBoundViewHolder<T>> {
    /**
     * Set on attach and cleared on detach. While it is null, rebindCallback lets every binding run
     * at once.
     */
    public RecyclerView recyclerView;
    /**
     * Compared by identity. hasChangedPayload treats it as "nothing to rebind".
     */
    public final static Object NO_CHANGE_PAYLOAD = new Object();

    public BaseDataBoundPagingAdapter(@NonNull DiffUtil.ItemCallback<V> diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public final int getItemViewType(int position) {
        return getViewType(position);
    }

    public abstract int getViewType(int position);

    /**
     * True if any payload is something other than NO_CHANGE_PAYLOAD. An empty list gives false.
     */
    public final boolean hasChangedPayload(List<Object> payloads) {
        for (Object payload : payloads) {
            if (payload != NO_CHANGE_PAYLOAD) {
                return true;
            }
        }
        return false;
    }

    public abstract void bindWithPayloads(@NonNull DataBoundViewHolder<T> holder, int position, List<Object> payloads);

    @Override
    final public void onBindViewHolder(@NonNull DataBoundViewHolder<T> holder, int position) {
        // Subclasses bind through bindWithPayloads. Only the payload overload below does any work.
        throw new IllegalArgumentException("just overridden to make final.");
    }

    @Override
    final public void onBindViewHolder(@NonNull DataBoundViewHolder<T> holder, int position, List<Object> payloads) {
        // An empty list asks for a full bind. A list holding only NO_CHANGE_PAYLOAD skips
        // bindWithPayloads, yet executePendingBindings() still runs.
        if (payloads.isEmpty() || hasChangedPayload(payloads)) {
            bindWithPayloads(holder, position, payloads);
        }
        holder.binding.executePendingBindings();
    }

    /**
     *  ViewType Parameters
     @param parent The ViewGroup into which the new View will be added after it is bound to
     an adapter position.
     @param viewType The view type of the new View.
     @return A new ViewHolder that holds a View of the given view type.
     */

    @Override
    public DataBoundViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        DataBoundViewHolder<T> viewHolder = DataBoundViewHolder.create(parent, viewType);
        // Every holder's binding is given the same shared rebindCallback.
        viewHolder.binding.addOnRebindCallback(rebindCallback);
        return viewHolder;
    }

    /**
     * A rebind outside a layout pass, for a view with a known adapter position, becomes
     * notifyItemChanged with NO_CHANGE_PAYLOAD. The direct bind is then cancelled, so the bind
     * happens later inside onBindViewHolder.
     */
    public final OnRebindCallback rebindCallback = new OnRebindCallback() {
        @Override
        public boolean onPreBind(ViewDataBinding binding) {
            if (recyclerView == null || recyclerView.isComputingLayout()) {
                return true; // bind
            }

            // A view without an adapter position cannot be notified, so it binds directly.
            int childAdapterPosition = recyclerView.getChildAdapterPosition(binding.getRoot());
            if (childAdapterPosition == RecyclerView.NO_POSITION) {
                return true; // bind
            }
            notifyItemChanged(childAdapterPosition, NO_CHANGE_PAYLOAD);
            return false; // cancel binding.
        }
    };
}
