/*
 * Implements the org-chart card binding without observing any variable: the local field count is 0
 * and onFieldChange always returns false, so only the setters trigger refreshes. The bits are 0x1
 * for data, 0x2 for position, 0x4 for the listener, and 0x8 for the initial pass. executeBindings
 * rewrites the texts and card styling when 0x9 matches, and the click listener when 0xc matches.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class OrgChartProfileItemBindingImpl extends OrgChartProfileItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public OrgChartProfileItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are the root FrameLayout, the card, the name text and the job title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrgChartProfileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.card.setTag(null);
        this.nameText.setTag(null);
        this.jobTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks, 0x9 and 0xc, so the first pass fills the texts and
                // styling and sets the click listener.
                mDirtyFlags = 0x8L;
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
        // Each of the three ids maps to its own setter; any other id returns false.
        if (BR.data == variableId) {
            setData((com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.onProfileClickListener == variableId) {
            setOnProfileClickListener((com.weldatra.advodroid.userprofile.orgChart.OrgChartPagedListAdapter.OnProfileClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // 0x2 falls outside both masks tested in executeBindings, so this setter marks a
            // pending binding but changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setOnProfileClickListener(@Nullable com.weldatra.advodroid.userprofile.orgChart.OrgChartPagedListAdapter.OnProfileClickListener OnProfileClickListener) {
        this.mOnProfileClickListener = OnProfileClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onProfileClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is no change to dispatch.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel data = mData;
        java.lang.Integer position = mPosition;
        com.weldatra.advodroid.userprofile.orgChart.OrgChartPagedListAdapter.OnProfileClickListener onProfileClickListener = mOnProfileClickListener;
        // Example: with null data both texts are cleared, the border is applied as not
        // highlighted, and the start margin is 0f.
        if ((dirtyFlags & 0x9L) != 0) {
            this.nameText.setText(data == null ? null : data.getName());
            this.jobTitleText.setText(data == null ? null : data.getJobTitle());
            com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel.applyBorderStyle(this.card, data != null && data.getHighlighted());
            com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel.applyStartMargin(this.card, data == null ? 0f : data.getIndentation());
        }
        if ((dirtyFlags & 0xcL) != 0) {
            final com.weldatra.advodroid.userprofile.orgChart.OrgChartPagedListAdapter.OnProfileClickListener listener = onProfileClickListener;
            // The lambda reads mData at click time, so new data needs no new listener. A click
            // with no data does nothing, and a null listener removes click handling.
            this.card.setOnClickListener(listener == null ? null : v -> { if (mData != null) listener.onClick(mData); });
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): position
        flag 2 (0x4L): onProfileClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
