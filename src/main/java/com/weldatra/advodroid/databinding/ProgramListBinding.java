/*
 * Declares the binding for the program_list_activity layout. It holds the list view and one
 * untyped data variable, and its static methods inflate or bind that layout into the concrete
 * subclass through the default binding component.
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

public abstract class ProgramListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Writing this field directly skips the dirty bit; setData is the path that schedules a rebind.
   */
  public java.lang.Object mData;

  /**
   * recyclerView is final and is assigned once here from the views found in the layout.
   */
  protected ProgramListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static ProgramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<ProgramListBinding>inflateInternal(inflater, R.layout.program_list_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgramListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ProgramListBinding>inflateInternal(inflater, R.layout.program_list_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ProgramListBinding bind(@NonNull View view) {
    // Wraps an existing root view of this layout.
    return (ProgramListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.program_list_activity);
  }
}
