/*
 * Binds the chip layout, whose root is the title TextView itself. It writes the button model's
 * text into that view and routes its clicks to the action handler. Setters record a value, OR in
 * 0x1 for data or 0x2 for the handler, notify listeners and request a rebind. executeBindings then
 * applies only the parts whose bits are set, and 0x4 from invalidateAll selects both parts.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class ItemAssistantLandingServicesChipBindingImpl extends ItemAssistantLandingServicesChipBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No lookup by id is needed, because the only bound view is the root at slot 0.
        sViewsWithIds = null;
    }
    public ItemAssistantLandingServicesChipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has size 1, because the TextView is both the root and the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemAssistantLandingServicesChipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // The chip is the text itself (the binder adapters also inflate it as a plain TextView).
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets 0x4, which both masks in executeBindings include, so the first pass sets the text
        // and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids other than data and actionHandler return false and change nothing.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.weldatra.advodroid.assistantredux.models.ButtonItemModel) variable);
        }
        else if (BR.actionHandler == variableId) {
            setActionHandler((com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.weldatra.advodroid.assistantredux.models.ButtonItemModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // A handler change raises only 0x2, so the next pass replaces the click listener
            // without touching the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionHandler);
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
            // Takes the mask and clears it under the setters' lock, so bits set during the pass
            // carry over to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.assistantredux.models.ButtonItemModel data = mData;
        com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler actionHandler = mActionHandler;
        // The mask 0x5 covers data (0x1) and the full refresh (0x4). For example, a mask of 0x2
        // from setActionHandler alone skips this step and leaves the text as it was. A null model
        // clears the text.
        if ((dirtyFlags & 0x5L) != 0) {
            this.titleText.setText(data == null ? null : data.text);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The lambda needs an effectively final reference, so the handler is copied into a
            // final local.
            final com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler handler = actionHandler;
            // A null handler removes the listener. The lambda reads mData when the click happens
            // rather than the snapshot taken here, so a click after a later setData passes the
            // newer model even before the next pass runs.
            this.titleText.setOnClickListener(handler == null ? null : v -> handler.openButtonAction(mData));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): actionHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
