/*
 * Gives ChannelFeedActivity its Hilt injection. The constructor registers a listener that calls
 * performInjection once the activity's context becomes available. performInjection then asks the
 * activity's component, reached through GeneratedComponentManagerHolder, to inject the activity's
 * fields.
 */
package com.weldatra.advodroid.channeldetails;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.weldatra.advodroid.activity.SuperActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChannelFeedActivity extends ChannelSuperActivity {
  public boolean injected3 = false;

  public Hilt_ChannelFeedActivity() {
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
   * Both constructors' listeners reach this override. injectChannelFeedActivity also sets
   * SuperActivity's field, and injected3 keeps that to one run.
   */
  @Override
  public void performInjection() {
    if (!injected3) {
      // The flag is set before the inject call, so a second listener's call, or one made during
      // injection, returns without injecting again.
      injected3 = true;
      ((ChannelFeedActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<SuperActivity>unsafeCast(this)).generatedComponent()).injectChannelFeedActivity(UnsafeCasts.<ChannelFeedActivity>unsafeCast(this));
    }
  }
}
