/*
 * Entry point for the activity component: Hilt_MultiTenantLoginActivity.inject casts the component
 * to this type and calls injectMultiTenantLoginActivity with the activity.
 */
package com.weldatra.advodroid.login.multitenant;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MultiTenantLoginActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MultiTenantLoginActivity_GeneratedInjector {
  void injectMultiTenantLoginActivity(MultiTenantLoginActivity multiTenantLoginActivity);
}
