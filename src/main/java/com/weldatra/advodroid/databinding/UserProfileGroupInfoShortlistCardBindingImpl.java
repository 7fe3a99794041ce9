/*
 * Binds a group shortlist card. Each setter stores its variable, sets a dirty bit under the object
 * lock, notifies property listeners and requests a rebind; executeBindings later applies the
 * merged bits in one pass. The data bit or the full-rebind bit refreshes the title, and those plus
 * the click-handler bit rebuild the group container. Construction clears the binding tags,
 * registers the binding on the root and forces one full rebind.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class UserProfileGroupInfoShortlistCardBindingImpl extends UserProfileGroupInfoShortlistCardBinding  {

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

    public UserProfileGroupInfoShortlistCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills three slots by binding tag: 0 the root row, 1 the title, 2 the group container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserProfileGroupInfoShortlistCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.groupContainer.setTag(null);
        // Lets DataBindingUtil.getBinding on the root return this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 rather than OR-ing it replaces the all-ones initial value and any
                // single bits, which a full pass covers anyway.
                mDirtyFlags = 0x10L;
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
        // A false result tells a generic caller that this layout has no such variable; a value of
        // the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.weldatra.advodroid.userprofile.cards.ProfileGroupInfoShortListCardModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.profileClickHandler == variableId) {
            setProfileClickHandler((com.weldatra.advodroid.userprofile.UserProfileClickHandler) variable);
        }
        else if (BR.buttonHandler == variableId) {
            setButtonHandler((java.lang.Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.weldatra.advodroid.userprofile.cards.ProfileGroupInfoShortListCardModel Data) {
        this.mData = Data;
        // Several setters called before the next frame just merge their bits here, giving one
        // rebind.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setProfileClickHandler(@Nullable com.weldatra.advodroid.userprofile.UserProfileClickHandler ProfileClickHandler) {
        this.mProfileClickHandler = ProfileClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.profileClickHandler);
        super.requestRebind();
    }

    @Override
    public void setButtonHandler(@Nullable java.lang.Object ButtonHandler) {
        this.mButtonHandler = ButtonHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.buttonHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset share the setters' lock, so a bit set during this pass survives and
        // its rebind request runs again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.userprofile.cards.ProfileGroupInfoShortListCardModel data = mData;
        java.lang.Integer position = mPosition;
        com.weldatra.advodroid.userprofile.UserProfileClickHandler profileClickHandler = mProfileClickHandler;
        java.lang.Object buttonHandler = mButtonHandler;
        // 0x11 is the data bit plus the full-rebind bit; after only setProfileClickHandler the
        // flags are 0x4, 0x4 & 0x11 = 0, and the title is left alone.
        if ((dirtyFlags & 0x11L) != 0) {
            // Null data clears the text and hides the title; otherwise the title shows the group's
            // label and is visible only when the group's name equals MAIN_INFO's value.
            this.titleText.setText(data == null ? null : data.getGroup().getLabel());
            // Only the main info group's view has no header of its own; the others show their label there.
            this.titleText.setVisibility(data != null && com.weldatra.advodroid.userprofile.viewFactory.ViewsContainerType.MAIN_INFO.getValue().equals(data.getGroup().getName()) ? View.VISIBLE : View.GONE);
        }
        // 0x15 adds the click-handler bit, so a handler change alone (0x4 & 0x15 = 0x4) rebuilds
        // the container with the new handler.
        if ((dirtyFlags & 0x15L) != 0) {
            // The card shows its one group through the profile model adapter; taps go to the handler.
            this.groupContainer.removeAllViews();
            // Emptying the container first keeps repeated passes from stacking copies of the
            // group's views; null data passes a null group.
            com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel.bindGroup(this.groupContainer, data == null ? null : data.getGroup(), profileClickHandler);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): position
        flag 2 (0x4L): profileClickHandler
        flag 3 (0x8L): buttonHandler
        flag 4 (0x10L): null
    flag mapping end*/
}
