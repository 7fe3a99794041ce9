/*
 * Registers NotificationCenterViewModel with Hilt's view-model lookup through two Dagger modules.
 * One module binds the class into the view-model map of the view-model component. The other adds
 * the class to the key set of the activity-retained component. Both keys are lazy class keys,
 * whose class-name strings are held in the matching LazyMapKey classes.
 */
package com.weldatra.advodroid.notificationcenter;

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
    topLevelClass = NotificationCenterViewModel.class
)
public final class NotificationCenterViewModel_HiltModules {
  private NotificationCenterViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map entry is the instance Dagger builds for NotificationCenterViewModel, exposed as a
     * plain ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(NotificationCenterViewModel.class)
    public abstract ViewModel binds(NotificationCenterViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(NotificationCenterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
