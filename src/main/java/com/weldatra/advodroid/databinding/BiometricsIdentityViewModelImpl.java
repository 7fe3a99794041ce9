/*
 * Concrete binding for the session guard screen. The constructor maps five views (the root
 * LinearLayout, the two images and the name by tag, and the continue button by id), then
 * invalidates. Two dirty bits drive executeBindings. Bit 0x1 comes from setModel or from any
 * change the observed model reports, and it re-sets the name text. Bit 0x2 comes from
 * invalidateAll, covers everything, and is the only bit that applies the image tint.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class BiometricsIdentityViewModelImpl extends BiometricsIdentityViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // continue_button maps to slot 4 by id. The other views in slots 0 to 3 are found by
        // binding tags.
        sViewsWithIds.put(com.weldatra.advodroid.R.id.continue_button, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BiometricsIdentityViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root, circleImage, fingerprintImage, nameText and continueButton, in the order
        // cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BiometricsIdentityViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: index 0 is the observed model registered in setModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.circleImage.setTag(null);
        this.fingerprintImage.setTag(null);
        this.nameText.setTag(null);
        // continueButton carried no binding tag, so it is not cleared with the others.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. Any 0x1 bit set before is overwritten, but the
                // 0x3 test in executeBindings still refreshes the name.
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
        // The model is accepted under the BR.data id. Any other id leaves the binding unchanged
        // and returns false.
        if (BR.data == variableId) {
            setModel((com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel Model) {
        // Drops the listener on the previous model and listens on the new one in local field 0, so
        // its notifications reach onFieldChange. A null model leaves nothing observed.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding under BR.data, the id this setter is registered with
        // in setVariable.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel Model, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true tells the base class a rebind is needed, so it schedules one.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel model = mModel;
        // 0x3 covers both bits. After setModel alone, dirty is 0x1, and 0x1 & 0x3 is non-zero, so
        // the name is set. A null model sets the text to null instead of throwing.
        if ((dirtyFlags & 0x3L) != 0) {
            this.nameText.setText(model == null ? null : model.getName());
        }
        // With dirty 0x1, 0x1 & 0x2 is 0, so the tint is skipped. It runs only on full
        // invalidation, such as the first pass after construction, because it takes no model
        // value.
        if ((dirtyFlags & 0x2L) != 0) {
            com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel.bindTintImages(this.circleImage, this.fingerprintImage);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
