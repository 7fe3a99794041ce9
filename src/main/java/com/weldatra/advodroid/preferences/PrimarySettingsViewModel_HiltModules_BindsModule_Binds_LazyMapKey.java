/*
 * Holds the fully qualified class name used as the lazy key for the BindsModule map entry.
 */
package com.weldatra.advodroid.preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class PrimarySettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.weldatra.advodroid.preferences.PrimarySettingsViewModel";
}
