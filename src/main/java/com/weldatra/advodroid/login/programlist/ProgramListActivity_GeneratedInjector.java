/*
 * Entry point for the activity component: Hilt_ProgramListActivity.inject casts the component to
 * this type and passes the activity to injectProgramListActivity.
 */
package com.weldatra.advodroid.login.programlist;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProgramListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ProgramListActivity_GeneratedInjector {
  void injectProgramListActivity(ProgramListActivity programListActivity);
}
