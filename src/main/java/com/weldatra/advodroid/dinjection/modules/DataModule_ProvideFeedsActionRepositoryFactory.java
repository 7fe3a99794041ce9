package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.datarepository.feeds.FeedRepository;
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideFeedsActionRepository with the values its providers give. Each get()
 * asks the module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideFeedsActionRepositoryFactory implements Factory<FeedsActionRepository> {
  public DataModule module;

  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public FeedsActionRepository get() {
    return provideFeedsActionRepository(module, feedRepositoryProvider.get());
  }

  public static FeedsActionRepository provideFeedsActionRepository(DataModule instance, FeedRepository feedRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedsActionRepository(feedRepository));
  }
}
