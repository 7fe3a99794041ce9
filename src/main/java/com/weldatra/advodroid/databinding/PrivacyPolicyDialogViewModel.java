/*
 * Declares the binding for the privacy alert layout, which has no bound variables. It exposes a
 * scroll view, a web view and a check box, with factories that inflate R.layout.alert_privacy or
 * bind an already inflated view of it.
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

public abstract class PrivacyPolicyDialogViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.ScrollView scrollView;

  @NonNull
  public final android.webkit.WebView webView;

  @NonNull
  public final android.widget.CheckBox checkBox;

  /**
   * Stores the three views found by the subclass; with no variable fields, the binding only
   * locates views.
   */
  protected PrivacyPolicyDialogViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ScrollView scrollView, android.webkit.WebView webView, android.widget.CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.webView = webView;
    this.checkBox = checkBox;
  }

  @NonNull
  public static PrivacyPolicyDialogViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<PrivacyPolicyDialogViewModel>inflateInternal(inflater, R.layout.alert_privacy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacyPolicyDialogViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<PrivacyPolicyDialogViewModel>inflateInternal(inflater, R.layout.alert_privacy, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PrivacyPolicyDialogViewModel bind(@NonNull View view) {
    return (PrivacyPolicyDialogViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.alert_privacy);
  }
}
