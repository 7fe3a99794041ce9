/*
 * Typed handle for the base_feeds_list_layout layout, exposing its RecyclerView and one untyped
 * data variable. Each static factory goes through ViewDataBinding with the default binding
 * component, so callers receive whichever concrete subclass DataBindingUtil maps to that layout
 * id. setData is abstract: the subclass stores the value, marks it dirty and schedules a rebind.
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

public abstract class BaseFeedsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Backing field for getData. setData in the subclass writes it and also flags a rebind;
   * assigning this public field directly does neither.
   */
  public java.lang.Object mData;

  protected BaseFeedsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static BaseFeedsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<BaseFeedsFragmentBinding>inflateInternal(inflater, R.layout.base_feeds_list_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseFeedsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<BaseFeedsFragmentBinding>inflateInternal(inflater, R.layout.base_feeds_list_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from base_feeds_list_layout.
   */
  public static BaseFeedsFragmentBinding bind(@NonNull View view) {
    return (BaseFeedsFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_feeds_list_layout);
  }
}
