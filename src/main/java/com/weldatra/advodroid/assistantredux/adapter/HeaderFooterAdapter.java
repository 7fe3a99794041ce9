/*
 * Presents header views ahead of another adapter's rows in one RecyclerView list. Positions below
 * headers.size() are headers, and every later position maps to the wrapped adapter by subtracting
 * that count, for view types, holder creation and binding alike. An observer registered on the
 * wrapped adapter re-announces its changes at the shifted positions, so the outer list stays in
 * step while the wrapped adapter knows nothing of headers. Instances come only from wrap, as the
 * constructor is private.
 */
package com.weldatra.advodroid.assistantredux.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its rows. Changes of the wrapped adapter are
 * passed on, shifted by the header count.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types of headers are negative, so they never meet the wrapped adapter's layout ids.
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;

    public final RecyclerView.Adapter inner;
    public final List<View> headers = new ArrayList<>();

    private HeaderFooterAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Registered once for the wrapper's whole life. Each shift reads headers.size() at the
        // moment of the change, so a header added later moves every following notification too.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with two headers, a change of inner rows 3 and 4 is announced as outer
                // positions 5 and 6.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not shifted; the whole list is announced as changed instead.
                notifyDataSetChanged();
            }
        });
    }

    public static HeaderFooterAdapter wrap(RecyclerView.Adapter inner) {
        return new HeaderFooterAdapter(inner);
    }

    public void addHeader(View header) {
        headers.add(header);
        // The new header is last among the headers, so its position equals its index; the third
        // header lands at position 2 and the wrapped rows move down by one.
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Each header gets its own view type, so RecyclerView never reuses one header's holder
            // for another; the header at position 2 gets Integer.MIN_VALUE + 2.
            return HEADER_TYPE_BASE + position;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Undoes the offset, so Integer.MIN_VALUE + 2 gives 2. Wrapped types fall outside the
        // range through int overflow: 5 gives a negative number and -1 gives Integer.MAX_VALUE, so
        // both go to the wrapped adapter.
        int headerIndex = viewType - HEADER_TYPE_BASE;
        if (headerIndex >= 0 && headerIndex < headers.size()) {
            View header = headers.get(headerIndex);
            // A view can have only one parent, so a header still attached elsewhere is detached
            // first; adding it to the list while attached would throw.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows have nothing to bind, since the holder's view is the header itself.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size(), payloads);
        }
    }
}
