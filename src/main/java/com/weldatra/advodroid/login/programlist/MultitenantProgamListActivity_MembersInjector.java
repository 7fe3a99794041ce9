/*
 * Fills the five injected properties of MultitenantProgamListActivity. Kotlin exposes a lateinit
 * property's backing field with the property's visibility, which is why the setters can assign
 * instance.programsDataRepository and the rest directly.
 */
package com.weldatra.advodroid.login.programlist;

import com.weldatra.advodroid.api.network.ErrorHandler;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository;
import com.weldatra.advodroid.util.EventQueue;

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
public final class MultitenantProgamListActivity_MembersInjector implements MembersInjector<MultitenantProgamListActivity> {
  // One provider per property; get is called on each during every injectMembers.
  public Provider<ProgramsDataRepository> programsDataRepositoryProvider;

  public Provider<ErrorHandler> errorHandlerProvider;

  public Provider<EventQueue> eventQueueProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(MultitenantProgamListActivity instance) {
    // Providers are read in declaration order. If one get throws, the later properties stay
    // uninitialised and reading them throws UninitializedPropertyAccessException. For example, a
    // failing errorHandlerProvider leaves eventQueue, cacheManager and retrofitHelper unset.
    injectProgramsDataRepository(instance, programsDataRepositoryProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectEventQueue(instance, eventQueueProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  // Each static setter sets one property and can be used without an injector instance.
  public static void injectProgramsDataRepository(MultitenantProgamListActivity instance, ProgramsDataRepository programsDataRepository) {
    instance.programsDataRepository = programsDataRepository;
  }

  public static void injectErrorHandler(MultitenantProgamListActivity instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectEventQueue(MultitenantProgamListActivity instance, EventQueue eventQueue) {
    instance.eventQueue = eventQueue;
  }

  public static void injectCacheManager(MultitenantProgamListActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectRetrofitHelper(MultitenantProgamListActivity instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}
