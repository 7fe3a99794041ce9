/*
 * Binds one profile card in the carousel. The title and avatar come from the item's result, and a
 * tap on the root layout passes that result to an ItemClickHandler. setData sets bit 0x1 and
 * setClickHandler bit 0x2 in mDirtyFlags, and each requests a rebind. executeBindings clears the
 * flags under the lock and reloads only the parts whose inputs changed. invalidateAll sets bit 0x4
 * so both parts reload.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class AssistantBotItemProfileViewModelImpl extends AssistantBotItemProfileViewModel  {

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

    public AssistantBotItemProfileViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are expected: the root at index 0, the title at 1 and the avatar at
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AssistantBotItemProfileViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find these views are cleared now that the fields hold them.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After this only 0x4 is set, matching both masks, so a full refresh follows.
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
            setData((com.weldatra.advodroid.assistant.datamodel.AssistantItemModel) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((java.lang.Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantItemModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable java.lang.Object ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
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
            // The copy and reset share the setters' lock, so a bit set during this pass survives
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.assistant.datamodel.AssistantItemModel data = mData;
        java.lang.Object clickHandler = mClickHandler;
        // Example: flags 0x1 from setData give 0x1 & 0x5 = 1, so title and avatar reload, and 0x1
        // & 0x6 = 0, so the listener stays.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null model leaves the title and avatar untouched; a non-null model needs a
            // non-null result or getTitle throws.
            if (data != null) {
                this.titleText.setText(data.result.getTitle());
                // The third argument is passed as null.
                com.weldatra.advodroid.assistantredux.adapter.AssistantBinderAdapters.loadAvatar(this.avatarImage, data.result.getAvatar(), null);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            final com.weldatra.advodroid.assistantredux.adapter.ItemClickHandler handler = (com.weldatra.advodroid.assistantredux.adapter.ItemClickHandler) clickHandler;
            // mData is read when tapped, so the latest setData wins; a null handler clears the
            // listener.
            this.mboundView0.setOnClickListener(handler == null ? null : v -> handler.onItemClick(mData != null ? mData.result : null));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
