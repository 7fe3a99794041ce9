/*
 * Declares the binding for assistant_details_fragment. It holds a CoordinatorLayout root
 * containing a MotionLayout, a Toolbar, a SwipeRefreshLayout, a custom multi-state view and a
 * RecyclerView. It also holds two variables: a header card model and an observable loading flag.
 * The subclass implements both setters so that each marks its views dirty and schedules a rebind,
 * and it also watches the loading flag for changes. inflate and bind create or attach the binding
 * with the default component.
 */
package com.weldatra.advodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.R;

public abstract class AssistantDetailsFragmentViewModel extends ViewDataBinding {
  /**
   * All six view references are final and are assigned once in the constructor from the views the
   * subclass locates.
   */
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final com.weldatra.advodroid.customviews.SCMultiStateView contentListMultistate;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contentList;

  public com.weldatra.advodroid.assistantredux.models.HeaderCardModel mHeaderModel;

  /**
   * This is an ObservableBoolean rather than a plain boolean, so the subclass can listen for flips
   * and update the refresh spinner without another setLoading call.
   */
  public androidx.databinding.ObservableBoolean mLoading;

  protected AssistantDetailsFragmentViewModel(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, androidx.constraintlayout.motion.widget.MotionLayout motionLayout, androidx.appcompat.widget.Toolbar toolbar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, com.weldatra.advodroid.customviews.SCMultiStateView contentListMultistate, androidx.recyclerview.widget.RecyclerView contentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.motionLayout = motionLayout;
    this.toolbar = toolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.contentListMultistate = contentListMultistate;
    this.contentList = contentList;
  }

  public abstract void setHeaderModel(@Nullable com.weldatra.advodroid.assistantredux.models.HeaderCardModel headerModel);

  @Nullable
  public com.weldatra.advodroid.assistantredux.models.HeaderCardModel getHeaderModel() {
    return mHeaderModel;
  }

  /**
   * Callers hand over the observable they later toggle; replacing it moves the subclass's listener
   * to the new one.
   */
  public abstract void setLoading(@Nullable androidx.databinding.ObservableBoolean loading);

  @Nullable
  public androidx.databinding.ObservableBoolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static AssistantDetailsFragmentViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AssistantDetailsFragmentViewModel>inflateInternal(inflater, R.layout.assistant_details_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantDetailsFragmentViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantDetailsFragmentViewModel>inflateInternal(inflater, R.layout.assistant_details_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantDetailsFragmentViewModel bind(@NonNull View view) {
    return (AssistantDetailsFragmentViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_details_fragment);
  }
}
