/*
 * Base activity that injects EmptyFragmentActivity through Hilt. The constructor registers a
 * context-available listener, so injection happens when the activity's context becomes available
 * rather than in the constructor. injectActivity fetches the component from a lazily built
 * ActivityComponentManager and passes this activity, cast to its subclass, to the injector
 * interface. onCreate sets up saved-state handle holders only when the application holds a
 * component, and onDestroy clears them. ViewModels get a factory derived from the default one.
 */
package com.weldatra.advodroid.notificationcenter.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EmptyFragmentActivity extends AppCompatActivity implements
    GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager built under the lock is fully visible to threads that read this
   * field without locking.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards injectActivity so that the component injects this activity at most once, even if the
   * callback fires again.
   */
  public boolean injected = false;

  public Hilt_EmptyFragmentActivity() {
    super();
    // Injection is deferred to the context-available callback rather than done here in the
    // constructor.
    addContextAvailableListener();
  }

  private void addContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Only an application that holds a component gets holders set up; any other application still
    // runs onCreate normally.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock because two threads can both see null above; only the first
        // to enter builds the manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ActivityComponentManager. This method can be overridden to provide a custom
   * ActivityComponentManager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void injectActivity() {
    if (!injected) {
      // The flag is set before the injector is called, so a re-entrant call during injection
      // returns instead of injecting twice.
      injected = true;
      ((EmptyFragmentActivity_GeneratedInjector) this.generatedComponent()).injectEmptyFragmentActivity(UnsafeCasts.<EmptyFragmentActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to DefaultViewModelFactories, and the result becomes the
    // factory used for this activity's ViewModels.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // componentManager() builds a manager here if none existed yet, so this call never sees a null
    // field.
    componentManager().clearSavedStateHandleHolders();
  }
}
