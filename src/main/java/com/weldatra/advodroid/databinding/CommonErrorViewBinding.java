/*
 * Typed handle to the common_multi_state_error_view layout, holding its error image, its error
 * text view and the message string. Instances come from inflating that layout or binding an
 * existing view of it through the default binding component. The subclass implements setText so
 * that storing the message also schedules a refresh of the text view.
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

public abstract class CommonErrorViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView errorImage;

  @NonNull
  public final android.widget.TextView errorText;

  /**
   * The subclass's setText writes this value and getText returns it. It is null until first set.
   */
  public java.lang.String mText;

  protected CommonErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView errorImage, android.widget.TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorImage = errorImage;
    this.errorText = errorText;
  }

  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  @NonNull
  public static CommonErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CommonErrorViewBinding>inflateInternal(inflater, R.layout.common_multi_state_error_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached: there is no parent and attachToRoot is false, so the caller adds the root
   * itself.
   */
  @NonNull
  public static CommonErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CommonErrorViewBinding>inflateInternal(inflater, R.layout.common_multi_state_error_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a common_multi_state_error_view layout, and the result is cast to
   * this type.
   */
  public static CommonErrorViewBinding bind(@NonNull View view) {
    return (CommonErrorViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_multi_state_error_view);
  }
}
