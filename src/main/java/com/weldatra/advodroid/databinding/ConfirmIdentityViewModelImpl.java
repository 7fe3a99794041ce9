/*
 * Binds a ConfirmIdentityDataModel to the confirm-identity screen in both directions. Setting the
 * model, or any property change it reports, raises bit 0x1, and executeBindings then writes the
 * display name and email into the inputs and loads the avatar. invalidateAll raises bit 0x2, and
 * that pass attaches listeners that copy edited text back into whichever model is current at the
 * time. The model is observed through registration slot 0, the one local field the constructor
 * declares.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class ConfirmIdentityViewModelImpl extends ConfirmIdentityViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar, avatar and button are found by id in slots 1, 2 and 5. Slots 3 and 4, the
        // two inputs, and the root in slot 0 are found by binding tag, so only those tags are
        // cleared in the constructor.
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.avatar_view, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.submit_button, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ConfirmIdentityViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConfirmIdentityViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, which matches slot 0 used by updateRegistration
        // in setDataModel.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only the listener bit. This is enough because the 0x3 mask in
                // executeBindings also runs the model-to-view writes whenever 0x2 is set.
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
            setDataModel((com.weldatra.advodroid.userprofile.datamodel.ConfirmIdentityDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataModel(@Nullable com.weldatra.advodroid.userprofile.datamodel.ConfirmIdentityDataModel DataModel) {
        // Registering before storing means the previous model, if there was one, stops reaching
        // onFieldChange and the new one starts. A null model leaves slot 0 unobserved.
        updateRegistration(0, DataModel);
        this.mDataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDataModel((com.weldatra.advodroid.userprofile.datamodel.ConfirmIdentityDataModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataModel(com.weldatra.advodroid.userprofile.datamodel.ConfirmIdentityDataModel DataModel, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true tells the library that a rebind is needed after the dirty bit has been
        // raised.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a change that arrives during the
            // view updates below sets its bit for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.userprofile.datamodel.ConfirmIdentityDataModel dataModel = mDataModel;
        // Example: after setDataModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so both inputs
        // and the avatar are refreshed. With a null model both inputs get null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, dataModel == null ? null : dataModel.getDisplayName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, dataModel == null ? null : dataModel.getEmail());
            // The picked picture once there is one (a uri other than the avatar's own url), else the avatar.
            android.net.Uri avatarUri = dataModel == null ? null : dataModel.getAvatarUri();
            com.weldatra.advodroid.api.model.AvatarInfo avatarInfo = dataModel == null ? null : dataModel.getAvatarInfo();
            // Example: when avatarUri is null, or its string equals avatarInfo.getUrl(), the third
            // argument is null. When avatarInfo is null and avatarUri is not, the uri's string is
            // passed.
            com.weldatra.advodroid.util.UserUtils.loadAvatar(this.avatarView, avatarInfo,
                avatarUri == null || (avatarInfo != null && avatarUri.toString().equals(avatarInfo.getUrl())) ? null : avatarUri.toString());
        }
        // Only invalidateAll sets 0x2, so the listeners are attached on the first bind and after
        // later invalidateAll calls, not on each model change.
        if ((dirtyFlags & 0x2L) != 0) {
            // What is typed goes back into the model (first name, last name) as it changes,
            // before the screen's own watchers read it.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, () -> {
                // The lambda reads mDataModel when the text changes rather than when it is
                // attached, so a model set later still receives edits without reattaching. While
                // there is no model, edits are dropped.
                if (mDataModel != null) mDataModel.setDisplayName(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput));
            });
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, () -> {
                // The email input follows the same rule, writing the input's current text to
                // setEmail on the current model, if there is one.
                if (mDataModel != null) mDataModel.setEmail(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput));
            });
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataModel
        flag 1 (0x2L): null
    flag mapping end*/
}
