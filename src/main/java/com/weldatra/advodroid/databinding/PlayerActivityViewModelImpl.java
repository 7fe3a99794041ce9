/*
 * Implements the player activity binding. Only the root carries a binding tag; the other seven
 * views are found by id through sViewsWithIds. The player model is observed in slot 0, so both
 * setPlayerModel and any property change on the model set bit 0x1. executeBindings then shows the
 * progress bar while the model reports buffering and hides it otherwise.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class PlayerActivityViewModelImpl extends PlayerActivityViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, 1 to 7, so mapBindings can find
        // views that carry no binding tag; slot 0 is the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.player_view, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.controls_root, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.back_button, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.select_tracks_button, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.retry_button, 5);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.progress_bar, 6);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.content_action_bar_view, 7);
    }

    public PlayerActivityViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids above, in the order the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlayerActivityViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.compose.ui.platform.ComposeView) bindings[7]
            );
        // Only the root's tag is cleared, because the other views were found by id rather than by
        // tag.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, one above the model bit 0x1; the 0x3 mask in
                // executeBindings accepts either.
                mDirtyFlags = 0x2L;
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
            setPlayerModel((com.weldatra.advodroid.videoplayer.datamodels.VideoPlayerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerModel(@Nullable com.weldatra.advodroid.videoplayer.datamodels.VideoPlayerModel PlayerModel) {
        // Unregisters the previous model from slot 0 and registers this one, so its property
        // changes reach onChangePlayerModel.
        updateRegistration(0, PlayerModel);
        this.mPlayerModel = PlayerModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangePlayerModel((com.weldatra.advodroid.videoplayer.datamodels.VideoPlayerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerModel(com.weldatra.advodroid.videoplayer.datamodels.VideoPlayerModel PlayerModel, int fieldId) {
        // The model notifies every change at once (buffering included).
        synchronized(this) {
                // Any field id marks the whole model dirty, so a change to an unrelated property
                // still re-evaluates buffering.
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a bit set after this point triggers another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.videoplayer.datamodels.VideoPlayerModel playerModel = mPlayerModel;
        // Example: a buffering change on the model sets 0x1, and 0x1 & 0x3 is nonzero. The bar is
        // then shown if isBuffering() returns true. A null model hides it with GONE, which also
        // removes it from layout.
        if ((dirtyFlags & 0x3L) != 0) {
            this.progressBar.setVisibility(playerModel != null && playerModel.isBuffering() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerModel
        flag 1 (0x2L): null
    flag mapping end*/
}
