/*
 * Adds injection to the trim-video fragment: it wraps the host context in a component-aware
 * wrapper, injects on attach, and hands out that wrapper from getContext and through the layout
 * inflater. initContext builds the wrapper once and records whether Hilt's getContext fix is
 * disabled, and getContext uses that flag to decide whether to return null once the host context
 * is gone. Both onAttach overloads run initContext and then inject, and the injected flag limits
 * injection to once if both run. The activity overload also refuses attachment to a different
 * activity, because the cached wrapper still points at the first one.
 */
package com.weldatra.advodroid.submitcontent.crop;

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

public abstract class Hilt_TrimVideoFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Nothing in this class resets it on detach, so it keeps pointing at the first host, which is
     * why onAttach(Activity) checks the activity.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    /**
     * When true, getContext keeps returning the wrapper even while super.getContext() is null.
     */
    public boolean getContextFixDisabled;
    public boolean injected;
    public final Object lock;

    public Hilt_TrimVideoFragment() {
        this.lock = new Object();
        this.injected = false;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((TrimVideoFragment_GeneratedInjector) generatedComponent()).injectTrimVideoFragment((TrimVideoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private void initContext() {
        if (this.componentContext == null) {
            // Reads super.getContext() because this class's getContext would call initContext
            // again while componentContext is still null and recurse.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach super.getContext() is null; with the flag false this returns null,
        // and with it true the old wrapper is returned. Before any attach, with the flag still
        // false, it also returns null instead of wrapping a null context.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A null wrapper means this is the first attach, which is always accepted.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a component wrapper lets views inflated for this fragment
        // reach the fragment's component through their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
