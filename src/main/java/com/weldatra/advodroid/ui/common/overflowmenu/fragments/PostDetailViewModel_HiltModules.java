/*
 * Registers PostDetailViewModel with Hilt's view model lookup through two modules keyed by the
 * same class. BindsModule, in the view model component, adds the instance to the map that Hilt's
 * factory reads from. KeyModule, in the activity-retained component, adds an entry to the key set
 * that marks the class as injectable.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments;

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
    topLevelClass = PostDetailViewModel.class
)
public final class PostDetailViewModel_HiltModules {
  private PostDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PostDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PostDetailViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PostDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a presence marker; the class key is what matters.
      return true;
    }
  }
}
