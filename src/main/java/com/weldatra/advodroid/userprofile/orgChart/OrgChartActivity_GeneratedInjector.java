/*
 * Hilt entry point in the activity component, through which that component injects the
 * dependencies of OrgChartActivity.
 */
package com.weldatra.advodroid.userprofile.orgChart;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * OriginatingElement ties this entry point to the activity it serves.
 */
@OriginatingElement(
    topLevelClass = OrgChartActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OrgChartActivity_GeneratedInjector {
  void injectOrgChartActivity(OrgChartActivity orgChartActivity);
}
