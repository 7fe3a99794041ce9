/*
 * Injects JourneyWebViewActivity once its context is available. The constructor registers a
 * listener whose callback runs performInjection, which reaches the Hilt component through the
 * activity seen as a GeneratedComponentManagerHolder and calls the JourneyWebViewActivity injector
 * on it.
 */
package com.weldatra.advodroid.journey;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.weldatra.advodroid.activity.SuperActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_JourneyWebViewActivity extends BaseWebViewActivity {
  /**
   * Set before the injector runs, so any later performInjection call on this activity returns
   * without injecting again.
   */
  public boolean injected2 = false;

  public Hilt_JourneyWebViewActivity() {
    this.registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        performInjection();
      }});
  }

  /**
   * Both constructors' listeners reach this override. injectJourneyWebViewActivity also sets
   * SuperActivity's field, and injected2 keeps that to one run.
   */
  @Override
  public void performInjection() {
    if (!injected2) {
      injected2 = true;
      ((JourneyWebViewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<SuperActivity>unsafeCast(this)).generatedComponent()).injectJourneyWebViewActivity(UnsafeCasts.<JourneyWebViewActivity>unsafeCast(this));
    }
  }
}
