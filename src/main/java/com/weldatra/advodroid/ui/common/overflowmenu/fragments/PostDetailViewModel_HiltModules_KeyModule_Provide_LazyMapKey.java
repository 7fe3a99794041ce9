/*
 * Holds PostDetailViewModel's fully qualified class name, the string form of KeyModule's lazy
 * class map key.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class PostDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.weldatra.advodroid.ui.common.overflowmenu.fragments.PostDetailViewModel";
}
