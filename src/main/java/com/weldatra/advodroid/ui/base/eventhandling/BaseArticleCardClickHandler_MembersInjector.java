/*
 * Fills the three package-private @Inject fields of BaseArticleCardClickHandler from providers.
 * injectMembers calls get() on each provider once, in the order event queue, cache manager,
 * channel repository. Each value goes to a static setter, and those setters can also be called
 * directly.
 */
package com.weldatra.advodroid.ui.base.eventhandling;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.channels.ChannelRepository;
import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BaseArticleCardClickHandler_MembersInjector implements MembersInjector<BaseArticleCardClickHandler> {
  /**
   * All three provider fields must be assigned before injectMembers runs. Each get() result
   * replaces any earlier value in the target's field.
   */
  public Provider<EventQueue> eventQueueProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ChannelRepository> channelRepositoryProvider;

  @Override
  public void injectMembers(BaseArticleCardClickHandler instance) {
    injectEventQueue(instance, eventQueueProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
  }

  public static void injectEventQueue(BaseArticleCardClickHandler instance, EventQueue eventQueue) {
    instance.eventQueue = eventQueue;
  }

  public static void injectCacheManager(BaseArticleCardClickHandler instance,
      CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectChannelRepository(BaseArticleCardClickHandler instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }
}
