/*
 * Supplies RestrictionHandler: get() hands the module to the static helper, which calls the
 * module's no-argument provider method and null-checks the result.
 */
package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.restrictions.RestrictionHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideRestrictionHandler on each get(). Any single shared instance comes from
 * the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideRestrictionHandlerFactory implements Factory<RestrictionHandler> {
  // Must be assigned before get(). No other state is needed, since the binding has no
  // dependencies.
  public DataModule module;

  @Override
  public RestrictionHandler get() {
    return provideRestrictionHandler(module);
  }

  public static RestrictionHandler provideRestrictionHandler(DataModule instance) {
    // The module constructs a new RestrictionHandler on every call.
    return Preconditions.checkNotNullFromProvides(instance.provideRestrictionHandler());
  }
}
