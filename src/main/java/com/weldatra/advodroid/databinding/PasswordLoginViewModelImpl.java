/*
 * Binds a five-view password sign-in layout to a PasswordIdentityModel and a
 * PasswordLoginIdentityFragment. Each setter stores its variable, sets a dirty bit and requests a
 * rebind. executeBindings later snapshots and clears the bits, then refreshes only the views whose
 * bits are set. The model is also observed through slot 0, so a property change on it sets the
 * model bit again; the fragment is read only when its setter runs. Text typed into the password
 * field flows back into the model, and the sign-in click reads the model at the moment of the
 * click.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class PasswordLoginViewModelImpl extends PasswordLoginViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PasswordLoginViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five tagged views into an array indexed 0 to 4, which the
        // private constructor casts in layout order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PasswordLoginViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 here is the number of observable slots; the model takes slot 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        // Clears the tags that mapBindings used to locate each view.
        this.container.setTag(null);
        this.usernameText.setTag(null);
        this.passwordInput.setTag(null);
        this.errorText.setTag(null);
        this.signInButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass binds every view and installs the password
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for full invalidation. It is the only bit that reinstalls the
                // text watcher, and it also matches the 0x5 and 0x6 masks, so views and listeners
                // are refreshed too.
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
        // Returns false for ids this layout does not declare, so callers can tell the value was
        // ignored. A value of the wrong type throws ClassCastException at the cast.
        if (BR.data == variableId) {
            setModel((com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel) variable);
        }
        else if (BR.actionHandler == variableId) {
            setFragment((com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel Model) {
        // Moves the slot-0 observer from the previous model to this one, so later property changes
        // reach onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 drives the text, error, enabled and password refresh, but not the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment Fragment) {
        // The fragment is not registered for observation; only another call to this setter rebinds
        // the listeners.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel Model, int fieldId) {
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
            // Snapshot and clear under the lock, so a bit set by a setter after this point
            // survives for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel model = mModel;
        com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment fragment = mFragment;
        // Mask 0x5 means model or full invalidation. Example: after setModel alone the flags are
        // 0x1. Then 0x1 & 0x5 refreshes these views, while 0x1 & 0x6 and 0x1 & 0x4 are zero and
        // leave the listeners and the watcher alone.
        if ((dirtyFlags & 0x5L) != 0) {
            this.usernameText.setText(model == null ? null : model.getUsername());
            this.errorText.setText(model == null ? null : model.getStatusText());
            // A null model leaves the button disabled and clears both texts.
            this.signInButton.setEnabled(model != null && model.isEnabled());
            java.lang.String modelPassword = model == null ? null : model.getPassword();
            // Skipping setText when the field already holds the same text keeps the cursor in
            // place. It also avoids firing the text watcher again, which would write the same
            // password back into the model.
            if (!android.text.TextUtils.equals(this.passwordInput.getText(), modelPassword)) {
                this.passwordInput.setText(modelPassword);
            }
            // bindSignInButton runs after setEnabled, so any state it sets on the button is
            // applied last.
            com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel.bindSignInButton(this.signInButton, model);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            final com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment handler = fragment;
            // The click reads mModel when it happens, not the model captured at bind time, so it
            // sees the current model even if setModel has run since. A null fragment removes both
            // listeners.
            this.signInButton.setOnClickListener(handler == null ? null : v -> handler.onButtonClicked(mModel));
            this.passwordInput.setOnEditorActionListener(handler == null ? null : handler::onImeDone);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The typed password goes back into the model, which the sign-in click reads.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, text -> {
                com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel current = mModel;
                if (current != null) {
                    current.setPassword(text.toString());
                }
            }, null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
