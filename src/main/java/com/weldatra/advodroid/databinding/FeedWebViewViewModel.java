/*
 * Exposes typed references to the seven views of the activity_feed_webview layout: the root
 * CoordinatorLayout, the app bar, the web view container and its NestedWebView, the splash image,
 * and an action area hosting a ComposeView. It declares no bindable variables, so callers use it
 * only to reach views. The inflate overloads create the layout and bind wraps one already
 * inflated. Each field is final and set once by the constructor, so the references stay fixed for
 * the binding's life.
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

public abstract class FeedWebViewViewModel extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout container;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.FrameLayout webViewContainer;

  @NonNull
  public final com.weldatra.advodroid.customviews.NestedWebView specialWebView;

  @NonNull
  public final android.widget.ImageView splashImage;

  @NonNull
  public final android.widget.FrameLayout contentActionContainer;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView containerComposeAction;

  /**
   * Receives the views in layout slot order from the subclass, which passes 0 for _localFieldCount
   * because nothing here is observed.
   */
  protected FeedWebViewViewModel(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout container, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.FrameLayout webViewContainer, com.weldatra.advodroid.customviews.NestedWebView specialWebView, android.widget.ImageView splashImage, android.widget.FrameLayout contentActionContainer, androidx.compose.ui.platform.ComposeView containerComposeAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.appBarLayout = appBarLayout;
    this.webViewContainer = webViewContainer;
    this.specialWebView = specialWebView;
    this.splashImage = splashImage;
    this.contentActionContainer = contentActionContainer;
    this.containerComposeAction = containerComposeAction;
  }

  @NonNull
  public static FeedWebViewViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FeedWebViewViewModel>inflateInternal(inflater, R.layout.activity_feed_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedWebViewViewModel inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the returned root has
    // no parent-supplied layout parameters until it is added somewhere.
    return ViewDataBinding.<FeedWebViewViewModel>inflateInternal(inflater, R.layout.activity_feed_webview, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for an existing root view of activity_feed_webview instead of inflating a
   * new tree.
   */
  public static FeedWebViewViewModel bind(@NonNull View view) {
    return (FeedWebViewViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_feed_webview);
  }
}
