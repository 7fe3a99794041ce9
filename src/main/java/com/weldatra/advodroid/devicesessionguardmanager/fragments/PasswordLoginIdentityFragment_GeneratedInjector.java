/*
 * Entry point installed in the fragment component.
 * Hilt_PasswordLoginIdentityFragment.injectIfNeeded casts its component to this interface and
 * calls the one method here to fill the fragment's fields.
 */
package com.weldatra.advodroid.devicesessionguardmanager.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PasswordLoginIdentityFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PasswordLoginIdentityFragment_GeneratedInjector {
  void injectPasswordLoginIdentityFragment(PasswordLoginIdentityFragment passwordLoginIdentityFragment);
}
