/*
 * Base fragment that injects NotificationCenterFragment from a lazily built
 * FragmentComponentManager. Each onAttach overload wraps the host context once in contextWrapper
 * and then injects at most once. getContext hands out that wrapper instead of the raw context.
 * onGetLayoutInflater clones the inflater into a similar wrapper so that inflated layouts see it
 * too. ViewModels get a factory derived from the default one.
 */
package com.weldatra.advodroid.notificationcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotificationCenterFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Double-checked lazy field; volatile so that an unlocked read sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Built once and reused on every later attach and getContext call.
   */
  public ContextWrapper contextWrapper;

  /**
   * Decides whether getContext returns null or the stored wrapper once super.getContext() is null.
   */
  public boolean fragmentGetContextFixDisabled;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // The wrapper must exist before injection so that anything injected already sees the wrapped
    // context.
    injectIfNeeded();
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Rejects a second attach to a different activity: an existing wrapper must resolve to this
    // same activity, otherwise checkState fails with the message shown.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private void ensureContextWrapper() {
    // Created only on first need, which is why onAttach(Activity) compares the existing wrapper's
    // activity instead of rebuilding it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read from the raw context at the same moment as the wrapper is built, so
      // getContext's behaviour stays fixed afterwards.
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a re-entrant call returns early.
      injected = true;
      ((NotificationCenterFragment_GeneratedInjector) this.generatedComponent()).injectNotificationCenterFragment(UnsafeCasts.<NotificationCenterFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When super.getContext() is null (for example after detach): with the flag false this returns
    // null; with it true it returns the wrapper made earlier.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater into a wrapper built from the inflater and this fragment, so layouts
    // inflated here use that wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @NonNull
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The null check is repeated under the lock so that racing threads build only one
          // manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to provide a custom component
   * manager.
   */
  @NonNull
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
