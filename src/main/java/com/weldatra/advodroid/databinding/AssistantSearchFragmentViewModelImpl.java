/*
 * Implements the search fragment binding. The constructor maps seven views by ID, plus the root,
 * into an eight-slot array, hands them to the base class, wires the back arrow and marks the
 * binding dirty. setMessageList registers a listener on the list as local field 0, so later edits
 * to the list arrive through onFieldChange and set bit 0x1, the same bit the setter sets.
 * setSearchViewModel sets bit 0x2, and executeBindings takes and clears all bits.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class AssistantSearchFragmentViewModelImpl extends AssistantSearchFragmentViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each ID maps to its slot in the array that mapBindings fills, and slot 0 is kept for the
        // root. The highest index is 7, which is why the array size below is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.iv_back_navigation, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar_title, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.search_title, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.multi_state_view, 5);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.recycler_view, 6);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.search_view, 7);
    }

    public AssistantSearchFragmentViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AssistantSearchFragmentViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the one observable slot that updateRegistration(0, ...) uses in
        // setMessageList.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.weldatra.advodroid.customviews.SCMultiStateView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.weldatra.advodroid.assistant.AssistantSearchView) bindings[7]
            );
        // Only the root's tag is cleared, because the other views were found by ID rather than by
        // tag.
        this.rootLayout.setTag(null);
        // The back arrow goes back, as the system's back does.
        this.ivBackNavigation.setOnClickListener(v -> ((androidx.activity.ComponentActivity) com.weldatra.advodroid.util.Util.getActivity(v.getContext())).getOnBackPressedDispatcher().onBackPressed());
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter call or list edit until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout variable names differ from the property names: items feeds setMessageList and
        // searchDelegate feeds setSearchViewModel. Any other id returns false.
        if (BR.items == variableId) {
            setMessageList((androidx.databinding.ObservableList<java.lang.Object>) variable);
        }
        else if (BR.searchDelegate == variableId) {
            setSearchViewModel((com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageList(@Nullable androidx.databinding.ObservableList<java.lang.Object> MessageList) {
        // updateRegistration drops the listener on the previous list and attaches one to the new
        // list under local field 0. Passing null only removes the old listener.
        updateRegistration(0, MessageList);
        this.mMessageList = MessageList;
        synchronized(this) {
            // This is the same bit that onChangeMessageList sets, so replacing the list and
            // editing it lead to the same rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.items);
        super.requestRebind();
    }

    @Override
    public void setSearchViewModel(@Nullable com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners under BR.searchDelegate, the same id that setVariable
        // accepts for this variable.
        notifyPropertyChanged(BR.searchDelegate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable, and any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageList((androidx.databinding.ObservableList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageList(androidx.databinding.ObservableList<java.lang.Object> MessageList, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true makes the base class request a rebind for the edit.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the bits under the lock makes hasPendingBindings report false after this
            // runs. A change made during the run sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<java.lang.Object> messageList = mMessageList;
        com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel searchViewModel = mSearchViewModel;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageList
        flag 1 (0x2L): searchViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
