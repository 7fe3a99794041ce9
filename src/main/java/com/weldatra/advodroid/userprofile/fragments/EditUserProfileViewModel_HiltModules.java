/*
 * Registers EditUserProfileViewModel with Hilt's view model lookup through two nested Dagger
 * modules. One binds the view model into the ViewModel map of the ViewModelComponent, keyed lazily
 * by its class. The other adds the same class key to the key set held by the
 * ActivityRetainedComponent. The outer class only groups them and cannot be instantiated.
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
    topLevelClass = EditUserProfileViewModel.class
)
public final class EditUserProfileViewModel_HiltModules {
  private EditUserProfileViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditUserProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(EditUserProfileViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks the class key as present in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EditUserProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
