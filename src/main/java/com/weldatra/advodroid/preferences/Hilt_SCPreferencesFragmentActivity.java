/*
 * Injects SCPreferencesFragmentActivity through a Hilt activity component and ties that
 * component's saved-state holders to the activity lifecycle. The constructor registers a
 * context-available listener, so inject runs when the activity's context becomes available, not in
 * a callback the subclass must call. inject and the saved-state steps all go through one
 * ActivityComponentManager, created lazily under a lock. onCreate sets the holders up and
 * onDestroy clears them.
 */
package com.weldatra.advodroid.preferences;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SCPreferencesFragmentActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        // Double-checked locking on a volatile field, so exactly one manager is created even if
        // two threads ask at once.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the superclass onCreate, which is where the context listener fires, so
        // injection has already happened here.
        initSavedStateHandle();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.activity.ComponentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown; if no manager was built yet, componentManager
        // creates one just to clear it.
        componentManager().clearSavedStateHandleHolders();
    }

    public volatile ActivityComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Keeps inject to a single run per activity instance.
     */
    public boolean injected = false;

    public Hilt_SCPreferencesFragmentActivity() {
        // Registered in the constructor so the listener is in place before the activity's context
        // is ready.
        registerContextListener();
    }

    private void initSavedStateHandle() {
        // Holders are only set up when the Application is a GeneratedComponentManager; otherwise
        // this step does nothing.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager().initSavedStateHandleHolders();
        }
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before the injector call, so later context-available events do not inject again.
        this.injected = true;
        ((SCPreferencesFragmentActivity_GeneratedInjector) generatedComponent()).injectSCPreferencesFragmentActivity((SCPreferencesFragmentActivity) UnsafeCasts.unsafeCast(this));
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Injects this activity as soon as its context exists.
                Hilt_SCPreferencesFragmentActivity.this.inject();
            }
        });
    }
}
