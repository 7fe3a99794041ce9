/*
 * Concrete binding for the login multi-state layout: five views come from id lookups and two text
 * views from binding tags, all in one eight-slot array. Each setter stores its model, sets its own
 * dirty bit and requests a rebind. executeBindings then copies and clears the bits and tests them
 * against masks, so a change to one model rewrites only the views that read it. onFieldChange
 * ignores changes inside either model.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class LoginViewModelImpl extends LoginViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The five ids map to slots 1 to 5, and mapBindings places the two tagged text views in
        // slots 6 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.multi_state_view, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.logo, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.program_name, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.help_view, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.footer, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public LoginViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root FrameLayout, 1 to 5 are the id-mapped views, and 6 and 7 are
        // the text views for the main and sub text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.weldatra.advodroid.customviews.SCMultiStateView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the full-rebind bit. It passes both masks in executeBindings, since 0x4
                // & 0x5 and 0x4 & 0x7 are both non-zero, so every bound view is refreshed.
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
            setLoginViewDataModel((com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel) variable);
        }
        else if (BR.loginType == variableId) {
            setLoginModel((com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewDataModel(@Nullable com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel LoginViewDataModel) {
        this.mLoginViewDataModel = LoginViewDataModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLoginModel(@Nullable com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel LoginModel) {
        this.mLoginModel = LoginModel;
        synchronized(this) {
            // Bit 1 affects only the program name: 0x2 & 0x5 is zero, so the main and sub text
            // stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loginType);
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
        com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel loginViewDataModel = mLoginViewDataModel;
        com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel loginModel = mLoginModel;
        // The 0x5 mask matches bit 0 or bit 2. For example, setLoginViewDataModel leaves 0x1, and
        // 0x1 & 0x5 is 1, so both text views are rewritten, with null when the model is null.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView6.setText(loginViewDataModel == null ? null : loginViewDataModel.getMainText());
            this.mboundView7.setText(loginViewDataModel == null ? null : loginViewDataModel.getSubText());
        }
        // The 0x7 mask matches any bit. The program name comes from loginViewDataModel when it is
        // set and falls back to loginModel otherwise; with both null, the text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {
            com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel named = loginViewDataModel != null ? loginViewDataModel : loginModel;
            this.programName.setText(named == null ? null : named.getProgramName());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginViewDataModel
        flag 1 (0x2L): loginModel
        flag 2 (0x4L): null
    flag mapping end*/
}
