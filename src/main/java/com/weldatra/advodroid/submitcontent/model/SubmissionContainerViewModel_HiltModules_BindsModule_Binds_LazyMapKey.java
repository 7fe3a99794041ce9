/*
 * Holds the fully qualified class name that serves as the lazy map key for the view model binding
 * in BindsModule.
 */
package com.weldatra.advodroid.submitcontent.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class SubmissionContainerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.weldatra.advodroid.submitcontent.model.SubmissionContainerViewModel";
}
