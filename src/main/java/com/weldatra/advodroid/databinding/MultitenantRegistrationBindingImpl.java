/*
 * Implements the registration binding with four dirty bits. 0x1 marks a property change on the
 * model, 0x2 a new fragment, 0x4 the initial pass, and 0x8 a model replaced through setModel.
 * executeBindings tests these with masks: texts, progress and email run on 0x5, button visibility
 * and hint and field styling on 0xc, listeners on 0x6, and the text watcher on 0x4 alone. Only the
 * model is observed. Typed text flows back into whatever model is current when the text changes.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class MultitenantRegistrationBindingImpl extends MultitenantRegistrationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the three layouts that carry ids but no bound expressions, giving them slots 2, 9
        // and 14 so that mapBindings fills them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.keyboard_hidden_content, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.keyboard_hidden_actions, 9);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.email_container, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MultitenantRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 15 slots: the root at 0, the expression-bound views at 1 to 13 apart from 2
        // and 9, and the id-mapped layouts at 2, 9 and 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MultitenantRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // emailContainer is taken from slot 14, out of step with its neighbours, because its slot
        // comes from the id table.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on views bound by expressions; the three id-mapped layouts are
        // left alone.
        this.mboundView0.setTag(null);
        this.headerText.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.infoText.setTag(null);
        this.email.setTag(null);
        this.errorText.setTag(null);
        this.progressBar.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.scanButton.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 intersects every mask in executeBindings, so the first pass runs all four
                // blocks, including the one-time text watcher.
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
        // The data id maps to the model and the actionHandler id maps to the fragment.
        if (BR.data == variableId) {
            setModel((com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel) variable);
        }
        else if (BR.actionHandler == variableId) {
            setFragment((com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x9 is 0x8 together with 0x1. For example, setModel(m) gives 0x9 & 0x5 = 0x1 and 0x9
            // & 0xc = 0x8, so texts, visibility and hint refresh. 0x9 & 0x6 = 0, so the listeners
            // stay as they were.
            mDirtyFlags |= 0x9L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment Fragment) {
        // No registration is made, so changes inside the fragment never trigger a rebind. Bit 0x2
        // reaches only the listener block.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel Model, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                // Only 0x1 is set, and 0x1 & 0xc = 0. A property change therefore refreshes texts,
                // progress and email, but not button visibility, hint or field styling.
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel model = mModel;
        com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment fragment = mFragment;
        if ((dirtyFlags & 0x5L) != 0) {
            this.headerText.setText(model == null ? null : model.getHeaderText());
            this.titleText.setText(model == null ? null : model.getTitle());
            this.descriptionText.setText(model == null ? null : model.getDescription());
            this.infoText.setText(model == null ? null : model.getInfoMessage());
            this.errorText.setText(model == null ? null : model.getErrorMessage());
            this.footerText.setText(model == null ? null : model.getFooterText());
            // GONE when there is no model or it is not loading.
            this.progressBar.setVisibility(model != null && model.isLoading() ? android.view.View.VISIBLE : android.view.View.GONE);
            com.weldatra.advodroid.api.model.ApiButtonModel primary = model == null ? null : model.getPrimaryButton();
            com.weldatra.advodroid.api.model.ApiButtonModel secondary = model == null ? null : model.getSecondaryButton();
            this.primaryButton.setText(primary == null ? null : primary.getButtonText());
            this.secondaryButton.setText(secondary == null ? null : secondary.getButtonText());
            // The email is written only when it is non-null and differs from what the input
            // already shows. This avoids the setText call that would reset the cursor and fire the
            // watcher with the same text. A null model leaves the input untouched.
            java.lang.String modelEmail = model == null ? null : model.getEmailOrEmpty();
            if (modelEmail != null && !android.text.TextUtils.equals(this.email.getText(), modelEmail)) {
                this.email.setText(modelEmail);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The buttons and the input's label have no change notification: they are bound when the model is set.
            com.weldatra.advodroid.api.model.ApiButtonModel primary = model == null ? null : model.getPrimaryButton();
            com.weldatra.advodroid.api.model.ApiButtonModel secondary = model == null ? null : model.getSecondaryButton();
            // With a null model both buttons are animated toward hidden, and the hint and styling
            // below are skipped, so the previous hint stays.
            com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel.animateButtonVisibility(this.primaryButton, primary != null);
            com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel.animateButtonVisibility(this.secondaryButton, secondary != null);
            if (model != null) {
                com.weldatra.advodroid.api.model.AuthenticationFlowResponse.Input input = model.getInput();
                // A step whose input gives no label keeps a prompt of its own, for the code or the e-mail.
                java.lang.String label = input == null ? null : input.getLabel();
                // Example: a null input label with lookup mode "ORG_LOOKUP" (case ignored) gives
                // the organization_code string. Any other mode, including null, gives
                // email_address.
                this.email.setHint(label != null ? label : this.email.getContext().getString("org_lookup".equalsIgnoreCase(model.getLookupMode()) ? com.weldatra.advodroid.R.string.organization_code : com.weldatra.advodroid.R.string.email_address));
                com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel.styleEmailField(this.email, this.emailContainer, model);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            final com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment handler = fragment;
            // The lambdas read mModel at click time, so swapping the model needs no new listeners.
            // A null fragment removes all four listeners.
            this.primaryButton.setOnClickListener(handler == null ? null : v -> {
                // A click does nothing when there is no model or the model has no primary button.
                if (mModel != null && mModel.getPrimaryButton() != null) handler.handleButtonClick(mModel.getPrimaryButton());
            });
            this.secondaryButton.setOnClickListener(handler == null ? null : v -> {
                if (mModel != null && mModel.getSecondaryButton() != null) handler.handleButtonClick(mModel.getSecondaryButton());
            });
            this.scanButton.setOnClickListener(handler == null ? null : v -> handler.openScanner());
            this.email.setOnEditorActionListener(handler == null ? null : handler::onEditorAction);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Typed text goes back into the model, which the buttons submit.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, null, null, text -> {
                com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel current = mModel;
                if (current != null) {
                    current.setEmail(text.toString());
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
        flag 3 (0x8L): model set
    flag mapping end*/
}
