/*
 * Declares the typed handle for the submission media layout: title and description edit fields, a
 * media row with image, name and action views, and one untyped data variable. inflate and bind
 * produce instances through the data binding library with the default component. The concrete
 * subclass assigns the views and handles setData.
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

public abstract class SubmissionMediaViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText title;

  @NonNull
  public final android.widget.EditText description;

  @NonNull
  public final android.widget.TextView mediaAction;

  @NonNull
  public final android.widget.ImageView mediaImage;

  @NonNull
  public final android.widget.TextView mediaName;

  @NonNull
  public final android.widget.LinearLayout mediaView;

  /**
   * Written by the subclass's setData and returned unchanged by getData. It is null until
   * something is set.
   */
  public java.lang.Object mData;

  /**
   * The views arrive already found and cast by the subclass. The fields are final, so a binding
   * keeps the same view objects for its whole lifetime.
   */
  protected SubmissionMediaViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText title, android.widget.EditText description, android.widget.TextView mediaAction, android.widget.ImageView mediaImage, android.widget.TextView mediaName, android.widget.LinearLayout mediaView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.description = description;
    this.mediaAction = mediaAction;
    this.mediaImage = mediaImage;
    this.mediaName = mediaName;
    this.mediaView = mediaView;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static SubmissionMediaViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SubmissionMediaViewModel>inflateInternal(inflater, R.layout.view_submission, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubmissionMediaViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SubmissionMediaViewModel>inflateInternal(inflater, R.layout.view_submission, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SubmissionMediaViewModel bind(@NonNull View view) {
    // Wraps an already inflated submission media view rather than inflating a new one. The cast
    // relies on the layout id mapping to this binding type.
    return (SubmissionMediaViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_submission);
  }
}
