/*
 * Concrete binding for the profile About editor. It maps five slots from the layout and observes
 * the included toolbar as local field 0 and the Field variable as local field 1. It pushes the
 * field's name and value into the edit text. Setters and observed changes set bits in mDirtyFlags
 * and request a rebind. executeBindings then copies and clears those bits under the lock and
 * updates only the views whose bits are set.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class ActivityEditProfileAboutBindingImpl extends ActivityEditProfileAboutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The ConstraintLayout in slot 0 includes the toolbar layout into slot 2, and the edit
        // text sits in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {com.weldatra.advodroid.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.edit_about_toolbarLine, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.edit_text_input_counter, 4);
    }

    public ActivityEditProfileAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityEditProfileAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: index 0 for the toolbar, index 1 for the profile field.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.weldatra.advodroid.databinding.ToolbarBinding) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.weldatra.advodroid.customviews.TextInputEditTextNoAutofill) bindings[1]
            );
        this.constraintLayout.setTag(null);
        setContainedBinding(this.toolbar);
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit. It also falls inside the 0x6 mask in
                // executeBindings, so a full refresh re-reads the profile field as well as setting
                // the length limit again.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 38 is the only one handled; other ids return false, which tells the caller
        // nothing was set.
        if (38 == variableId) {
            setProfileField((com.weldatra.advodroid.userprofile.data.Field) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileField(@Nullable com.weldatra.advodroid.userprofile.data.Field ProfileField) {
        // Moves the change listener from the old field to the new one before storing it. Later
        // changes to the new object then reach onFieldChange at index 1.
        updateRegistration(1, ProfileField);
        this.mProfileField = ProfileField;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.weldatra.advodroid.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeProfileField((com.weldatra.advodroid.userprofile.data.Field) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.weldatra.advodroid.databinding.ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeProfileField(com.weldatra.advodroid.userprofile.data.Field ProfileField, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x2. A notification for one property of
        // the field returns false and triggers no view update.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.userprofile.data.Field profileField = mProfileField;
        java.lang.String profileFieldName = null;
        java.lang.String profileFieldValue = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null field, both the hint and the text are bound as null.
                if (profileField != null) {
                    // read profileField.name
                    profileFieldName = profileField.getName();
                    // read profileField.value
                    profileFieldValue = profileField.getValue();
                }
        }
        // Example: after setProfileField the flags are 0x2, and 0x2 & 0x6 is nonzero, so the hint
        // and text update. 0x2 & 0x4 is zero, so the limit of 100 is not set again.
        if ((dirtyFlags & 0x6L) != 0) {

            this.editText.setHint(profileFieldName);
            com.weldatra.advodroid.util.BindingAdapters.bindInputText(this.editText, 3, profileFieldValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.editText, 100);
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): profileField
        flag 2 (0x4L): null
    flag mapping end*/
}
