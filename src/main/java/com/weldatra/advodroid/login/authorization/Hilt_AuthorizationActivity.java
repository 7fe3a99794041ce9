/*
 * Base activity that wires dependency injection into AuthorizationActivity. Its constructor
 * registers a listener that injects members once a context is available, and the injected flag
 * makes that happen once. The component manager is created lazily with double-checked locking and
 * supplies the component that is cast to AuthorizationActivity_GeneratedInjector. Saved-state
 * handle holders are set up after onCreate only when the application is a
 * GeneratedComponentManager, and are cleared after onDestroy.
 */
package com.weldatra.advodroid.login.authorization;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.weldatra.advodroid.activity.BackPressCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AuthorizationActivity extends BackPressCompatActivity implements
        GeneratedComponentManagerHolder {

  /**
   * Volatile so that a manager built under the lock is fully visible to threads taking the
   * unlocked first check.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AuthorizationActivity() {
    super();

    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        {
          injectMembers();
        }
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Setting the flag before injecting turns any repeated context-available callback into a no-op.
   */
  public void injectMembers() {
    if (!injected) {
      injected = true;
      ((AuthorizationActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<AuthorizationActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Wraps the superclass factory so view models can be created through the activity component.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    componentManager().clearSavedStateHandleHolders();
  }
}
