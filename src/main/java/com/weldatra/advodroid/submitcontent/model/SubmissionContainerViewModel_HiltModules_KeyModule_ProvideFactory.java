/*
 * Supplies the boolean key-set entry from KeyModule: get boxes the result of the static provide
 * method, which always returns true. InstanceHolder keeps one shared factory, created when the
 * holder class is first loaded.
 */
package com.weldatra.advodroid.submitcontent.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@ScopeMetadata
public final class SubmissionContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
        public static final SubmissionContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubmissionContainerViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static boolean provide() {
        return SubmissionContainerViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
