/*
 * Concrete binding for the preferences bottom sheet, which links three switches and three buttons
 * to a publish settings view model. setViewModel stores the model, sets bit 0x1, notifies
 * observers and requests a rebind. executeBindings then copies each toggle's current value into
 * its switch, adds listeners that write switch changes back, and adds click listeners that call
 * the model's trigger methods.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class SubmitPreferencesBottomSheetBindingImpl extends SubmitPreferencesBottomSheetBinding  {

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
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;

    public SubmitPreferencesBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, all found through binding tags since there is no id table. Slot 0 is the
        // root, 1 to 3 are the commentable, shareable and translatable switches, and 4 to 6 are
        // the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SubmitPreferencesBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.commentableSwitch.setTag(null);
        this.shareableSwitch.setTag(null);
        this.translatableSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the submissionViewModel id is accepted. Any other id returns false and leaves the
        // binding unchanged.
        if (BR.submissionViewModel == variableId) {
            setViewModel((com.weldatra.advodroid.submitcontent.model.SubmissionPublishSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldatra.advodroid.submitcontent.model.SubmissionPublishSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: construction sets 0x2, and setViewModel before the first pass gives 0x3.
            // One executeBindings pass then wires everything and resets the mask to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.submissionViewModel);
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
        // Read once into a local so the lambdas below capture this pass's model. After a later
        // non-null setViewModel, the next pass replaces them.
        com.weldatra.advodroid.submitcontent.model.SubmissionPublishSettingsViewModel viewModel = mViewModel;
        // 0x3 covers both the variable flag and the invalidate flag. With a null model nothing is
        // set, so the switches and buttons keep whatever state and listeners an earlier pass gave
        // them.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // The toggles the sheet tracks (comments, translation, sharing), both ways.
            commentableSwitch.setChecked(viewModel.getPublishEnabled().get());
            // The check state is set before the listener is installed, so this pass's initial
            // value is not echoed back through the new listener.
            commentableSwitch.setOnCheckedChangeListener((v, on) -> viewModel.getPublishEnabled().set(on));
            // Pairing follows the model's getters: translatableSwitch reads and writes
            // getScheduleEnabled, shareableSwitch uses getArchiveEnabled, and commentableSwitch
            // above uses getPublishEnabled.
            translatableSwitch.setChecked(viewModel.getScheduleEnabled().get());
            translatableSwitch.setOnCheckedChangeListener((v, on) -> viewModel.getScheduleEnabled().set(on));
            shareableSwitch.setChecked(viewModel.getArchiveEnabled().get());
            shareableSwitch.setOnCheckedChangeListener((v, on) -> viewModel.getArchiveEnabled().set(on));
            // The actions, labelled by what the sheet's handlers do with each event: the publish
            // event asks to archive, the schedule event to save a draft, the archive event commits.
            mboundView4.setOnClickListener(v -> viewModel.triggerPublish());
            mboundView5.setOnClickListener(v -> viewModel.triggerSchedule());
            mboundView6.setOnClickListener(v -> viewModel.triggerArchive());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
