/*
 * Entry point in the fragment component through which ShareQRCodeBottomSheet gets its fields;
 * Hilt_ShareQRCodeBottomSheet.injectIfNeeded casts its component to this type.
 */
package com.weldatra.advodroid.qrcode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShareQRCodeBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShareQRCodeBottomSheet_GeneratedInjector {
  void injectShareQRCodeBottomSheet(ShareQRCodeBottomSheet shareQRCodeBottomSheet);
}
