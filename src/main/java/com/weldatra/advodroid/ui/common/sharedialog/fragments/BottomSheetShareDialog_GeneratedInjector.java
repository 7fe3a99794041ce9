/*
 * Declares the entry point that a fragment component installed in FragmentComponent implements.
 * Hilt_BottomSheetShareDialog casts its component to this type to fill the dialog's fields.
 */
package com.weldatra.advodroid.ui.common.sharedialog.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BottomSheetShareDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BottomSheetShareDialog_GeneratedInjector {
  void injectBottomSheetShareDialog(BottomSheetShareDialog bottomSheetShareDialog);
}
