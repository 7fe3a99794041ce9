/*
 * Fills FeedsFragment's injected fields from providers. The two base-class fields go through
 * BaseToolbarFragment_MembersInjector. The five fields declared on FeedsFragment go through static
 * setters that assign them directly. Each provider's get is called once per injectMembers call,
 * and the static setters can also be used alone to set a single field.
 */
package com.weldatra.advodroid.activityfeed.filters;

import com.weldatra.advodroid.activityfeed.fragments.BaseToolbarFragment_MembersInjector;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.FeedsCacheManager;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;
import com.weldatra.advodroid.util.LauncherHelper;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FeedsFragment_MembersInjector implements MembersInjector<FeedsFragment> {
  /**
   * Supplies the base class's ProgramDataCacheManager; FeedsFragment's own cacheManager field
   * comes from feedsCacheManagerProvider instead.
   */
  public Provider<ProgramDataCacheManager> cacheManagerProvider;

  public Provider<AssistantRepository> assistantRepositoryProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  public Provider<FeedsCacheManager> feedsCacheManagerProvider;

  public Provider<ProgramDataHelper> programDataHelperProvider;

  public Provider<LauncherHelper> launcherHelperProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(FeedsFragment instance) {
    // Base-class fields are set first, then the subclass fields. Every provider must be set before
    // this runs, since each get is called without a check.
    BaseToolbarFragment_MembersInjector.injectProgramDataCacheManager(instance, cacheManagerProvider.get());
    BaseToolbarFragment_MembersInjector.injectAssistantRepository(instance, assistantRepositoryProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectFeedsCacheManager(instance, feedsCacheManagerProvider.get());
    injectProgramDataHelper(instance, programDataHelperProvider.get());
    injectLauncherHelper(instance, launcherHelperProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class lives in the same package
   * as FeedsFragment.
   */
  public static void injectFeedRepository(FeedsFragment instance, FeedRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }

  public static void injectFeedsCacheManager(FeedsFragment instance,
      FeedsCacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectProgramDataHelper(FeedsFragment instance,
      ProgramDataHelper programDataHelper) {
    instance.programDataHelper = programDataHelper;
  }

  public static void injectLauncherHelper(FeedsFragment instance, LauncherHelper launcherHelper) {
    instance.launcherHelper = launcherHelper;
  }

  public static void injectRetrofitHelper(FeedsFragment instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}
