/*
 * Abstract binding for the custom_share_drawer layout. It exposes the layout's RecyclerView and an
 * untyped data variable whose setter a subclass supplies. The static inflate and bind factories
 * create the concrete binding through the data binding library with its default component.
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

public abstract class ShareListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Value last passed to setData, and null until one is set; its type is not checked.
   */
  public java.lang.Object mData;

  protected ShareListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static ShareListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the parent for layout params, and it receives the inflated view only when
    // attachToRoot is true.
    return ViewDataBinding.<ShareListBinding>inflateInternal(inflater, R.layout.custom_share_drawer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ShareListBinding>inflateInternal(inflater, R.layout.custom_share_drawer, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ShareListBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from custom_share_drawer.
    return (ShareListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_share_drawer);
  }
}
