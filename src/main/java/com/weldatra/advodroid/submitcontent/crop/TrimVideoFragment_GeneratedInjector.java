/*
 * Entry point installed in the fragment component. Hilt_TrimVideoFragment casts its component to
 * this type to inject the fragment's fields.
 */
package com.weldatra.advodroid.submitcontent.crop;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = TrimVideoFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface TrimVideoFragment_GeneratedInjector {
    void injectTrimVideoFragment(TrimVideoFragment trimVideoFragment);
}
