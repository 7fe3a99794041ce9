/*
 * Wires the feeds_fragment views, including the nested toolbar binding from an include, and keeps
 * that nested binding in step with this one. invalidateAll, hasPendingBindings and executeBindings
 * each also act on toolbarLayout, so refreshing, querying or running this binding covers the
 * toolbar too. The parent has no expressions of its own: its pass clears its flags and then runs
 * the nested binding.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class FeedsFragmentViewModelImpl extends FeedsFragmentViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in total; setIncludes says the view in slot 1, the AppBarLayout, holds one
        // include of base_fragment_toolbar_layout whose binding goes to slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"base_fragment_toolbar_layout"},
            new int[] {7},
            new int[] {com.weldatra.advodroid.R.layout.base_fragment_toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6 are matched by id; slots 0 and 1 carry binding tags, cleared in the
        // constructor, and slot 7 is the include.
        sViewsWithIds.put(com.weldatra.advodroid.R.id.tab_layout, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.tabs_divider, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.swipe_refresh_layout, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.state_view, 5);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.view_pager, 6);
    }

    public FeedsFragmentViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FeedsFragmentViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 observes toolbarLayout, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (com.weldatra.advodroid.customviews.SCMultiStateView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding) bindings[7]
            );
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        // Links the nested binding to this one, so its rebind requests run through this binding's
        // passes.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; the toolbar binding is invalidated too, so its
                // views are rewritten on the same pass.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are zero.
        if (toolbarLayout.hasPendingBindings()) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding ToolbarLayout, int fieldId) {
        // Only a notification for all properties (BR._all) marks toolbarLayout dirty; a change to
        // one named property returns false and sets no bit.
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Called whatever dirtyFlags holds, so the nested binding gets a pass each time this one
        // runs.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
