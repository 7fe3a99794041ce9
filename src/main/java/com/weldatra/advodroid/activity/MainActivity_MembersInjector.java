/*
 * Fills MainActivity's injected fields, including the cacheManager it inherits from SuperActivity,
 * from five providers. injectMembers reads each provider once and assigns the result through
 * static setters. The inherited field is set through SuperActivity_MembersInjector's setter rather
 * than a setter in this class.
 */
package com.weldatra.advodroid.activity;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.restrictions.RestrictionHandler;
import com.weldatra.advodroid.ui.ProgramDrawableFactory;
import com.weldatra.advodroid.util.EventQueue;
import com.weldatra.advodroid.util.LauncherHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<EventQueue> eventQueueProvider;

  public Provider<ProgramDrawableFactory> programDrawableFactoryProvider;

  public Provider<RestrictionHandler> restrictionHandlerProvider;

  public Provider<LauncherHelper> launcherHelperProvider;

  @Override
  public void injectMembers(MainActivity instance) {
    // Reuses SuperActivity's static setter, so the inherited cacheManager is filled even though
    // MainActivity's injection path never calls injectSuperActivity.
    SuperActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    injectEventQueue(instance, eventQueueProvider.get());
    injectProgramDrawableFactory(instance, programDrawableFactoryProvider.get());
    injectRestrictionHandler(instance, restrictionHandlerProvider.get());
    injectLauncherHelper(instance, launcherHelperProvider.get());
  }

  public static void injectProgramDrawableFactory(MainActivity instance,
      ProgramDrawableFactory programDrawableFactory) {
    // The parameter is stored in the field named drawableFactory.
    instance.drawableFactory = programDrawableFactory;
  }

  public static void injectEventQueue(MainActivity instance, EventQueue eventQueue) {
    instance.eventQueue = eventQueue;
  }

  public static void injectRestrictionHandler(MainActivity instance,
      RestrictionHandler restrictionHandler) {
    instance.restrictionHandler = restrictionHandler;
  }

  public static void injectLauncherHelper(MainActivity instance, LauncherHelper launcherHelper) {
    // Sets MainActivity's mLauncherHelper field; a null argument is stored unchanged.
    instance.mLauncherHelper = launcherHelper;
  }
}
