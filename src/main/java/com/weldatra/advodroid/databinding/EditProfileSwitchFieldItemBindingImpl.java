/*
 * Keeps a switch row of edit_profile_switch_field_item in step with an observable Field and
 * forwards user toggles to an EditProfileActionListener. setField registers this binding as the
 * Field's observer in slot 0, so property changes return through onFieldChange and onChangeField
 * as bit 0x1. Setters and invalidateAll mark bits in mDirtyFlags and call requestRebind.
 * executeBindings then applies two masks: 0x5 refreshes the label and checked state, and 0x7 also
 * rebuilds the change listener when the listener bit 0x2 is set.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class EditProfileSwitchFieldItemBindingImpl extends EditProfileSwitchFieldItemBinding  {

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

    public EditProfileSwitchFieldItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the root LinearLayout at 0, nameText at 1 and switchView at 2,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EditProfileSwitchFieldItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used frees those tag slots; setRootTag records this
        // binding on the root for later lookup.
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment leaves only the refresh bit 0x4, which both masks 0x5 and 0x7
                // include, so the first pass sets every bound property.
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
        // The field is accepted under BR.data and the listener under BR.actionListener; a wrongly
        // typed value throws ClassCastException at the cast, and an unknown id returns false.
        if (BR.data == variableId) {
            setField((com.weldatra.advodroid.userprofile.data.Field) variable);
        }
        else if (BR.actionListener == variableId) {
            setListener((com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setField(@Nullable com.weldatra.advodroid.userprofile.data.Field Field) {
        // updateRegistration moves the slot 0 observer from the previous Field to this one, or
        // only removes it for null, so a replaced Field stops marking this binding dirty.
        updateRegistration(0, Field);
        this.mField = Field;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener Listener) {
        // Bit 0x2 falls only inside mask 0x7, so a new listener replaces the switch's change
        // listener but leaves the label and checked state untouched.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the Field registered in setField; any other slot id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeField((com.weldatra.advodroid.userprofile.data.Field) object, fieldId);
        }
        return false;
    }
    private boolean onChangeField(com.weldatra.advodroid.userprofile.data.Field Field, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under one lock, so bits set concurrently survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.userprofile.data.Field field = mField;
        com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener listener = mListener;
        if ((dirtyFlags & 0x5L) != 0) {
            // A null field gives null text and an unchecked switch; any value other than exactly
            // "true", including null, also leaves it unchecked.
            this.nameText.setText(field == null ? null : field.getLabelOrEmpty());
            // The value is the string "true" or "false".
            this.switchView.setChecked(field != null && "true".equals(field.getValue()));
        }
        // Mask 0x7 adds the listener bit. Example: setListener alone gives 0x2; 0x2 & 0x5 = 0
        // skips the label and checked state, while 0x2 & 0x7 = 0x2 rebuilds the listener. The
        // lambda captures the field read at the top of this pass, and any field change sets 0x1,
        // which 0x7 includes, so callbacks always get the current field.
        if ((dirtyFlags & 0x7L) != 0) {
            // android:onCheckedChanged="@{(v, checked) -> listener.onCheckedChanged(v, checked, field)}"
            this.switchView.setOnCheckedChangeListener(listener == null || field == null ? null : (v, checked) -> listener.onCheckedChanged(v, checked, field));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
