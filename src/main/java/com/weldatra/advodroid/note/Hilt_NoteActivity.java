/*
 * Base activity for NoteActivity that ties Hilt field injection to the Android lifecycle. The
 * constructor registers a context-available listener, so injection runs once the activity gets its
 * context. Injection goes through a lazily created ActivityComponentManager, whose component is
 * cast to NoteActivity_GeneratedInjector. In onCreate, saved-state handle holders are set up when
 * the application is a Hilt component manager, and onDestroy clears them. The default view-model
 * factory is wrapped so that Hilt view models resolve for this activity.
 */
package com.weldatra.advodroid.note;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.weldatra.advodroid.activity.SwipeDismissActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NoteActivity extends SwipeDismissActivity implements GeneratedComponentManagerHolder {

    /**
     * The field is volatile so that the double-checked locking in componentManager hands other
     * threads a fully built manager.
     */
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object componentManagerLock = new Object();

    /**
     * Once this is set, later calls to injectActivity do nothing, so fields are injected only
     * once.
     */
    public boolean injected = false;

    public Hilt_NoteActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedStateHandle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public final ActivityComponentManager componentManager(){
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from both creating one.
        if (componentManagerInstance == null){
            synchronized(componentManagerLock){
                if (componentManagerInstance == null){
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Components with different behavior can override this method.
     */
    public ActivityComponentManager createComponentManager(){
        return new ActivityComponentManager(this);
    }

    public void injectActivity(){
        if (!injected){
            // The flag is set before injecting, so a re-entrant call made during injection returns
            // without injecting again.
            injected = true;
            ((NoteActivity_GeneratedInjector) generatedComponent()).injectNoteActivity(UnsafeCasts.<NoteActivity>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent(){
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                    this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy and matches the holder setup done in onCreate.
        componentManager().clearSavedStateHandleHolders();
    }
}
