/*
 * Binding base for fragment_channel_about. It holds the description TextView and an untyped data
 * variable with a getter, and offers static inflate and bind factories that use the default
 * binding component. setData is left to the subclass, which stores the value into mData.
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

public abstract class FragmentChannelAboutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView descriptionText;

  /**
   * Typed as Object, so any value may be stored; getData returns it as stored, and null until set.
   */
  public java.lang.Object mData;

  /**
   * Exposes one view; the root LinearLayout stays private to the subclass.
   */
  protected FragmentChannelAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static FragmentChannelAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentChannelAboutBinding>inflateInternal(inflater, R.layout.fragment_channel_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChannelAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentChannelAboutBinding>inflateInternal(inflater, R.layout.fragment_channel_about, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentChannelAboutBinding bind(@NonNull View view) {
    return (FragmentChannelAboutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_channel_about);
  }
}
