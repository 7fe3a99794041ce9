/*
 * Copies one object from each of eight providers into the matching @Inject field of the
 * Application. Each injectMembers call calls get once per provider, in a fixed order, and hands
 * each value to a static setter. Each static setter writes a single field and can also be called
 * on its own. The Application's fields are package-private, so this class must stay in the same
 * package.
 */
package com.weldatra.advodroid;

import com.weldatra.advodroid.api.base.ServiceInfoManager;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.cache.ProfileDataCacheManager;
import com.weldatra.advodroid.dataprovider.ApplicationDataBase;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;
import com.weldatra.advodroid.util.LauncherHelper;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import io.reactivex.disposables.CompositeDisposable;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast"
})
public final class WeldaTraApplication_MembersInjector implements MembersInjector<WeldaTraApplication> {
  // These providers are public, non-final and never set in this class; if one is still null,
  // injectMembers throws NullPointerException when it reaches it.
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ApplicationDataBase> applicationDataBaseProvider;

  public Provider<CompositeDisposable> compositeDisposableProvider;

  public Provider<ServiceInfoManager> serviceInfoManagerProvider;

  public Provider<ProfileDataCacheManager> profileDataCacheManagerProvider;

  public Provider<ProgramsRepository> programsRepositoryProvider;

  public Provider<ProgramDataHelper> programDataHelperProvider;

  public Provider<LauncherHelper> launcherHelperProvider;

  @Override
  public void injectMembers(WeldaTraApplication instance) {
    // Whether get builds a new object or returns a shared one depends on the binding's scope; if a
    // call throws, the fields after it stay unset.
    injectCacheManager(instance, cacheManagerProvider.get());
    // The setter is named injectDataBase, but it writes the applicationDataBase field.
    injectDataBase(instance, applicationDataBaseProvider.get());
    // The Application disposes this object in its process onDestroy.
    injectDisposables(instance, compositeDisposableProvider.get());
    injectServiceInfoManager(instance, serviceInfoManagerProvider.get());
    injectProfileDataCacheManager(instance, profileDataCacheManagerProvider.get());
    injectProgramsRepository(instance, programsRepositoryProvider.get());
    injectProgramDataHelper(instance, programDataHelperProvider.get());
    injectLauncherHelper(instance, launcherHelperProvider.get());
  }

  public static void injectCacheManager(WeldaTraApplication instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectDataBase(WeldaTraApplication instance,
      ApplicationDataBase applicationDataBase) {
    instance.applicationDataBase = applicationDataBase;
  }

  public static void injectDisposables(WeldaTraApplication instance,
      CompositeDisposable disposables) {
    instance.disposables = disposables;
  }

  public static void injectServiceInfoManager(WeldaTraApplication instance,
      ServiceInfoManager serviceInfoManager) {
    instance.serviceInfoManager = serviceInfoManager;
  }

  public static void injectProfileDataCacheManager(WeldaTraApplication instance,
      ProfileDataCacheManager profileDataCacheManager) {
    instance.profileDataCacheManager = profileDataCacheManager;
  }

  public static void injectProgramsRepository(WeldaTraApplication instance,
      ProgramsRepository programsRepository) {
    instance.programsRepository = programsRepository;
  }

  public static void injectProgramDataHelper(WeldaTraApplication instance,
      ProgramDataHelper programDataHelper) {
    instance.programDataHelper = programDataHelper;
  }

  public static void injectLauncherHelper(WeldaTraApplication instance,
      LauncherHelper launcherHelper) {
    instance.launcherHelper = launcherHelper;
  }
}
