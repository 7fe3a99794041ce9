/*
 * Base class FeedsFragment extends to receive its injected fields. On attach it wraps the host
 * context in a component-aware wrapper and injects once. The component manager is created lazily
 * under double-checked locking. getContext and the layout inflater hand out the wrapper, so
 * lookups made through them reach the fragment's component.
 */
package com.weldatra.advodroid.activityfeed.filters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.weldatra.advodroid.activityfeed.fragments.BaseToolbarFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_FeedsFragment<B extends ViewDataBinding> extends BaseToolbarFragment<B> implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  /**
   * Set before the injection call, so any later onAttach, including the second of the two onAttach
   * overloads, skips injecting again.
   */
  public boolean injected = false;

  /**
   * Volatile so the unlocked null check in componentManager sees a fully built manager from
   * another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  public boolean contextFixDisabled;

  public Hilt_FeedsFragment() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Re-attaching to a different activity than the one the wrapper was made for fails here with
    // an IllegalStateException.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapper context, so views it inflates see this fragment's
    // component.
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }

  /**
   * For example, when the fragment has no context and the fix is enabled, this returns null. With
   * the fix disabled it returns the wrapper made earlier, which may be stale.
   */
  @Override
  public Context getContext() {
    // Check if the context is null, in which case we either need to return the Hilt wrapper context
    // or null, depending on whether fragment get context fix is disabled.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  private void ensureContextWrapper() {
    // The wrapper and the fix flag are computed once from the same base context and reused
    // afterwards.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The first check skips the lock once the manager exists; the second inside the lock stops two
    // threads from each creating one.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectFragment() {
    // Injection runs at most once per fragment instance, even though both onAttach overloads call
    // this.
    if (!injected) {
      injected = true;
      ((FeedsFragment_GeneratedInjector) generatedComponent()).injectFeedsFragment(UnsafeCasts.<FeedsFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory, so view models obtained through this fragment can be built from
    // its component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
