/*
 * Entry point in the activity component through which OrganizationCodeActivity gets its injected
 * fields; Hilt_OrganizationCodeActivity.inject casts its component to this type.
 */
package com.weldatra.advodroid.qrcode;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OrganizationCodeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OrganizationCodeActivity_GeneratedInjector {
  void injectOrganizationCodeActivity(OrganizationCodeActivity organizationCodeActivity);
}
