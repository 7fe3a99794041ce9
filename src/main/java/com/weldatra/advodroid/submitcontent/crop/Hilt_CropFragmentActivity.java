/*
 * Gives the crop activity its dependency injection. A component manager is created lazily and
 * shared. Injection runs once, when the activity first gets a context. Saved-state handle holders
 * are set up in onCreate and cleared in onDestroy. The constructor registers the context listener,
 * so the framework triggers inject instead of subclasses calling it, and the injected flag stops a
 * second trigger from injecting again. View models obtained through the default factory go through
 * Hilt's activity factory, which wraps the superclass factory.
 */
package com.weldatra.advodroid.submitcontent.crop;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.weldatra.advodroid.activity.BaseFragmentActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CropFragmentActivity extends BaseFragmentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked creation in componentManager hands other threads a fully
     * built manager; it stays null until first requested.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected = false;

    public Hilt_CropFragmentActivity() {
        this.lock = new Object();
        // Registered in the constructor so the listener is in place before the framework sends the
        // context-available event.
        registerContextListener();
    }

    /**
     * Only runs when the application object exposes a component. Otherwise no holder is set up and
     * the clear in onDestroy finds nothing to clear.
     */
    private void initSavedStateHandle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager().initSavedStateHandleHolders();
        }
    }

    // Injects dependencies as soon as a context is available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CropFragmentActivity.this.inject();
            }
        });
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // The flag is set before the injector call, so any later call returns without injecting a
        // second time.
        if (!this.injected) {
            this.injected = true;
            ((CropFragmentActivity_GeneratedInjector) generatedComponent()).injectCropFragmentActivity((CropFragmentActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Checked once without the lock for the common case and again inside it, so concurrent
        // first calls still create only one manager.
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // componentManager() creates a manager here if none was made earlier, so this call does
        // not meet a null field.
        componentManager().clearSavedStateHandleHolders();
    }
}
