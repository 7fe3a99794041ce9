/*
 * Fills the single dependency of UserProfileActivity. injectMembers takes one instance from the
 * provider and passes it to a public static setter, which writes the field on the activity
 * directly.
 */
package com.weldatra.advodroid.userprofile;

import com.weldatra.advodroid.ui.ProgramDrawableFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectProgramDrawableFactory assigns drawableFactory.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  public Provider<ProgramDrawableFactory> programDrawableFactoryProvider;

  @Override
  public void injectMembers(UserProfileActivity instance) {
    // get() runs on every call, so an unscoped binding gives each activity its own factory. A null
    // provider field throws here.
    injectProgramDrawableFactory(instance, programDrawableFactoryProvider.get());
  }

  public static void injectProgramDrawableFactory(UserProfileActivity instance, ProgramDrawableFactory programDrawableFactory) {
    instance.drawableFactory = programDrawableFactory;
  }
}
