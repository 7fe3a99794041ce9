/*
 * Makes UserProfileFragment, built directly on androidx Fragment, injectable by Hilt. Attaching
 * wraps the context once and injects once, through the UserProfileFragment_GeneratedInjector entry
 * point on a lazily created fragment component. Context and layout inflater requests return Hilt
 * wrappers tied to this fragment. View models come from Hilt's factory, which wraps the default
 * one.
 */
package com.weldatra.advodroid.userprofile.fragments;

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

public abstract class Hilt_UserProfileFragment extends Fragment implements GeneratedComponentManagerHolder {

	public ContextWrapper contextWrapper;

	public boolean disableGetContextFix;

	public volatile FragmentComponentManager componentManager;

	public final Object componentManagerLock = new Object();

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

		// A second attach is only allowed if the existing wrapper belongs to this same activity.
		// Otherwise it fails with the given message.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, 
				"onAttach called multiple times with different Context! Hilt Fragments should"         + " not be retained.");

		initContext();

		inject();
	}

	private void initContext() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// The fix flag is read together with the first wrapper and is not read again.
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public void inject() {
		if (!injected) {
			// The flag is marked first, so injection runs at most once per instance.
			injected = true;
			((UserProfileFragment_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<UserProfileFragment>unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// While detached, null is returned unless the fix was disabled, in which case the earlier
		// wrapper is kept.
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
		// Views inflated by this fragment see a Hilt context wrapper and not the bare host
		// context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public final FragmentComponentManager componentManager() {
		// The volatile read skips the lock once a manager exists. The recheck inside the lock
		// keeps racing threads from creating two.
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
