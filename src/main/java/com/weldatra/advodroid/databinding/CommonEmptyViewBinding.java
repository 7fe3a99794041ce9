/*
 * Typed handle to the common_multi_state_empty_view layout, holding its image view and text view
 * plus the string shown as the empty message. Instances come from inflating that layout or from
 * binding an existing view of it, both through the default binding component. setText is left to
 * the concrete subclass, which stores the value in mText and refreshes the text view.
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

public abstract class CommonEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView emptyImage;

  @NonNull
  public final android.widget.TextView emptyText;

  /**
   * The subclass's setText writes this value and getText reads it back. It stays null until the
   * first setText.
   */
  public java.lang.String mText;

  protected CommonEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView emptyImage, android.widget.TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
  }

  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  @NonNull
  public static CommonEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CommonEmptyViewBinding>inflateInternal(inflater, R.layout.common_multi_state_empty_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
   */
  @NonNull
  public static CommonEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CommonEmptyViewBinding>inflateInternal(inflater, R.layout.common_multi_state_empty_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a common_multi_state_empty_view layout.
   */
  public static CommonEmptyViewBinding bind(@NonNull View view) {
    return (CommonEmptyViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_multi_state_empty_view);
  }
}
