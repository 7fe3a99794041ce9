/*
 * Supplies ProgramDrawableFactory: get() passes the module to the static helper, which calls the
 * module method and null-checks its result.
 */
package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.ui.ProgramDrawableFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls UIModule.provideProgramDrawableFactory on each get(). Any single shared instance comes
 * from the component caching the result.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UIModule_ProvideProgramDrawableFactoryFactory implements Factory<ProgramDrawableFactory> {
  // Must be assigned before get(). No dependencies are needed.
  public UIModule module;

  @Override
  public ProgramDrawableFactory get() {
    return provideProgramDrawableFactory(module);
  }

  public static ProgramDrawableFactory provideProgramDrawableFactory(UIModule instance) {
    // The module constructs a new ProgramDrawableFactory on each call and the scope metadata is
    // empty, so each get() yields a distinct object.
    return Preconditions.checkNotNullFromProvides(instance.provideProgramDrawableFactory());
  }
}
