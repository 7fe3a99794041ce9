/*
 * Dagger members injector for WelcomeActivity, which takes a ProgramsRepository from its provider
 * and assigns it directly to the activity's package-visible field.
 */
package com.weldatra.advodroid.activity;

import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  public Provider<ProgramsRepository> programsRepositoryProvider;

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // Asks the provider for a fresh instance each time injection runs.
    injectProgramsRepository(instance, programsRepositoryProvider.get());
  }

  public static void injectProgramsRepository(WelcomeActivity instance,
      ProgramsRepository programsRepository) {
    // Direct field assignment, so the field must stay non-private and in this package.
    instance.programsRepository = programsRepository;
  }
}
