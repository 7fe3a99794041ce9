/*
 * Maps the activity_feed_webview views into the binding's fields and runs a binding pass with
 * nothing to write, since the layout has no variables. The static table pairs each child view's id
 * with its slot so mapBindings can find it by id. The constructor then re-tags the root with this
 * binding and requests the first pass, which only resets the single refresh bit.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.BR;

public class FeedWebViewViewModelImpl extends FeedWebViewViewModel  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 are filled by id; slot 0, the root, needs no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.app_bar_layout, 1);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.web_view_container, 2);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.specialWebView, 3);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.splash_image, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.content_action_container, 5);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.container_compose_action, 6);
    }

    public FeedWebViewViewModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FeedWebViewViewModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.weldatra.advodroid.customviews.NestedWebView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[6]
            );
        // Clears the layout marker on the root; setRootTag then tags the root with this binding so
        // bind(view) can find it again.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; while it is set hasPendingBindings returns true, until the
                // next pass clears it.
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
        // Clearing the flags is the whole pass, because no view here takes a value from a binding
        // expression.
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
