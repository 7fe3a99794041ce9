/*
 * Registers the submission container view model with Hilt's view model support through two
 * modules. BindsModule puts the model into the view-model map of the view-model component, keyed
 * lazily by its class. KeyModule adds the same class key to the key set in the activity-retained
 * component, which lets Hilt's view model factory recognise the class as one it should create.
 */
package com.weldatra.advodroid.submitcontent.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = SubmissionContainerViewModel.class)
public final class SubmissionContainerViewModel_HiltModules {
    /**
     * Private constructor: the class only groups the two modules and is never instantiated.
     */
    private SubmissionContainerViewModel_HiltModules() {
    }

    @Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        @HiltViewModelMap
        @IntoMap
        @LazyClassKey(SubmissionContainerViewModel.class)
        @Binds
        public abstract ViewModel bind(SubmissionContainerViewModel submissionContainerViewModel);

        private BindsModule() {
        }
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(SubmissionContainerViewModel.class)
        @Provides
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }
}
