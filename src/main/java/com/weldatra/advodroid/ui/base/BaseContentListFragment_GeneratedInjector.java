/*
 * An entry point installed in the fragment component; the component implements it to inject
 * BaseContentListFragment.
 */
package com.weldatra.advodroid.ui.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BaseContentListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BaseContentListFragment_GeneratedInjector {
  void injectBaseContentListFragment(BaseContentListFragment baseContentListFragment);
}
