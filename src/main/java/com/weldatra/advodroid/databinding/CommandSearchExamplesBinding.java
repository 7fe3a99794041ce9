/*
 * Exposes the LinearLayout of the command_search_examples layout as a typed field. Instances come
 * either from inflating that layout or from binding a view that was already inflated from it, and
 * both routes use the library's default binding component. The concrete subclass finds the
 * container and hands it in through the protected constructor.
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

public abstract class CommandSearchExamplesBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout examplesContainer;

  /**
   * The base class receives _localFieldCount as the number of observable slots the subclass
   * watches.
   */
  protected CommandSearchExamplesBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout examplesContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.examplesContainer = examplesContainer;
  }

  @NonNull
  public static CommandSearchExamplesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CommandSearchExamplesBinding>inflateInternal(inflater, R.layout.command_search_examples, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works like the three-argument form with no parent and attachToRoot false, so the caller must
   * attach the returned root view itself.
   */
  @NonNull
  public static CommandSearchExamplesBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CommandSearchExamplesBinding>inflateInternal(inflater, R.layout.command_search_examples, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a command_search_examples layout, and the base bind result is
   * cast to this type.
   */
  public static CommandSearchExamplesBinding bind(@NonNull View view) {
    return (CommandSearchExamplesBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.command_search_examples);
  }
}
