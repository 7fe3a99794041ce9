/*
 * Keeps the header of edit_profile_group_container in step with a Group's label. setGroup,
 * setListener and invalidateAll record what changed as bits in mDirtyFlags, 0x1 for the group, 0x2
 * for the listener and 0x4 for a full refresh, then call requestRebind. executeBindings takes the
 * bits and rewrites headerView when the group or refresh bit is set. onFieldChange routes notices
 * from observable slot 0 to onChangeGroup, which marks the group bit.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class EditProfileGroupContainerBindingImpl extends EditProfileGroupContainerBinding  {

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

    public EditProfileGroupContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the root LinearLayout at 0, headerView at 1 and contentContainer
        // at 2; the private constructor casts them in that order and declares one observable slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EditProfileGroupContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used frees those tag slots; setRootTag records this
        // binding on the root for later lookup.
        this.mboundView0.setTag(null);
        this.headerView.setTag(null);
        this.contentContainer.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops the all-ones start value and leaves only the refresh bit
                // 0x4, which the header mask 0x5 includes.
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
        // The group is accepted under BR.data and the listener under BR.actionListener; a value of
        // the wrong type throws ClassCastException at the cast, and an unknown id returns false.
        if (BR.data == variableId) {
            setGroup((com.weldatra.advodroid.userprofile.data.Group) variable);
        }
        else if (BR.actionListener == variableId) {
            setListener((com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable com.weldatra.advodroid.userprofile.data.Group Group) {
        // The group is stored before its bit is set, so the scheduled pass reads the new value;
        // observers of this binding then hear that data changed.
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener Listener) {
        // Only bit 0x2 is set, and the header mask 0x5 leaves it out, so changing the listener
        // alone rewrites no view.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot; any other id reports no change and so causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((com.weldatra.advodroid.userprofile.data.Group) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroup(com.weldatra.advodroid.userprofile.data.Group Group, int fieldId) {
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
            // Copy and clear happen under one lock, so bits set by a concurrent setter are kept
            // for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.userprofile.data.Group group = mGroup;
        com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener listener = mListener;
        // Mask 0x5 covers the group bit 0x1 and the refresh bit 0x4. Example: setGroup alone gives
        // 0x1, and 0x1 & 0x5 = 0x1, so the header is rewritten; a null group sets null text.
        if ((dirtyFlags & 0x5L) != 0) {
            this.headerView.setText(group == null ? null : group.getLabel());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
