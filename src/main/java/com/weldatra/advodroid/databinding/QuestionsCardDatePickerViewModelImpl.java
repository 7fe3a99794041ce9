/*
 * Implements the date-picker question binding and keeps its model observed, so property changes in
 * the model reach the views. setData registers the model as observable field 0, stores it and sets
 * dirty bit 0x1. A later change event from the model arrives in onFieldChange, which sets the same
 * bit. In both cases the base class schedules executeBindings, which takes and clears the bits
 * under the lock and copies the title, help text, answer and input value into the text views.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class QuestionsCardDatePickerViewModelImpl extends QuestionsCardDatePickerViewModel  {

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

    public QuestionsCardDatePickerViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root layout, and indexes 1 to 4 are the question, date, help
        // and answer views, located by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private QuestionsCardDatePickerViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single slot that updateRegistration uses for the
        // model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.questionText.setTag(null);
        this.dateText.setTag(null);
        this.helpText.setTag(null);
        this.answerText.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so that the first rebind fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, which the mask in executeBindings includes.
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
        if (BR.data == variableId) {
            setData((com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel Data) {
        // Registering before storing moves the change listener from the previous model to the new
        // one; a null model only drops the old listener.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so events for any other id return false and cause
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel Data, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true tells the base class the change was handled, and the base class then
        // requests a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel data = mData;
        // 0x3 covers the data bit and invalidate-all, so either one refreshes all four texts. With
        // a null model every text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.questionText.setText(data == null ? null : data.getTitle());
            this.helpText.setText(data == null ? null : data.getHelpText());
            this.answerText.setText(data == null ? null : data.getAnswer());
            this.dateText.setText(data == null ? null : data.getInputValue());
            // Runs on every refresh and receives null when no model is set, so the date view's
            // click handling always matches the current model.
            com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel.bindClickListener(this.dateText, data);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
