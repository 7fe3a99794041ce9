/*
 * Typed handle for session_guard_fragment, exposing two images, a name label and a continue
 * button, plus one BiometricsIdentityModel variable. The factories inflate or bind through
 * ViewDataBinding with the default component. setModel is abstract: the subclass stores the model,
 * starts observing it and schedules a rebind that fills the name label from it.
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

public abstract class BiometricsIdentityViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView circleImage;

  @NonNull
  public final android.widget.ImageView fingerprintImage;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.Button continueButton;

  /**
   * Read by getModel. Writing this public field directly skips observation and the rebind that
   * setModel performs.
   */
  public com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel mModel;

  protected BiometricsIdentityViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView circleImage, android.widget.ImageView fingerprintImage, android.widget.TextView nameText, android.widget.Button continueButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImage = circleImage;
    this.fingerprintImage = fingerprintImage;
    this.nameText = nameText;
    this.continueButton = continueButton;
  }

  /**
   * Implementations also register the model so its later property changes trigger a rebind.
   * Passing null clears the bound name.
   */
  public abstract void setModel(@Nullable com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel model);

  @Nullable
  public com.weldatra.advodroid.devicesessionguardmanager.datamodel.BiometricsIdentityModel getModel() {
    return mModel;
  }

  @NonNull
  public static BiometricsIdentityViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<BiometricsIdentityViewModel>inflateInternal(inflater, R.layout.session_guard_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BiometricsIdentityViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<BiometricsIdentityViewModel>inflateInternal(inflater, R.layout.session_guard_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from session_guard_fragment.
   */
  public static BiometricsIdentityViewModel bind(@NonNull View view) {
    return (BiometricsIdentityViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.session_guard_fragment);
  }
}
