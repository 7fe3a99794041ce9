/*
 * Binds the details fragment: the header model's title and subtitle fill two TextViews, and the
 * loading flag drives the SwipeRefreshLayout spinner. setHeaderModel sets bit 0x1, setLoading sets
 * bit 0x2 and registers a listener on the observable, and invalidateAll sets 0x4. When the
 * observed boolean changes, onFieldChange routes to onChangeLoading, which sets bit 0x2 again so
 * the next pass updates only the spinner. executeBindings takes and clears the bits under the lock
 * and rewrites each view group whose mask matches.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class AssistantDetailsFragmentViewModelImpl extends AssistantDetailsFragmentViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These five views are found by ID into slots 1 to 5. The root (slot 0) and the two header
        // TextViews (slots 6 and 7) are found by tag, for eight slots in total.
        sViewsWithIds.put(com.weldatra.advodroid.R.id.motion_layout, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.swipe_refresh_layout, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.content_list_multistate, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.content_list, 5);
    }

    public AssistantDetailsFragmentViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    // The header's title and description.
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    private AssistantDetailsFragmentViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, matching the single observable registered as ID 0 in
        // setLoading.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (com.weldatra.advodroid.customviews.SCMultiStateView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.rootLayout.setTag(null);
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
                // The all-ones start value is replaced by 0x4, which passes both the 0x6 and the
                // 0x5 masks, so the first pass sets the spinner and the header texts.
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
        // The accepted variable IDs are headerData and loadingNewData, not the setter names; any
        // other ID returns false.
        if (BR.headerData == variableId) {
            setHeaderModel((com.weldatra.advodroid.assistantredux.models.HeaderCardModel) variable);
        }
        else if (BR.loadingNewData == variableId) {
            setLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable com.weldatra.advodroid.assistantredux.models.HeaderCardModel HeaderModel) {
        this.mHeaderModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerData);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable androidx.databinding.ObservableBoolean Loading) {
        // Registration comes first, so the listener on any previous observable is dropped and a
        // new one is added; a null value only removes the old listener.
        updateRegistration(0, Loading);
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loadingNewData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only registered observable, so any other ID falls through
                // to false and causes no rebind.
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        // Returning true is what makes the library schedule the rebind, and the bit set above
        // limits that rebind to the spinner.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.assistantredux.models.HeaderCardModel headerModel = mHeaderModel;
        androidx.databinding.ObservableBoolean loading = mLoading;
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 means loading or invalidation. A null observable counts as not loading and
            // stops the spinner.
            this.swipeRefreshLayout.setRefreshing(loading != null && loading.get());
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Mask 0x5 means header or invalidation. For example, a loading flip leaves flags 0x2,
            // and 0x2 & 0x5 = 0, so the header texts are not rewritten. The title is read once per
            // pass, with no listener registered on it.
            this.mboundView6.setText(headerModel == null ? null : (CharSequence) headerModel.title.get());
            this.mboundView7.setText(headerModel == null ? null : headerModel.subtitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerModel
        flag 1 (0x2L): loading
        flag 2 (0x4L): null
    flag mapping end*/
}
