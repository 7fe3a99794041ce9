/*
 * Injects SuperActivity's dependencies and manages its activity-scoped component on top of
 * SwipeDismissActivity. The constructor registers a context listener that calls performInjection,
 * which subclasses may override. The component manager is created lazily under a lock and shared
 * by injection, generatedComponent, onCreate and onDestroy. Saved-state holders are initialised
 * after super.onCreate and cleared after super.onDestroy.
 */
package com.weldatra.advodroid.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SuperActivity extends SwipeDismissActivity implements
    GeneratedComponentManagerHolder {
  /**
   * Volatile so that the lock-free read in componentManager cannot see a partially constructed
   * manager.
   */
  public volatile ActivityComponentManager cachedComponentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_SuperActivity() {
    this.registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // performInjection is virtual, so a subclass override runs here instead of this class's
        // version.
        performInjection();
      }});
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        // The re-check under the lock keeps a single manager even when several threads pass the
        // outer check together.
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates the component manager. Subclasses may override this to customize the manager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void performInjection() {
    if (!injected) {
      // Flagged before injecting, so repeated or reentrant calls inject at most once.
      injected = true;
      ((SuperActivity_GeneratedInjector) generatedComponent()).injectSuperActivity(UnsafeCasts.<SuperActivity>unsafeCast(this));
    }
  }

  private void initSavedStateHandle() {
    // Only runs when the application implements GeneratedComponentManager.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    componentManager().clearSavedStateHandleHolders();
  }
}
