/*
 * Fills the user profile header from a UserProfileCardModel and wires its click listeners, using a
 * bit mask so that only the parts whose inputs changed are redone. Each setter stores its value,
 * sets its bit (0x1 for the model, 0x2 for the click handler) and requests a rebind; invalidateAll
 * sets 0x4, which every update block also tests. executeBindings then takes and clears the mask
 * under the lock. Depending on which bits were set, it applies the name text, the edit button's
 * visibility, the avatar image and the two click listeners.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id-bearing child view a fixed slot, 1 to 8, in the array mapBindings fills;
        // the private constructor casts the entries back by those indexes. Slot 0 is the root
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.header_layout, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.swipe_refresh_layout, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.multistate_user_activity, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.recycler_view, 5);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.profile_name, 6);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.edit_profile_button, 7);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.profile_avatar, 8);
    }

    public FragmentUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (com.weldatra.advodroid.customviews.SCMultiStateView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the plain tag on the root before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even though no variable has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone reaches every block. For example, 0x4 &
                // 0x5 = 0x4 is non-zero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the lone 0x4 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The model is registered under BR.profileData, so setVariable callers must use that id
        // for it, not one named after the setter.
        if (BR.profileData == variableId) {
            setModelUserProfile((com.weldatra.advodroid.userprofile.cards.datamodels.UserProfileCardModel) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.weldatra.advodroid.userprofile.UserProfileClickHandler) variable);
        }
        else {
            // An unknown id returns false and leaves all state unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModelUserProfile(@Nullable com.weldatra.advodroid.userprofile.cards.datamodels.UserProfileCardModel ModelUserProfile) {
        this.mModelUserProfile = ModelUserProfile;
        synchronized(this) {
            // OR keeps bits already pending. Setting the model and then the handler before one
            // pass gives 0x3, and since 0x3 & 0x5 and 0x3 & 0x6 are both non-zero, every block
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.profileData);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable com.weldatra.advodroid.userprofile.UserProfileClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the same lock the setters use means a setter
            // running during this pass sets a fresh bit and requests its own rebind instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every block below, and the avatar listener that
        // captures them, works from the same values.
        com.weldatra.advodroid.userprofile.cards.datamodels.UserProfileCardModel modelUserProfile = mModelUserProfile;
        com.weldatra.advodroid.userprofile.UserProfileClickHandler clickHandler = mClickHandler;
        // Runs on a model change or invalidate-all. With only the handler set, 0x2 & 0x5 = 0, and
        // the name, button and avatar are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            com.weldatra.advodroid.userprofile.data.ProfileData data = modelUserProfile != null ? modelUserProfile.getProfileData() : null;
            // Every link of the chain is null-checked. A null model, profile data or profile sets
            // the text to null, which TextView shows as empty.
            this.profileName.setText(data != null && data.getProfile() != null ? data.getProfile().getName() : null);
            // The button shows only when the model reports isMyProfile. A null model hides it with
            // GONE, so it also takes no layout space.
            this.editProfileButton.setVisibility(modelUserProfile != null && modelUserProfile.isMyProfile() ? View.VISIBLE : View.GONE);
            // loadAvatar is called even when the avatar info resolves to null, and its third
            // argument is always null.
            com.weldatra.advodroid.util.UserUtils.loadAvatar(this.profileAvatar, data != null && data.getProfile() != null ? data.getProfile().getAvatarInfo() : null, null);
        }
        // Depends only on the handler, so replacing the model keeps the current listener. A null
        // handler removes it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.editProfileButton.setOnClickListener(clickHandler != null ? v -> clickHandler.onEditProfileClicked() : null);
        }
        // Tests all three bits because the listener depends on both model and handler. If either
        // is null, the avatar gets no listener; otherwise the avatar info is read from the
        // captured model at click time.
        if ((dirtyFlags & 0x7L) != 0) {
            // The photo opens full size: android:onClick="@{(v) -> clickHandler.onAvatarClicked(v, avatarInfo, userId)}".
            this.profileAvatar.setOnClickListener(clickHandler == null || modelUserProfile == null ? null : v -> clickHandler.onAvatarClicked(v,
                modelUserProfile.getProfileData() != null && modelUserProfile.getProfileData().getProfile() != null ? modelUserProfile.getProfileData().getProfile().getAvatarInfo() : null,
                modelUserProfile.userId()));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelUserProfile
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
