package com.weldatra.advodroid.deeplinking;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * This class has no component manager of its own. It uses the one from DeepLinkingActivity's Hilt
 * base.
 */
public abstract class Hilt_DeepLinkingSingleFeedItemActivity extends DeepLinkingActivity {
  public boolean injected2 = false;

  public Hilt_DeepLinkingSingleFeedItemActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Both constructors' listeners reach this override. injectDeepLinkingSingleFeedItemActivity also
   * sets DeepLinkingActivity's fields, and injected2 keeps that to one run.
   */
  @Override
  public void inject() {
    if (!injected2) {
      injected2 = true;
      ((DeepLinkingSingleFeedItemActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<DeepLinkingActivity>unsafeCast(this)).generatedComponent()).injectDeepLinkingSingleFeedItemActivity(UnsafeCasts.<DeepLinkingSingleFeedItemActivity>unsafeCast(this));
    }
  }
}
