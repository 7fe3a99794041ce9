/*
 * Concrete binding for the container layout with an included toolbar. The static tables tell
 * mapBindings that slot 0, the root LinearLayout, holds an include for the toolbar layout, which
 * goes to slot 2, and that the body FrameLayout with id body goes to slot 1. The parent registers
 * the toolbar binding as a contained, observed child. Invalidation, pending checks and binding
 * passes are therefore forwarded to it, and a full change in the child sets this parent's 0x1 bit.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class BaseViewModelImpl extends BaseViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the three binding slots. setIncludes(0, ...) declares that the view in slot 0
        // contains the include tagged toolbar, bound with R.layout.toolbar into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {com.weldatra.advodroid.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.body, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BaseViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 covers root, body and the included toolbar binding, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BaseViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: index 0 is the toolbar child binding, which onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (com.weldatra.advodroid.databinding.ToolbarBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the child with this parent, so the child's change notifications and binding
        // passes flow through here.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // A full refresh of the parent also resets the child, so the toolbar is rebound too.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the child still has unbound changes, even if its own
        // mask is zero.
        if (toolbarBinding.hasPendingBindings()) {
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
        // Local field 0 is the toolbar binding. Every other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((com.weldatra.advodroid.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBinding(com.weldatra.advodroid.databinding.ToolbarBinding ToolbarBinding, int fieldId) {
        // Only a BR._all notification from the child sets bit 0x1. A single-property change
        // returns false and leaves the parent's mask untouched.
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
        // Runs the child's pending bindings as part of this pass, so the toolbar is refreshed
        // whenever the parent binds.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
