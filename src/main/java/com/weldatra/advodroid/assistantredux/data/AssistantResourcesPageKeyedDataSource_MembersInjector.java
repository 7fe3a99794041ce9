/*
 * Fills AssistantResourcesPageKeyedDataSource's injected field: injectMembers takes a repository
 * from the provider and passes it to injectFeedRepository, which writes the package-visible
 * feedRepository field. The provider field must be set before injectMembers runs, or the call
 * fails with a NullPointerException.
 */
package com.weldatra.advodroid.assistantredux.data;

import com.weldatra.advodroid.datarepository.feeds.FeedRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssistantResourcesPageKeyedDataSource_MembersInjector implements MembersInjector<AssistantResourcesPageKeyedDataSource> {
  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public void injectMembers(AssistantResourcesPageKeyedDataSource instance) {
    injectFeedRepository(instance, feedRepositoryProvider.get());
  }

  public static void injectFeedRepository(AssistantResourcesPageKeyedDataSource instance, FeedRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }
}
