/*
 * Base class for SliderImageActivity that sits on SwipeDismissActivity and connects it to Hilt's
 * activity component. The constructor adds a listener, so that once a context is available the
 * activity is injected through SliderImageActivity_GeneratedInjector. The component comes from a
 * manager that is built on first use. After super.onCreate, saved-state handle holders are set up
 * if the application is a Hilt component manager, and onDestroy clears them again.
 */
package com.weldatra.advodroid.customviews;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.weldatra.advodroid.activity.SwipeDismissActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SliderImageActivity extends SwipeDismissActivity implements GeneratedComponentManagerHolder {
  /**
   * Read without the lock first, so it is volatile; this lets other threads see a fully
   * constructed manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SliderImageActivity() {
    super();
    _addOnContextAvailableListener();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _restoreSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    componentManager().clearSavedStateHandleHolders();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so two threads racing here cannot each create a manager.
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

  private void _addOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        _injectIfNeededIn();
      }
    });
  }

  public void _injectIfNeededIn() {
    if (!injected) {
      // Set before injecting, so a second callback on the same instance skips injection.
      injected = true;
      ((SliderImageActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<SliderImageActivity>unsafeCast(this));
    }
  }

  private void _restoreSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass's default factory is handed to Hilt's activity factory, which wraps it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
