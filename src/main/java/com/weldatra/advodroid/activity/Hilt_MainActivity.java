/*
 * Injects MainActivity's own fields through the activity component that its SuperActivity base
 * already manages, so this class keeps only its own injection flag. The listener it registers runs
 * alongside the one registered by the base constructor.
 */
package com.weldatra.advodroid.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends SuperActivity {
  public boolean injected3 = false;

  public Hilt_MainActivity() {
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
   * Both registered listeners dispatch to this override. injected3 turns the second call into a
   * no-op, and MainActivity_MembersInjector also sets the inherited cacheManager field.
   */
  @Override
  public void performInjection() {
    if (!injected3) {
      injected3 = true;
      ((MainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<SuperActivity>unsafeCast(this)).generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
