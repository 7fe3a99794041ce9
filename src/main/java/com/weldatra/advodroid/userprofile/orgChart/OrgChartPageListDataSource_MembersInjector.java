/*
 * Injects a ProfileRepository into an OrgChartPageListDataSource's mProfileRepository field,
 * taking a value from the provider on each injectMembers call.
 */
package com.weldatra.advodroid.userprofile.orgChart;

import com.weldatra.advodroid.datarepository.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class OrgChartPageListDataSource_MembersInjector implements MembersInjector<OrgChartPageListDataSource> {
  /**
   * Must be assigned before injectMembers runs, because it is dereferenced there.
   */
  public Provider<ProfileRepository> profileRepositoryProvider;

  @Override
  public void injectMembers(OrgChartPageListDataSource instance) {
    injectProfileRepository(instance, profileRepositoryProvider.get());
  }

  public static void injectProfileRepository(OrgChartPageListDataSource instance,
      ProfileRepository profileRepository) {
    instance.mProfileRepository = profileRepository;
  }
}
