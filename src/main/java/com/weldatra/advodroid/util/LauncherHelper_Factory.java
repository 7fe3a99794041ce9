/*
 * Dagger factory for LauncherHelper. get builds a new LauncherHelper with the no-argument
 * constructor on every call.
 */
package com.weldatra.advodroid.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LauncherHelper_Factory implements Factory<LauncherHelper> {
  @Override
  public LauncherHelper get() {
    return newInstance();
  }

  public static LauncherHelper newInstance() {
    return new LauncherHelper();
  }

  /**
   * Holder-class idiom: the single shared factory is created only when INSTANCE is first read.
   */
  public static final class InstanceHolder {
    public static final LauncherHelper_Factory INSTANCE = new LauncherHelper_Factory();

    private InstanceHolder() {}
  }
}
