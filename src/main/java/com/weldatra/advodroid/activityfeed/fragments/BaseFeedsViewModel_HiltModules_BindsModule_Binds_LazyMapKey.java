/*
 * Holds BindsModule's lazy class key as a name string, the same class as the key
 * BaseFeedsViewModel.class on its map binding.
 */
package com.weldatra.advodroid.activityfeed.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class BaseFeedsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.weldatra.advodroid.activityfeed.fragments.BaseFeedsViewModel";
}
