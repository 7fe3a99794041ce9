/*
 * Supplies the key-set entry for PrimarySettingsViewModel: get boxes the constant true from
 * KeyModule.provide. The factory keeps no state, so the single INSTANCE held in InstanceHolder can
 * be shared.
 */
package com.weldatra.advodroid.preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PrimarySettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return PrimarySettingsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded, which is the first time INSTANCE is read.
     */
    public static final PrimarySettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrimarySettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
