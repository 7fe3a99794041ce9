/*
 * Gives MainMenuFragment its field injection and routes its Context, layout inflater and default
 * ViewModel factory through a Hilt fragment component. On attach, ensureContextWrapper wraps the
 * host context once. Then inject takes the component from the lazily built
 * FragmentComponentManager, casts it to MainMenuFragment_GeneratedInjector and fills in the
 * subclass. getContext and onGetLayoutInflater hand out wrappers bound to this fragment, so
 * lookups made through them reach the same component. Each instance keeps its own wrapper,
 * injected flag and cached manager.
 */
package com.weldatra.advodroid.preferences;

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

/**
 * B is the data-binding type, passed straight on to BaseToolbarFragment.
 */
public abstract class Hilt_MainMenuFragment<B extends ViewDataBinding> extends BaseToolbarFragment<B> implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach or getContext call, and never replaced once set;
   * onAttach(Activity) uses it to detect a repeat attach.
   */
  public ContextWrapper contextWrapper;
  public boolean fragmentGetContextFixDisabled;
  /**
   * Volatile so the unlocked null check in componentManager sees a fully built manager created on
   * another thread.
   */
  public volatile FragmentComponentManager cachedComponentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  private void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read from the unwrapped host context and set only together with the wrapper,
      // so both keep their first values.
      this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
  public final FragmentComponentManager componentManager() {
    if (this.cachedComponentManager == null) {
      synchronized (this.componentManagerLock) {
        // The second check inside the lock stops two racing threads from each creating a manager.
        if (this.cachedComponentManager == null) {
          this.cachedComponentManager = createComponentManager();
        }
      }
    }
    return this.cachedComponentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    if (!this.injected) {
      // Set before injecting, so later attach calls do nothing and a failed injection is not
      // retried.
      this.injected = true;
      ((MainMenuFragment_GeneratedInjector) generatedComponent()).injectMainMenuFragment((MainMenuFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override // androidx.fragment.app.Fragment
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
  }

  @Override // androidx.fragment.app.Fragment
  public Context getContext() {
    // When detached with the fix on, this returns null rather than the old wrapper; with the fix
    // disabled, the stored wrapper is still returned after detachment.
    if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return this.contextWrapper;
  }

  @Override // androidx.fragment.app.Fragment
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override // androidx.fragment.app.Fragment
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity, or the check fails
    // with this message before any injection runs.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
