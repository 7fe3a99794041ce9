/*
 * Injects CommentsWebViewActivity's fields when its context becomes available by overriding
 * performInjection from WebViewActivity. The injected flag limits injection to the first call. The
 * component comes from casting the activity to GeneratedComponentManagerHolder.
 */
package com.weldatra.advodroid.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CommentsWebViewActivity extends WebViewActivity {
  public boolean injected = false;

  public Hilt_CommentsWebViewActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        performInjection();
      }
    });
  }

  @Override
  public void performInjection() {
    if (!injected) {
      injected = true;
      ((CommentsWebViewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
