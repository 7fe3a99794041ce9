/*
 * Entry point for the fragment component: Hilt_MultitenantLoginRegistrationFragment.injectIfNeeded
 * casts the component to this type and passes the fragment to
 * injectMultitenantLoginRegistrationFragment.
 */
package com.weldatra.advodroid.login.multitenant.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MultitenantLoginRegistrationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MultitenantLoginRegistrationFragment_GeneratedInjector {
  void injectMultitenantLoginRegistrationFragment(MultitenantLoginRegistrationFragment multitenantLoginRegistrationFragment);
}
