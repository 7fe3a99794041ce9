/*
 * Dagger factory for the topic members view model's key-set entry. get() boxes what the static
 * provide() returns, which is whatever KeyModule.provide() returns. InstanceHolder keeps one
 * shared instance.
 */
package com.weldatra.advodroid.channeldetails;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TopicMembersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return TopicMembersViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built by class initialization the first time InstanceHolder is touched.
     */
    public static final TopicMembersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopicMembersViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
