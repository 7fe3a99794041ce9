/*
 * Fills the edit profile screen from a UserEditProfileDataModel. On a pass it empties the groups
 * container and hands the model's groups and the action listener to bindGroupList, loads the
 * avatar through UserUtils.loadAvatar, and sets a click handler that opens the avatar picker. The
 * model is observed through slot 0, so both setDataModel and any change the model reports set bit
 * 0x1; setActionListener sets 0x2 and invalidateAll sets 0x4. executeBindings snapshots and clears
 * these bits, then picks which of its two update blocks to run.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class FragmentEditUserProfileBindingImpl extends FragmentEditUserProfileBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are found by id; slots 0 and 3, the root and the groups container, carry
        // binding tags that the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.progress_container, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.user_avatar, 2);
    }

    public FragmentEditUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, progress container, avatar and groups container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEditUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.weldatra.advodroid.customviews.SCMultiStateView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.snackbarAnchor.setTag(null);
        this.groupsContainer.setTag(null);
        setRootTag(root);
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
            setDataModel((com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel) variable);
        }
        else if (BR.actionListener == variableId) {
            setActionListener((com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataModel(@Nullable com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel DataModel) {
        // Moves change callbacks in slot 0 from the previous model to the new one; a null model
        // only drops the old registration.
        updateRegistration(0, DataModel);
        this.mDataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setActionListener(@Nullable com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener ActionListener) {
        // Not registered for changes, so only this setter marks the listener dirty.
        this.mActionListener = ActionListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataModel((com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataModel(com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel DataModel, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setter that runs mid-pass leaves its bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel dataModel = mDataModel;
        com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener actionListener = mActionListener;
        // 0x7 matches any bit, so a new model, a model change, a new listener or a full refresh
        // each rebuild the groups, since bindGroupList takes both the groups and the listener.
        // Example: setActionListener leaves 0x2, and 0x2 & 0x7 is 2, so the groups are rebuilt
        // with the new listener.
        if ((dirtyFlags & 0x7L) != 0) {
            // Emptying first means each pass starts from a bare container instead of adding to the
            // previous pass's children.
            this.groupsContainer.removeAllViews();
            // A null model passes null as the groups.
            com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel.bindGroupList(this.groupsContainer, dataModel == null ? null : dataModel.getGroups(), actionListener);
            // The member's photo: app:avatarInfo="@{data.avatarInfo}" through UserUtils.loadAvatar.
            com.weldatra.advodroid.util.UserUtils.loadAvatar(this.userAvatar, dataModel == null ? null : dataModel.getAvatarInfo(), null);
        }
        // Only setActionListener sets 0x2, so a pass started by invalidateAll (0x4) or a model
        // change (0x1) alone leaves the avatar's click handler as it was; a null listener removes
        // the handler, and the lambda captures this pass's local copy.
        if ((dirtyFlags & 0x2L) != 0) {
            // The avatar picks a new picture: android:onClick="@{() -> actionListener.launchAvatarPicker()}".
            this.userAvatar.setOnClickListener(actionListener == null ? null : v -> actionListener.launchAvatarPicker());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataModel
        flag 1 (0x2L): actionListener
        flag 2 (0x4L): null
    flag mapping end*/
}
