/*
 * Declares the typed handle for the URL entry dialog layout: one edit field for the URL and one
 * untyped data variable. inflate and bind obtain an instance through the data binding library with
 * the default component. The subclass assigns the field and handles setData.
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

public abstract class UrlEntryDataBinding extends ViewDataBinding {
  /**
   * Callers read the entered text from this field directly. Neither binding class writes anything
   * into it.
   */
  @NonNull
  public final android.widget.EditText urlInput;

  /**
   * Set by the subclass's setData and handed back unchanged by getData. It is null until then.
   */
  public java.lang.Object mData;

  protected UrlEntryDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText urlInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.urlInput = urlInput;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static UrlEntryDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<UrlEntryDataBinding>inflateInternal(inflater, R.layout.fragment_dialog_url_entry, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UrlEntryDataBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UrlEntryDataBinding>inflateInternal(inflater, R.layout.fragment_dialog_url_entry, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static UrlEntryDataBinding bind(@NonNull View view) {
    return (UrlEntryDataBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_dialog_url_entry);
  }
}
