/*
 * Registers PrimarySettingsViewModel with Hilt's view-model support through two modules keyed by
 * the same class. KeyModule, installed in the activity-retained component, adds a true entry to
 * the key set that marks the class as injectable. BindsModule, installed in the view-model
 * component, maps that class key to the instance so the view-model factory can build it. Both
 * entries must use the same key, or the lookup finds no binding.
 */
package com.weldatra.advodroid.preferences;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = PrimarySettingsViewModel.class
)
public final class PrimarySettingsViewModel_HiltModules {
  private PrimarySettingsViewModel_HiltModules() {
  }

  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrimarySettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrimarySettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PrimarySettingsViewModel vm);
  }
}
