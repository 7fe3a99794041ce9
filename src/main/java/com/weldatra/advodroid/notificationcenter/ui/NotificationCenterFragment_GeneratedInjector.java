/*
 * Hilt entry point, installed in the fragment component, through which NotificationCenterFragment
 * receives its injected fields.
 */
package com.weldatra.advodroid.notificationcenter.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotificationCenterFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NotificationCenterFragment_GeneratedInjector {
  /**
   * Hilt calls this to fill the fragment's injected members.
   */
  void injectNotificationCenterFragment(NotificationCenterFragment notificationCenterFragment);
}
