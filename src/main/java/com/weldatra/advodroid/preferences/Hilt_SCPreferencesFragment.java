/*
 * Connects SCPreferencesFragment to a Hilt fragment component. On attach, ensureContextWrapper
 * wraps the host context, and inject then looks up SCPreferencesFragment_GeneratedInjector on the
 * component from componentManager to populate the subclass. getContext returns that wrapper and
 * onGetLayoutInflater clones the inflater around a new one, so code using either sees the
 * fragment's component. The manager is created lazily under a lock, and the injected flag limits
 * injection to one run per instance.
 */
package com.weldatra.advodroid.preferences;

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

public abstract class Hilt_SCPreferencesFragment extends Fragment implements GeneratedComponentManagerHolder {
    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // The first read happens without the lock; it is only correct because
        // cachedComponentManager is volatile.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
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

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // A null result is only possible while detached: a missing host context with the fix on
        // short-circuits before any wrapper is built or returned.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns a factory that prefers Hilt-registered view models and otherwise falls back to
        // the default factory from the superclass.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set first, so a second attach, or an injection that threw, does not repeat
        // the call.
        this.injected = true;
        ((SCPreferencesFragment_GeneratedInjector) generatedComponent()).injectSCPreferencesFragment((SCPreferencesFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // The superclass runs first, so super.getContext is non-null by the time
        // ensureContextWrapper reads it.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the original inflater's settings and swaps in a context that resolves to
        // this fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // With no earlier wrapper the check passes; otherwise the activity found behind the old
        // wrapper must be the same object as this one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    public ContextWrapper contextWrapper;
    /**
     * Decides whether getContext may keep returning the wrapper after the fragment is detached.
     */
    public boolean fragmentGetContextFixDisabled;
    public volatile FragmentComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards inject against running twice when both onAttach overloads fire.
     */
    public boolean injected = false;

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once from the raw host context, at the same moment the wrapper is created.
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
