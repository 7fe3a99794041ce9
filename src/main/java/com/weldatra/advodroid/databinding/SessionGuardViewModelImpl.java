/*
 * Concrete binding for the session guard screen. The constructor locates the six views, clears
 * their binding tags and calls invalidateAll, so the first pass fills every bound view. setModel,
 * or setVariable with BR.data, stores the model, observes it as local field 0 and requests a
 * rebind. Property changes on that model return through onFieldChange and mark it dirty again.
 * executeBindings copies the message, calls the model's static helpers for background, button
 * style, visibility and footer color, and wires both button listeners. mDirtyFlags is only touched
 * under the instance lock.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class SessionGuardViewModelImpl extends SessionGuardViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // background_image is found by its id and lands at index 1 of the bindings array; the
        // other five views are found by binding tags, and those tags are cleared in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.background_image, 1);
    }

    public SessionGuardViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six views in the order the private constructor casts them: 0
        // container, 1 background, 2 message, 3 primary button, 4 secondary button, 5 footer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SessionGuardViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the model is the only one, in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The binding tags were only needed by mapBindings; clearing them leaves each view's tag
        // free.
        this.rootContainer.setTag(null);
        this.messageText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.footerView.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Sets the invalidate flag so the first executeBindings runs its whole block even before
        // any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x2 is the invalidate-all flag, and the
                // executeBindings mask 0x3 includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is recognized; any other id returns false. A non-null value that is not a
        // SessionGuardModel throws ClassCastException in the cast.
        if (BR.data == variableId) {
            setModel((com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel Model) {
        // Observes the new model as local field 0, replacing any earlier registration, so its
        // property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the data variable changed; the rebind request
        // follows.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; other ids fall through and return false, so
                // no rebind follows.
                return onChangeModel((com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel Model, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true tells the base class the change affects the views.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a flag set by another thread during this
            // pass is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every step of this pass sees the same model even if setModel runs
        // concurrently.
        com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel model = mModel;
        // 0x3 covers model (0x1) and invalidate-all (0x2); after the constructor the flags are
        // 0x2, and 0x2 & 0x3 = 0x2, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String modelMessage = model == null ? null : model.getMessage();
            this.messageText.setText(modelMessage);
            // The static helpers are called even when model is null, so each one must accept null.
            com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel.bindBackground(this.rootContainer, model);
            com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel.bindButtonStyle(this.primaryButton, model);
            com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel.bindHideIfUnavailable(this.primaryButton, model);
            com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel.bindHideIfSso(this.secondaryButton, model);
            com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel.bindTextColor(this.footerView, model);
            // Each method reference is bound to this model instance; with no model, both listeners
            // are removed.
            this.primaryButton.setOnClickListener(model == null ? null : model::onSignOutClicked);
            this.secondaryButton.setOnClickListener(model == null ? null : model::signOut);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
