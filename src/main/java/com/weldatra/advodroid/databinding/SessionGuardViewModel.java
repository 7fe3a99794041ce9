/*
 * Abstract data binding class for the session_guard_activity layout. It holds the layout's six
 * views as final fields plus one SessionGuardModel variable, and leaves setModel to a concrete
 * subclass that pushes model values into those views. The static inflate and bind factories go
 * through the data binding library with its default component, which builds the concrete binding.
 * Callers then set the model, and the views change on the library's next binding pass.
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

public abstract class SessionGuardViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootContainer;

  @NonNull
  public final android.widget.ImageView backgroundImage;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.Button primaryButton;

  @NonNull
  public final android.widget.Button secondaryButton;

  @NonNull
  public final android.widget.TextView footerView;

  /**
   * Last model passed to setModel, also returned by getModel; it is null until a model is set.
   */
  public com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel mModel;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observed fields it tracks.
   */
  protected SessionGuardViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout rootContainer, android.widget.ImageView backgroundImage, android.widget.TextView messageText, android.widget.Button primaryButton, android.widget.Button secondaryButton, android.widget.TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.backgroundImage = backgroundImage;
    this.messageText = messageText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footerView = footerView;
  }

  public abstract void setModel(@Nullable com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel model);

  @Nullable
  public com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel getModel() {
    return mModel;
  }

  @NonNull
  public static SessionGuardViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SessionGuardViewModel>inflateInternal(inflater, R.layout.session_guard_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SessionGuardViewModel inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<SessionGuardViewModel>inflateInternal(inflater, R.layout.session_guard_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SessionGuardViewModel bind(@NonNull View view) {
    // Wraps a view already inflated from session_guard_activity; the cast relies on the library
    // returning this layout's binding.
    return (SessionGuardViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.session_guard_activity);
  }
}
