/*
 * Supplies the CompositeDisposable binding: get() forwards the module to the static helper, which
 * calls the module method and null-checks its result.
 */
package com.weldatra.advodroid.dinjection.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Calls DataModule.provideGlobalCompositeDisposable on each get(). Any single shared instance
 * comes from the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideGlobalCompositeDisposableFactory implements Factory<CompositeDisposable> {
  // Must be set before get(), since a null module makes the helper throw NullPointerException.
  public DataModule module;

  @Override
  public CompositeDisposable get() {
    return provideGlobalCompositeDisposable(module);
  }

  public static CompositeDisposable provideGlobalCompositeDisposable(DataModule instance) {
    // The module builds a new CompositeDisposable on each call and cannot return null, so this
    // check never fires for this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalCompositeDisposable());
  }
}
