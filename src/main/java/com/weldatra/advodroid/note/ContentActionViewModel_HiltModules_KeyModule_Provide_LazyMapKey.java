/*
 * Holds the fully qualified class name that serves as the lazy map key for the key-set entry.
 */
package com.weldatra.advodroid.note;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public final class ContentActionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.weldatra.advodroid.note.ContentActionViewModel";
}
