/*
 * Holds typed references to the views of the profile About editor, including the included
 * toolbar's binding and a TextInputEditTextNoAutofill. It also keeps the Field variable being
 * edited.
 */
package com.weldatra.advodroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.customviews.TextInputEditTextNoAutofill;
import com.weldatra.advodroid.userprofile.data.Field;

public abstract class ActivityEditProfileAboutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final TextInputEditTextNoAutofill editText;

  /**
   * Current field being edited, set through setProfileField; null until set.
   */
  public Field mProfileField;

  public ActivityEditProfileAboutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, ToolbarBinding toolbar,
      View toolbarLine, AppCompatTextView counter, TextInputEditTextNoAutofill editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.counter = counter;
    this.editText = editText;
  }

  /**
   * The subclass stores the field, observes it and queues a rebind, so the field's name becomes
   * the hint and its value the text.
   */
  public abstract void setProfileField(@Nullable Field profileField);
}
