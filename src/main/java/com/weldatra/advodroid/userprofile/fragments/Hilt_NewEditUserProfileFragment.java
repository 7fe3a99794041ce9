/*
 * Makes the profile edit fragment, built on BaseFragment, injectable by Hilt. On attach it wraps
 * its context once and then asks the fragment component to inject the concrete
 * NewEditUserProfileFragment. That component is created lazily through componentManager().
 * getContext() and onGetLayoutInflater() hand out Hilt context wrappers, so views and lookups
 * resolve through the fragment's component. The default ViewModel factory is replaced by Hilt's,
 * so Hilt-bound view models can be created.
 */
package com.weldatra.advodroid.userprofile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.weldatra.advodroid.fragment.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NewEditUserProfileFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    public ContextWrapper contextWrapper;

    /**
     * Read once with the wrapper. While the fix is enabled, getContext() returns null once
     * super.getContext() is null. With the fix disabled, the old wrapper is returned instead.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Nothing here resets this flag, so a later attach does not inject again.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initContext();

        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rejects a re-attach to a different activity: once a wrapper exists, it must belong to
        // the activity passed here.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"         + " not be retained.");

        initContext();

        inject();
    }

    private void initContext() {
        // The wrapper and the flag are captured on the first call only, and later calls keep them.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so any nested call sees it and returns.
            injected = true;
            ((NewEditUserProfileFragment_GeneratedInjector) generatedComponent()).injectNewEditUserProfileFragment(UnsafeCasts.< NewEditUserProfileFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a Hilt wrapper around it, so inflated views can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the fast path skip the lock. The second
        // check inside the lock keeps racing threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
}
