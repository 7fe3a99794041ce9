/*
 * Base class that attaches a dialog fragment to the activity's dependency component. On attach it
 * wraps the context and then injects the subclass's fields once. getContext and layout inflation
 * hand out the wrapped context, so lookups resolve through the fragment's component. The component
 * manager is created lazily on first use by generatedComponent, with double-checked locking. Both
 * onAttach overloads share the injected flag and the context wrapper, so whichever runs first does
 * the work.
 */
package com.weldatra.advodroid.deeplinking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ContentDeepLinkDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once per instance. The Activity overload of onAttach checks that an existing wrapper
   * belongs to the same activity before reusing it.
   */
  public ContextWrapper contextWrapper;

  public boolean fragmentContextFixDisabled;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A retained fragment must not be attached to a different activity
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  public Hilt_ContentDeepLinkDialogFragment() {}

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      fragmentContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects the fragment's members only once
  public void injectFragment() {
    // Setting the flag before injecting means the second onAttach call, since both overloads can
    // run for one attach, does not inject again.
    if (!injected) {
      injected = true;
      ((ContentDeepLinkDialogFragment_GeneratedInjector) generatedComponent()).injectContentDeepLinkDialogFragment((ContentDeepLinkDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no base context, such as before attach, this returns null unless the flag read in
    // ensureContextWrapper is set, in which case the existing wrapper is returned.
    if (super.getContext() == null && !fragmentContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapper so views inflated by this fragment resolve through its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field and the lock let only one manager be created even when several threads
    // call this at once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
