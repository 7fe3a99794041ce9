package com.weldatra.advodroid;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base for WeldaTraApplication. It owns the singleton component, built on first use from
 * DaggerWeldaTraApplication_HiltComponents_SingletonC with this application as the context, and
 * injects the application's fields before its onCreate body runs.
 */
public abstract class Hilt_WeldaTraApplication extends Application implements GeneratedComponentManagerHolder {
  public boolean injected = false;

  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerWeldaTraApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_WeldaTraApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Injection runs before super.onCreate, so the subclass's onCreate sees every field set.
   */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  /**
   * The flag keeps injection to one run per application object.
   */
  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((WeldaTraApplication_GeneratedInjector) generatedComponent()).injectWeldaTraApplication(UnsafeCasts.<WeldaTraApplication>unsafeCast(this));
    }
  }
}
