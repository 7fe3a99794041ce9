/*
 * Injects NoteActivity's fields. The injectMembers method takes a FeedDataRepository and a
 * CacheManager from its providers and writes them directly into mFeedRepository and cacheManager,
 * in that order. The static helpers let each field be set on its own. Both providers must be set
 * before injectMembers runs.
 */
package com.weldatra.advodroid.note;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class NoteActivity_MembersInjector implements MembersInjector<NoteActivity> {
  public Provider<FeedDataRepository> feedRepositoryProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(NoteActivity instance) {
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectFeedRepository(NoteActivity instance,
      FeedDataRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }

  public static void injectCacheManager(NoteActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
