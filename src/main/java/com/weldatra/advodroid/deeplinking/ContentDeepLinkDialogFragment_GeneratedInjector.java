/*
 * Entry point in the fragment component: casting that component to this interface gives the method
 * that fills ContentDeepLinkDialogFragment's @Inject fields.
 */
package com.weldatra.advodroid.deeplinking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContentDeepLinkDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ContentDeepLinkDialogFragment_GeneratedInjector {
  void injectContentDeepLinkDialogFragment(ContentDeepLinkDialogFragment contentDeepLinkDialogFragment);
}
