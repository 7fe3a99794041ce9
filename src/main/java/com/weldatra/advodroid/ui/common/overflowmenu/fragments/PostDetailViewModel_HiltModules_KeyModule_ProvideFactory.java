/*
 * Supplies the key-set flag for PostDetailViewModel: get and the static provide both delegate to
 * KeyModule.provide, so every call yields true. The factory holds no state, so InstanceHolder
 * keeps one shared instance, created when that holder class is first loaded.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PostDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return PostDetailViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    public static final PostDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
