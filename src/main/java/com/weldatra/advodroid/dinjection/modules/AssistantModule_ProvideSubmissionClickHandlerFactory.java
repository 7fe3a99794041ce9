/*
 * Builds a SubmissionStatsClickHandler from a CacheManager and an EventQueue taken from its
 * providers, passing them with the module to the static helper; the empty scope metadata marks the
 * binding as unscoped.
 */
package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.submitcontent.SubmissionStatsClickHandler;
import com.weldatra.advodroid.util.EventQueue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls AssistantModule.provideSubmissionClickHandler with the values its providers give. Each
 * get() asks the module again, so a single shared instance depends on the component caching the
 * result.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssistantModule_ProvideSubmissionClickHandlerFactory implements Factory<SubmissionStatsClickHandler> {
  // This field and both provider fields must be assigned before get(), or the call throws
  // NullPointerException.
  public AssistantModule module;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<EventQueue> eventQueueProvider;

  @Override
  public SubmissionStatsClickHandler get() {
    // Java evaluates arguments left to right, so the cache manager is fetched before the event
    // queue.
    return provideSubmissionClickHandler(module, cacheManagerProvider.get(), eventQueueProvider.get());
  }

  public static SubmissionStatsClickHandler provideSubmissionClickHandler(AssistantModule instance, CacheManager cacheManager, EventQueue eventQueue) {
    // A null result from the module becomes a NullPointerException here rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSubmissionClickHandler(cacheManager, eventQueue));
  }
}
