/*
 * Entry point in the fragment component; its one method fills a LikesListFragment's fields, and
 * Hilt_LikesListFragment casts its component to this type to call it.
 */
package com.weldatra.advodroid.contentlists.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LikesListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LikesListFragment_GeneratedInjector {
  void injectLikesListFragment(LikesListFragment likesListFragment);
}
