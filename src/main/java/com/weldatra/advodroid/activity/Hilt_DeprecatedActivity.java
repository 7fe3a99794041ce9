/*
 * Injects DeprecatedActivity's dependencies from an activity-scoped component and ties that
 * component's saved-state holders to the activity lifecycle. The constructor registers a
 * context-available listener, so performInjection runs while the activity is being created rather
 * than in the constructor. One lazily created component manager is shared by injection, onCreate,
 * onDestroy and generatedComponent. onCreate sets up saved-state holders only after
 * super.onCreate, and onDestroy clears them only after super.onDestroy.
 */
package com.weldatra.advodroid.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeprecatedActivity extends AppCompatActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unsynchronized null check in componentManager sees a fully built manager
   * written by another thread.
   */
  public volatile ActivityComponentManager cachedComponentManager;

  public final Object componentLock = new Object();

  /**
   * Guards performInjection so that a repeated context callback does not inject the fields a
   * second time.
   */
  public boolean injected = false;

  public Hilt_DeprecatedActivity() {
    this.registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        performInjection();
      }});
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the fast path skips the lock once the manager exists, and the second
    // check inside the lock stops two racing threads from each creating one.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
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
      // The flag is set before injecting, so a reentrant call during injection returns at once.
      injected = true;
      ((DeprecatedActivity_GeneratedInjector) generatedComponent()).injectDeprecatedActivity(UnsafeCasts.<DeprecatedActivity>unsafeCast(this));
    }
  }

  private void initSavedStateHandle() {
    // Saved-state holders are set up only when the application object implements
    // GeneratedComponentManager; otherwise this step is skipped.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, which DefaultViewModelFactories receives as its fallback.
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
