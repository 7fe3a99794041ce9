/*
 * Registers UserProfileViewModel with Hilt through two nested Dagger modules. BindsModule puts the
 * view model into the ViewModel map of the ViewModelComponent under a lazy class key. KeyModule
 * adds that key to the key set of the ActivityRetainedComponent, so Hilt's factory knows the
 * class. The outer class only groups the modules and cannot be instantiated.
 */
package com.weldatra.advodroid.userprofile.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = UserProfileViewModel.class
)
public final class UserProfileViewModel_HiltModules {
  private UserProfileViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(UserProfileViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returning true just records the class key in the set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UserProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
