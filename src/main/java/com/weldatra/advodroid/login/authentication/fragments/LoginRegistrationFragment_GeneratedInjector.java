/*
 * Hilt entry point installed in the fragment component. Its one method lets the component fill the
 * injected fields of a LoginRegistrationFragment.
 */
package com.weldatra.advodroid.login.authentication.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoginRegistrationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LoginRegistrationFragment_GeneratedInjector {
  void injectLoginRegistrationFragment(LoginRegistrationFragment loginRegistrationFragment);
}
