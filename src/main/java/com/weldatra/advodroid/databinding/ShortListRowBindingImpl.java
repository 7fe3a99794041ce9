/*
 * Concrete binding for a short list row. The constructor maps the root LinearLayout, avatar, title
 * and description, clears their tags and schedules a full pass. Each of the three setters stores
 * its value, sets its own dirty bit, notifies its BR id and requests a rebind. executeBindings
 * uses the bits to choose its work: a data change refills the text and avatar, and a change to any
 * variable rebuilds the row's click listener from the current data, handler and position.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class ShortListRowBindingImpl extends ShortListRowBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ShortListRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views come back: 0 root LinearLayout, 1 avatar, 2 title, 3 description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShortListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields; changes inside the card model do not trigger a rebind, only
        // the setters do.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit here, since bits 0x1 to 0x4 belong to the three
                // variables.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are checked in order data, clickHandler, position; an unknown id returns false,
        // and a value of the wrong type throws ClassCastException in the cast.
        if (BR.data == variableId) {
            setData((com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((java.lang.Object) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel Data) {
        this.mData = Data;
        synchronized(this) {
            // Each setter ORs in its own bit (data 0x1, handler 0x2, position 0x4), so several
            // changes before one pass are combined.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable java.lang.Object ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock, so a setter running during the pass leaves its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel data = mData;
        java.lang.Object clickHandler = mClickHandler;
        java.lang.Integer position = mPosition;
        // 0x9 is data (0x1) plus invalidate-all (0x8). If only setPosition ran, the flags are 0x4,
        // 0x4 & 0x9 = 0, and the text is not touched.
        if ((dirtyFlags & 0x9L) != 0) {
            // With null data the title, description and avatar are not set.
            if (data != null) {
                this.titleText.setText(data.getTitle());
                this.descriptionText.setText(data.getDescription());
                com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel.initTitle(this.titleText, data);
                com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel.setAvatarImage(this.avatarImage, data);
            }
        }
        // 0xf covers all four bits, so any setter change rebuilds the listener. The lambda
        // captures this pass's data, handler and position, and it casts the handler to
        // BaseArticleCardClickHandler only when tapped. A missing value leaves the row with no
        // listener.
        if ((dirtyFlags & 0xfL) != 0) {
            // A tap opens the row's post through the card's click handler, with the row's image.
            this.mboundView0.setOnClickListener(clickHandler == null || data == null || position == null ? null
                : v -> ((com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler) clickHandler).onFeedItemClick(avatarImage, data.getFeedItem(), position));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): position
        flag 3 (0x8L): null
    flag mapping end*/
}
