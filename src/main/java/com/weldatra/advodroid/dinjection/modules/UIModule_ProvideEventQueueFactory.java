/*
 * Supplies EventQueue by having the static helper call the module, which reads
 * EventQueue.instance, and then null-checking that value.
 */
package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.util.EventQueue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls UIModule.provideEventQueue on each get(). Any single shared instance comes from the
 * component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UIModule_ProvideEventQueueFactory implements Factory<EventQueue> {
  // Must be assigned before get(), or the helper throws NullPointerException.
  public UIModule module;

  @Override
  public EventQueue get() {
    return provideEventQueue(module);
  }

  public static EventQueue provideEventQueue(UIModule instance) {
    // Each call reads EventQueue.instance anew, so whatever it holds at that moment is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideEventQueue());
  }
}
