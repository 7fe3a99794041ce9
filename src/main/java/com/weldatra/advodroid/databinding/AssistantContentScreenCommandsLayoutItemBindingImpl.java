/*
 * Binds a commands card: the card title goes into a TextView, and the card's items go into a
 * LinearLayout through a shared binder adapter together with the action handler. setData sets bit
 * 0x1, setActionHandler sets bit 0x2 and invalidateAll sets 0x4, and each call schedules a rebind.
 * executeBindings swaps the bits out under the lock. If any bit is set, it rewrites the title and
 * the button group together.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class AssistantContentScreenCommandsLayoutItemBindingImpl extends AssistantContentScreenCommandsLayoutItemBinding  {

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

    public AssistantContentScreenCommandsLayoutItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots, all found by tag because no IDs or includes are mapped: 0 is the
        // root LinearLayout, 1 is titleText and 2 is cardGroup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AssistantContentScreenCommandsLayoutItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.cardGroup.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x4, which still passes the 0x7 mask, so
        // the first pass fills both the title and the buttons.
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
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel) variable);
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
    public void setData(@Nullable com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel Data) {
        this.mData = Data;
        // Only the flag update is locked. mData is assigned before it, and executeBindings reads
        // mData after releasing its own lock.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel data = mData;
        com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler actionHandler = mActionHandler;
        // Mask 0x7 takes all three bits, so changing only the handler also re-reads the title and
        // rebinds the buttons with the current data. Nothing here registers a listener on
        // data.title, so a later change to it shows only after the next rebind. With null data the
        // title is cleared and null items are passed.
        if ((dirtyFlags & 0x7L) != 0) {
            this.titleText.setText(data == null ? null : (CharSequence) data.title.get());
            // The commands card lists its command buttons, each in its own layout, run through the handler.
            com.weldatra.advodroid.assistantredux.adapter.AssistantBinderAdapters.bindButtons(this.cardGroup, data == null ? null : data.items, actionHandler, null);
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
