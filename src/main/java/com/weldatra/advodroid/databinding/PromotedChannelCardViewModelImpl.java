/*
 * Implements the promoted-channel card binding by recording pending work as bits in a dirty-flag
 * word and applying that work in executeBindings. setData and setButtonHandler each set their own
 * bit and ask the base class to schedule a rebind. executeBindings then takes and clears the bits
 * under the lock and updates only the views whose bits are set. The card is not registered as
 * observable, so changes made inside a card that is already bound show only after setData or
 * invalidateAll is called again.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class PromotedChannelCardViewModelImpl extends PromotedChannelCardViewModel  {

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

    public PromotedChannelCardViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 is the root layout, and indexes 1 to 3 are the title, follower and
        // follow views. No id map is given, so these views are located through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PromotedChannelCardViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags the layout used to locate the views, so View tags are free for other
        // use. setRootTag then stores this binding on the root so that bind can find it later.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.followerText.setTag(null);
        this.followImage.setTag(null);
        setRootTag(root);
        // Marks every view as pending so that the first rebind fills all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. Both masks in executeBindings include it, so the
                // texts, the icon and the listener are all rebound.
                mDirtyFlags = 0x4L;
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
        if (BR.data == variableId) {
            setData((com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard) variable);
        }
        else if (BR.buttonHandler == variableId) {
            setButtonHandler((java.lang.Object) variable);
        }
        else {
            // An unknown id returns false, which tells the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Requests the rebind even when the same card is set again, so calling setData twice still
        // refreshes the views.
        super.requestRebind();
    }

    @Override
    public void setButtonHandler(@Nullable java.lang.Object ButtonHandler) {
        this.mButtonHandler = ButtonHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.buttonHandler);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard data = mData;
        java.lang.Object buttonHandler = mButtonHandler;
        // Mask 0x5 is the data bit plus invalidate-all. After only setButtonHandler the flags are
        // 0x2, and 0x2 & 0x5 is 0, so the texts and the icon are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            if (data != null) {
            // The card shows its channel, its follower count and whether the member follows it.
            this.titleText.setText(data.getTitleText());
            com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard.setFollowerText(this.followerText, data.getFollowerCount());
            com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard.setFollowImage(this.followImage, data.isFollowed());
            } else {
                // A null card clears both texts and passes false to setFollowImage.
                this.titleText.setText(null);
                this.followerText.setText(null);
                com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard.setFollowImage(this.followImage, false);
            }
        }
        // Mask 0x6 is the handler bit plus invalidate-all. After only setData the flags are 0x1,
        // and 0x1 & 0x6 is 0, so the listener is kept.
        if ((dirtyFlags & 0x6L) != 0) {
            // A tap on the follow icon toggles the follow through the handler, which animates the icon.
            final com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler handler = (com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler) buttonHandler;
            // The listener reads mData at click time, not the data captured above, so a later
            // setData takes effect without rebinding the listener. Clicks made while no card is
            // set do nothing. A null handler removes the listener.
            this.followImage.setOnClickListener(handler == null ? null : v -> { if (mData != null) handler.toggleFollowWithView(v, mData); });
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): buttonHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
