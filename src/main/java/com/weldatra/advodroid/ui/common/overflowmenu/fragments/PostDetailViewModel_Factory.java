/*
 * Builds PostDetailViewModel instances. get pulls a retrofit helper, a cache manager and an event
 * queue from the three providers and hands them, in that order, to newInstance, which calls the
 * constructor directly. All three providers must be set first, and each get returns a new view
 * model.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.util.EventQueue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostDetailViewModel_Factory implements Factory<PostDetailViewModel> {
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<EventQueue> eventQueueProvider;

  @Override
  public PostDetailViewModel get() {
    return newInstance(retrofitHelperProvider.get(), cacheManagerProvider.get(), eventQueueProvider.get());
  }

  public static PostDetailViewModel newInstance(RetrofitHelper retrofitHelper,
      CacheManager cacheManager, EventQueue eventQueue) {
    return new PostDetailViewModel(retrofitHelper, cacheManager, eventQueue);
  }
}
