/*
 * Binds the org chart screen's layout, which holds a constraint-layout root, a LinearLayout, a
 * multi-state view, a RecyclerView and an included toolbar layout with its own binding. The static
 * tables tell mapBindings which slot each view goes to. The toolbar binding is the single observed
 * local field, so its changes mark this binding dirty. This binding has no variables of its own,
 * and each rebind just runs the toolbar's bindings. Every read and write of mDirtyFlags happens
 * under the binding's own lock.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class ActivityOrgChartBindingImpl extends ActivityOrgChartBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are five bound slots in total. The toolbar layout included in view 1 goes to slot
        // 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {4},
            new int[] {com.weldatra.advodroid.R.layout.toolbar});
        // These views are matched by id: the multi-state view goes to slot 2 and the RecyclerView
        // to slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.rv_custom_state_viewer, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.rv_org_chart_list, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityOrgChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array from the inflated root, and the private constructor
        // reads each view from the slot the tables assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOrgChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the toolbar binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.weldatra.advodroid.customviews.SCMultiStateView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.weldatra.advodroid.databinding.ToolbarBinding) bindings[4]
            );
        this.container.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the toolbar binding as a child so it is rebound together with this one.
        setContainedBinding(this.toolOrgChart);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the catch-all bit 0x2 is set here. The toolbar is invalidated separately
                // below, and any nonzero value is enough to make hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        toolOrgChart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending work here too.
        if (toolOrgChart.hasPendingBindings()) {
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
                return onChangeToolOrgChart((com.weldatra.advodroid.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolOrgChart(com.weldatra.advodroid.databinding.ToolbarBinding ToolOrgChart, int fieldId) {
        // Only a change to all of the toolbar's properties sets bit 0x1. A single-property change
        // returns false and leaves this binding clean.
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
            // The flags are read and reset under the lock, so a change that arrives during the
            // rebind sets fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar is rebound whichever bit was set.
        executeBindingsOn(toolOrgChart);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolOrgChart
        flag 1 (0x2L): null
    flag mapping end*/
}
