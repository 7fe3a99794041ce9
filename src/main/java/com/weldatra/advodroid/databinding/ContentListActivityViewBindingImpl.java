/*
 * Concrete binding that drives the content-list header from a ContentListActivityDataModel.
 * setModel, setVariable under BR.data and any property change the model reports all raise dirty
 * bit 0x1, and invalidateAll raises 0x2. executeBindings takes and clears the flags under the lock
 * and, for either bit, rewrites the title and subtitle and shows or hides the tab strip and pager
 * together. Every view except the root is found by id.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class ContentListActivityViewBindingImpl extends ContentListActivityViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 9, with the title placed last in slot 9. Slot 0 is the root, which
        // is why mapBindings is asked for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.app_bar, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.header_icon, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.subtitle, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.tab_layout, 5);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.view_pager, 6);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.root_container, 7);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.body, 8);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.title, 9);
    }

    public ContentListActivityViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ContentListActivityViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, which matches slot 0 registered in setModel. The
        // root in slot 0 is passed as rootLayout.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            );
        // Only the root is located by binding tag, so only its tag needs clearing. All the others
        // were found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the all-ones start value with the full-rebind bit, which the
                // 0x3 mask in executeBindings treats like a model change.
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
        // The model is accepted under BR.data. Any other id returns false and changes nothing.
        if (BR.data == variableId) {
            setModel((com.weldatra.advodroid.contentlists.cards.datamodels.ContentListActivityDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.weldatra.advodroid.contentlists.cards.datamodels.ContentListActivityDataModel Model) {
        // Registering first means the previous model, if there was one, stops reaching
        // onChangeModel and the new one starts. With null, slot 0 is left unobserved.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered. Any other id reports no change.
                return onChangeModel((com.weldatra.advodroid.contentlists.cards.datamodels.ContentListActivityDataModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.weldatra.advodroid.contentlists.cards.datamodels.ContentListActivityDataModel Model, int fieldId) {
        // Any property change of the observed value rebinds the views that read it.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true makes the library schedule a rebind after the bit is raised.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.contentlists.cards.datamodels.ContentListActivityDataModel model = mModel;
        // Example: after setModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so all four views
        // are updated. After construction alone they are 0x2, which also passes, and with a null
        // model the texts become null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.title.setText(model == null ? null : model.getTitle());
            this.subtitle.setText(model == null ? null : model.getSubtitle());
            // The tab strip is VISIBLE only when a model exists and isVisible() returns true; a
            // null model or false gives GONE. The pager always shares the same value, so the two
            // never disagree.
            int tabsVisibility = model != null && model.isVisible() ? android.view.View.VISIBLE : android.view.View.GONE;
            this.tabLayout.setVisibility(tabsVisibility);
            this.viewPager.setVisibility(tabsVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
