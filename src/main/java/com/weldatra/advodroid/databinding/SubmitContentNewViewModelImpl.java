/*
 * Concrete binding for the submit content screen, which captures nine views and binds no data to
 * them. The constructor maps the views, clears the root's binding tag and invalidates. Because
 * there are no variables, the dirty mask only ever holds 0x1 from invalidateAll. executeBindings
 * clears that bit without touching any view.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class SubmitContentNewViewModelImpl extends SubmitContentNewViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view except the root is reached through its id here. That is why rootLayout is the
        // only view whose tag the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.channel_selector, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.send_to_text, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.channel_arrow, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.publication_state_text, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.submission_media_view, 5);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.more_button, 6);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.submit_button, 7);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.bottom_sheet, 8);
    }

    public SubmitContentNewViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root coordinator layout and 1 to 8 are the ids registered above, in
        // the same order as the base constructor's parameters.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SubmitContentNewViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.weldatra.advodroid.submitcontent.ui.SubmissionMediaView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (com.weldatra.advodroid.submitcontent.ui.BottomSheetLayout) bindings[8]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag here is 0x1, unlike the one-variable bindings, which use 0x2 for
                // this step. The value matches the flag mapping at the end of the class.
                mDirtyFlags = 0x1L;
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
        // With no variables declared, this reports true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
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
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
