/*
 * Concrete binding for the assistant explore layout. The static tables tell mapBindings which view
 * goes into each of seven slots, and the constructor casts those slots into the parent's fields.
 * Only the included toolbar is observed, as local field 0. executeBindings just clears the flags
 * and runs the toolbar's own bindings, and setVariable stores nothing.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class ActivityAssistantExploreBindingImpl extends ActivityAssistantExploreBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. The LinearLayout in slot 1 includes the toolbar layout, whose
        // binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {com.weldatra.advodroid.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 3 to 6, and slot 0 holds the CoordinatorLayout.
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar_replacment, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar_back, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar_title, 5);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.root_container, 6);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public ActivityAssistantExploreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityAssistantExploreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because the toolbar binding is the only observed
        // field.
        super(bindingComponent, root, 1
            , (com.weldatra.advodroid.databinding.ToolbarBinding) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        setContainedBinding(this.toolbar);
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending flags with the full-refresh bit 0x2 instead of merging
                // them, and also invalidates the toolbar.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.weldatra.advodroid.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.weldatra.advodroid.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only a change of the whole toolbar object (BR._all) sets flag 0x1. A single-property
        // change returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are dropped without being read because no view here depends on them.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
