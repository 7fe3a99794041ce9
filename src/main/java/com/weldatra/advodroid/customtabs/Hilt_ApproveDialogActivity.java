/*
 * Base class for ApproveDialogActivity that connects an AppCompatActivity to Hilt's activity
 * component. The constructor registers a context-available listener, and _injectIfNeededIn then
 * fetches the component from a lazily created ActivityComponentManager. It casts that component to
 * ApproveDialogActivity_GeneratedInjector to fill the activity's fields. onCreate prepares
 * saved-state handle holders when the application is a Hilt component manager, and onDestroy
 * clears them. The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.weldatra.advodroid.customtabs;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ApproveDialogActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile because componentManager reads it outside the lock; the lock is taken only while it
   * is still null.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ApproveDialogActivity() {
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
        if (componentManager == null) {
          // Only the first thread through the lock builds the manager, and later callers reuse it.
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
    // The injected flag makes a repeated context callback do nothing for this instance.
    if (!injected) {
      injected = true;
      ((ApproveDialogActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<ApproveDialogActivity>unsafeCast(this));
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
