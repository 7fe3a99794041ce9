/*
 * Registers AssistantDetailsViewModel with Hilt in two places. KeyModule adds its class key to the
 * key set in the activity-retained component, which marks it as a Hilt view model. BindsModule
 * puts the instance into the view model map of ViewModelComponent, from which the Hilt factory
 * builds it.
 */
package com.weldatra.advodroid.assistantredux;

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
    topLevelClass = AssistantDetailsViewModel.class
)
public final class AssistantDetailsViewModel_HiltModules {
  /**
   * This is only a holder for the two modules and is never instantiated.
   */
  private AssistantDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AssistantDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AssistantDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(AssistantDetailsViewModel vm);
  }
}
