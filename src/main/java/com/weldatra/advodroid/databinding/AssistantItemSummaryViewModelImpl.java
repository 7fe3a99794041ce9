/*
 * Concrete binding for the summary item. It keeps a bit set recording which variables changed, and
 * applies only the affected view updates when executeBindings runs. Each setter stores its value,
 * sets its bit, notifies property listeners and requests a rebind. executeBindings takes and
 * clears the bits under the object lock, then updates the message text and the avatar. Bit 0x4
 * stands for a full refresh; invalidateAll sets it, and the constructor calls invalidateAll so the
 * first pass considers both views.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class AssistantItemSummaryViewModelImpl extends AssistantItemSummaryViewModel  {

    /**
     * Both tables are null, so mapBindings receives no included layouts and no id-only views and
     * resolves only the bound views.
     */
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

    public AssistantItemSummaryViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3: index 0 is the root LinearLayout, 1 the ImageView and 2
        // the TextView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AssistantItemSummaryViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each located view has its layout tag cleared. setRootTag then records this binding on
        // the root, so a later bind on the same view finds it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with only the 0x4 bit before any binding pass
        // runs.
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
            // Returns true from any setter call until the next executeBindings clears the bits.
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
            setData((com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel) variable);
        }
        else if (BR.avatarResource == variableId) {
            setAvatarResource((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel Data) {
        this.mData = Data;
        synchronized(this) {
            // Sets only the data bit, so the next pass rewrites the text and leaves the avatar
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setAvatarResource(@Nullable java.lang.Integer AvatarResource) {
        this.mAvatarResource = AvatarResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.avatarResource);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a setter that runs after this point
        // leaves its own bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel data = mData;
        java.lang.Integer avatarResource = mAvatarResource;
        // Mask 0x5 means data or full refresh. For example, after only setAvatarResource the bits
        // are 0x2, 0x2 & 0x5 is 0, and the text is not touched. A null anywhere along
        // data.apiModel.subject sets the text to null.
        if ((dirtyFlags & 0x5L) != 0) {
            this.messageText.setText(data != null && data.apiModel != null && data.apiModel.subject != null ? data.apiModel.subject.getCardTitle() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null resource leaves the image as it was instead of clearing it, so a reused view
            // keeps its earlier avatar until a non-null id arrives.
            if (avatarResource != null) {
                com.weldatra.advodroid.assistantredux.adapter.AssistantBinderAdapters.setImageRes(this.avatarImage, avatarResource);
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): avatarResource
        flag 2 (0x4L): null
    flag mapping end*/
}
