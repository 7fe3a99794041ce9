/*
 * Binds a short-list card. setData stores and observes the card model. executeBindings sets the
 * title from the model's title resource, copies its items into the row adapter and shows or hides
 * the "see all" and notice texts. Each row gets the model's click handler and its position when it
 * is bound, and "see all" passes the whole card to the profile click handler. The bits in
 * mDirtyFlags decide what a pass rewrites: mask 0x11 covers the model-driven views and 0x15 the
 * "see all" listener.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class ProfileShortlistCardViewModelImpl extends ProfileShortlistCardViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root view, held so its tag can be cleared; no value is bound to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // The card's feed items, a short-list row each; a tap opens the item through the card's click handler.
    private final com.weldatra.advodroid.adapter.recycler.MultiTypeDataBoundAdapter<Object> mRows =
        new com.weldatra.advodroid.adapter.recycler.MultiTypeDataBoundAdapter<Object>() {
            @Override
            public int getItemLayoutId(int position) {
                // Every position uses the same row layout.
                return com.weldatra.advodroid.R.layout.short_list_row;
            }

            @Override
            public void bindViewHolder(com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder holder, int position, java.util.List payloads) {
                super.bindViewHolder(holder, position, payloads);
                // mData is read at bind time, not when the items are set, so a row bound after a
                // new setData uses the new card's handler; with no card the handler is null.
                holder.binding.setVariable(BR.clickHandler, mData == null ? null : mData.getClickHandler());
                // The row receives its adapter position, so that value changes when the row is
                // rebound at another index.
                holder.binding.setVariable(BR.position, position);
                // Applies the row variables at once, so a recycled row never shows the previous
                // item's handler or position.
                holder.binding.executePendingBindings();
            }
        };

    public ProfileShortlistCardViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are gathered: 0 root, 1 title, 2 list, 3 see all, 4 notice.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProfileShortlistCardViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot; slot 0 holds the card model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        this.seeAllText.setTag(null);
        this.noticeText.setTag(null);
        // The adapter is attached once; later models only replace its items.
        this.recyclerView.setAdapter(mRows);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 & 0x11 and 0x10 & 0x15 are both nonzero, so the next pass rewrites every
                // view and the listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so setPosition or setButtonHandler alone leaves the binding
            // pending until a pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; a value of the wrong class throws in the cast.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.weldatra.advodroid.userprofile.cards.ShortListCardModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.profileClickHandler == variableId) {
            setProfileClickHandler((com.weldatra.advodroid.userprofile.UserProfileClickHandler) variable);
        }
        else if (BR.buttonHandler == variableId) {
            setButtonHandler((java.lang.Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.weldatra.advodroid.userprofile.cards.ShortListCardModel Data) {
        // Observed, so the items the card gets later are shown.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x1 falls in both masks, so a new model rewrites the views and also rebuilds the
            // "see all" listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setProfileClickHandler(@Nullable com.weldatra.advodroid.userprofile.UserProfileClickHandler ProfileClickHandler) {
        this.mProfileClickHandler = ProfileClickHandler;
        synchronized(this) {
            // 0x4 & 0x11 = 0 but 0x4 & 0x15 = 4, so a new click handler rebuilds only the "see
            // all" listener and leaves the title, rows and notice alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.profileClickHandler);
        super.requestRebind();
    }

    @Override
    public void setButtonHandler(@Nullable java.lang.Object ButtonHandler) {
        this.mButtonHandler = ButtonHandler;
        synchronized(this) {
            // 0x8 matches neither mask, so the pass it schedules rewrites nothing.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.buttonHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // enabled notifies showEmptyState: the card shows its notice instead of rows.
        if (localFieldId == 0 && (fieldId == BR._all || fieldId == BR.items || fieldId == BR.showEmptyState)) {
            // Model property changes mark only bit 0x1, which is in both masks. Any other property
            // id returns false and schedules nothing.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a bit set during the pass
            // stays set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.userprofile.cards.ShortListCardModel data = mData;
        java.lang.Integer position = mPosition;
        com.weldatra.advodroid.userprofile.UserProfileClickHandler profileClickHandler = mProfileClickHandler;
        java.lang.Object buttonHandler = mButtonHandler;
        if ((dirtyFlags & 0x11L) != 0) {
            // The title string comes from the model's title resource id, resolved through the root
            // view's context; with no model the title is cleared.
            this.titleText.setText(data == null ? null : getRoot().getContext().getString(data.getTitleDataModel().getTitleResId()));
            // The adapter gets a copy of the items; with no model it gets null.
            mRows.setItems(data == null ? null : new java.util.ArrayList<Object>(data.items()));
            // GONE removes the text from the layout when there is no model or showSeeAll is false.
            this.seeAllText.setVisibility(data != null && data.getTitleDataModel().getShowSeeAll() ? View.VISIBLE : View.GONE);
            // The empty state: another member's private profile, or no rows.
            this.noticeText.setVisibility(data != null && data.isEnabled() ? View.VISIBLE : View.GONE);
            // Only the PRIVATE_PROFILE short-list type picks the private-profile notice; any other
            // type, or no model, picks the generic empty text. The text is set even while the
            // notice is hidden.
            this.noticeText.setText(data != null && data.getShortListType() == com.weldatra.advodroid.ApplicationConstants.ShortListType.PRIVATE_PROFILE
                ? com.weldatra.advodroid.R.string.profile_private_notice : com.weldatra.advodroid.R.string.empty_contentview_primary);
        }
        // The lambda captures this pass's model and handler. If either is missing, the listener is
        // removed and taps do nothing until both are set.
        if ((dirtyFlags & 0x15L) != 0) {
            // "See all" opens the card's full list for its profile.
            this.seeAllText.setOnClickListener(profileClickHandler == null || data == null ? null : v -> profileClickHandler.onCardClick(v.getContext(), data));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): position
        flag 2 (0x4L): profileClickHandler
        flag 3 (0x8L): buttonHandler
        flag 4 (0x10L): null
    flag mapping end*/
}
