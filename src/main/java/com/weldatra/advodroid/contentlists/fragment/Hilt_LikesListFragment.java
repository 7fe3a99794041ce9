/*
 * Injects LikesListFragment's fields through Hilt. Each onAttach creates the context wrapper and
 * then injects, taking the fragment component from componentManager, which builds a
 * FragmentComponentManager once under a lock. getContext and onGetLayoutInflater return wrapped
 * contexts, and getDefaultViewModelProviderFactory lets the fragment's view models come from Hilt.
 */
package com.weldatra.advodroid.contentlists.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base for LikesListFragment, above ContentListBaseFragment. It injects once on the first attach and
 * hands out a wrapped context in place of the host's, so views inflated for the fragment reach its
 * component.
 */
public abstract class Hilt_LikesListFragment extends ContentListBaseFragment implements GeneratedComponentManagerHolder {
  /**
   * volatile so the unlocked first check in componentManager() sees a manager published by another
   * thread.
   */
  public volatile FragmentComponentManager componentManager;

  public ContextWrapper contextWrapper;

  /**
   * Read once, together with the wrapper; decides what getContext returns after detach.
   */
  public boolean fragmentGetContextFixDisabled;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A second attach must be to the activity the wrapper was made for; otherwise checkState
    // throws with the message given.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private void ensureContextWrapper() {
    // Made once, from the host context; later attaches and getContext calls reuse it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so later attach calls skip the injection; the fragment component is
      // cast to its injector to fill the fields.
      injected = true;
      ((LikesListFragment_GeneratedInjector) this.generatedComponent()).injectLikesListFragment(UnsafeCasts.<LikesListFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // After detach super.getContext() is null and null is returned, unless the fix is disabled,
    // in which case the kept wrapper is returned.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory builds the view models registered in its map, such as LikesListViewModel, and
    // hands others to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a new wrapper around it, so views inflated through it see a context
    // tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @NonNull
  public final FragmentComponentManager componentManager() {
    // The common path reads the volatile field without locking; the lock keeps two threads from
    // both creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @NonNull
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
