/*
 * Abstract binding for the journey web view layout. It exposes the layout's WebView, its
 * FrameLayout action bar container and its ComposeView action bar as final fields, set once in the
 * constructor. The layout declares no variables, so the binding only gives typed access to these
 * views. Instances are created through inflate or bind with the default DataBindingComponent.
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

public abstract class JourneyWebViewModel extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView journeyWebView;

  @NonNull
  public final android.widget.FrameLayout actionBarContainer;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView contentActionBar;

  /**
   * The subclass locates the three views and passes them in. The local field count goes straight
   * to the base class.
   */
  protected JourneyWebViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.webkit.WebView journeyWebView, android.widget.FrameLayout actionBarContainer, androidx.compose.ui.platform.ComposeView contentActionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.journeyWebView = journeyWebView;
    this.actionBarContainer = actionBarContainer;
    this.contentActionBar = contentActionBar;
  }

  @NonNull
  public static JourneyWebViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout under the given parent; attachToRoot decides whether the root view is
    // added to that parent.
    return ViewDataBinding.<JourneyWebViewModel>inflateInternal(inflater, R.layout.activity_journey_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static JourneyWebViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<JourneyWebViewModel>inflateInternal(inflater, R.layout.activity_journey_webview, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static JourneyWebViewModel bind(@NonNull View view) {
    // The cast assumes the view was inflated from this layout.
    return (JourneyWebViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_journey_webview);
  }
}
