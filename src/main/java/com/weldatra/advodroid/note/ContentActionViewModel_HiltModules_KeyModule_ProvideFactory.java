/*
 * Exposes the key-set entry for ContentActionViewModel as a Dagger Factory of Boolean. The get and
 * provide methods both delegate to KeyModule.provide, which returns true.
 */
package com.weldatra.advodroid.note;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ContentActionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ContentActionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds one shared factory instance, created when this nested holder class is first loaded.
   */
  public static final class InstanceHolder {
    public static final ContentActionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentActionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
