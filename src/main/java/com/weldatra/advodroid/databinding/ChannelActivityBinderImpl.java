/*
 * Concrete binding for the channel feed screen. setModel and setActivity store their variables and
 * set dirty bits 0x1 and 0x2. The model is also observed at slot 0, so any change to one of its
 * properties sets 0x1 again through onFieldChange. executeBindings splits its work by mask: 0x1 or
 * 0x4 rewrites the texts, image, follow state and visibilities, while 0x2 or 0x4 reattaches the
 * two click listeners.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class ChannelActivityBinderImpl extends ChannelActivityBinder  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression are located by id into these fixed slots; the
        // remaining slots come from binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.motion_layout, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.tab_layout, 8);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.view_pager, 9);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.content, 10);
    }

    public ChannelActivityBinderImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, matching indices 0 through 10 in the casts of the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChannelActivityBinderImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, used by updateRegistration for the model.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            );
        // Only views that carried binding tags are cleared here; the id-mapped views keep their
        // own tags.
        this.rootLayout.setTag(null);
        this.channelImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.followButton.setTag(null);
        this.shareButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks tested in executeBindings, so a full invalidation
                // runs both branches.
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
        // The model is set through BR.data and the activity through BR.actionHandler. Callers must
        // use those ids, not ids named after the fields.
        if (BR.data == variableId) {
            setModel((com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel) variable);
        }
        else if (BR.actionHandler == variableId) {
            setActivity((com.weldatra.advodroid.channeldetails.ChannelFeedActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel Model) {
        // Moves the change listener from the previous model to this one before storing it. A null
        // model leaves nothing observed.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable com.weldatra.advodroid.channeldetails.ChannelFeedActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so only the model's changes mark the binding dirty; any other slot
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel Model, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel model = mModel;
        com.weldatra.advodroid.channeldetails.ChannelFeedActivity activity = mActivity;
        // Example: after only setModel the flags are 0x1. 0x1 & 0x5 is nonzero, so the views
        // refresh, but 0x1 & 0x6 is 0, so the listeners stay as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null model clears both texts.
            this.titleText.setText(model == null ? null : model.getTitle());
            this.subtitleText.setText(model == null ? null : model.getSubtitle());
            // A null model still reaches the banner binder, with a radius of 0. The cover-image
            // binder runs after it on the same view.
            com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel.bindChannelBanner(this.channelImage, model, model == null ? 0 : model.getCornerRadius());
            com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel.bindTopicCoverImage(this.channelImage, model);
            // The cast needs the follow button to be an AppCompatButton at runtime. A null model
            // is treated as not following.
            com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel.updateJoinButton((androidx.appcompat.widget.AppCompatButton) this.followButton, model != null && model.getFollowing());
            // A tabbed channel shows its tab bar and pager, any other its feed.
            int tabsVisibility = model != null && model.getVisible() ? android.view.View.VISIBLE : android.view.View.GONE;
            this.tabLayout.setVisibility(tabsVisibility);
            this.viewPager.setVisibility(tabsVisibility);
            this.content.setVisibility(tabsVisibility == android.view.View.VISIBLE ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // Listeners are rebuilt only when the activity changes or the whole binding is
        // invalidated, never on model changes alone.
        if ((dirtyFlags & 0x6L) != 0) {
            final com.weldatra.advodroid.channeldetails.ChannelFeedActivity handler = activity;
            // The listener reads mModel at click time, so a click acts on whatever model is
            // current then and does nothing while none is set. A null activity removes the
            // listener.
            this.followButton.setOnClickListener(handler == null ? null : v -> { if (mModel != null) handler.toggleFollow(mModel); });
            this.shareButton.setOnClickListener(handler == null ? null : v -> { if (mModel != null) handler.shareChannel(mModel); });
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
