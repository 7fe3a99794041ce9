/*
 * Base fragment that wraps its context, injects an AssistantDetailsFragment once on attach, and
 * supplies a Hilt view model factory and a layout inflater that uses the wrapped context. The
 * component manager is created lazily and only once, using double-checked locking on
 * componentManagerLock. injectIfNeeded casts this to AssistantDetailsFragment, so only that class
 * may extend it.
 */
package com.weldatra.advodroid.assistantredux;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AssistantDetailsFragment extends Fragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean isGetContextFixDisabled;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Re-attaching is allowed only to the same activity that the existing wrapper was built for.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Built once from the first host context. The flag for getContext is read at the same time
      // and never updated.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment=*/ this);
      isGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting. androidx calls onAttach(Activity) from onAttach(Context), so both
      // overloads run on one attach, and the flag keeps injection to once.
      injected = true;
      ((AssistantDetailsFragment_GeneratedInjector) generatedComponent()).injectAssistantDetailsFragment(UnsafeCasts.<AssistantDetailsFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host context this returns null, unless the fix is disabled. In that case it keeps
    // returning the wrapper it already holds.
    if (super.getContext() == null && !isGetContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models obtained through this fragment can receive
    // Hilt injections.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this inflater get the wrapped context rather than the bare activity
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment=*/ this));
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field lets the unlocked first check see a fully built manager, and the second
    // check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
