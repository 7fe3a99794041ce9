package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideFeedRepository with the values its providers give. Each get() asks the
 * module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideFeedRepositoryFactory implements Factory<FeedRepository> {
  public DataModule module;

  public Provider<FeedDataRepository> feedDataRepositoryProvider;

  @Override
  public FeedRepository get() {
    return provideFeedRepository(module, feedDataRepositoryProvider.get());
  }

  public static FeedRepository provideFeedRepository(DataModule instance, FeedDataRepository feedDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedRepository(feedDataRepository));
  }
}
