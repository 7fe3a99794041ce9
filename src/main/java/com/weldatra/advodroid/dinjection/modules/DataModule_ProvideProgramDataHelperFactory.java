package com.weldatra.advodroid.dinjection.modules;

import android.content.Context;

import com.weldatra.advodroid.util.helpers.ProgramDataHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideProgramDataHelper with the values its providers give. Each get() asks
 * the module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideProgramDataHelperFactory implements Factory<ProgramDataHelper> {
  public DataModule module;

  public Provider<Context> contextProvider;

  @Override
  public ProgramDataHelper get() {
    return provideProgramDataHelper(module, contextProvider.get());
  }

  public static ProgramDataHelper provideProgramDataHelper(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgramDataHelper(context));
  }
}
