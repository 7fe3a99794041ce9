/*
 * Gives a ContentPickerManager its ContentPickerFactory. injectMembers takes one factory from
 * factoryProvider and passes it to the static helper, which only assigns mContentPickerFactory and
 * can also be called with a ready factory.
 */
package com.weldatra.advodroid.submitcontent.process;

import com.weldatra.advodroid.submitcontent.contentPicker.ContentPickerFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ContentPickerManager_MembersInjector implements MembersInjector<ContentPickerManager> {
  public Provider<ContentPickerFactory> factoryProvider;

  @Override
  public void injectMembers(ContentPickerManager instance) {
    injectContentPickerFactory(instance, factoryProvider.get());
  }

  public static void injectContentPickerFactory(ContentPickerManager instance,
      ContentPickerFactory contentPickerFactory) {
    instance.mContentPickerFactory = contentPickerFactory;
  }
}
