/*
 * Entry point for the activity component: Hilt_MultitenantProgamListActivity.inject casts the
 * component to this type and passes the activity to injectMultitenantProgamListActivity.
 */
package com.weldatra.advodroid.login.programlist;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MultitenantProgamListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MultitenantProgamListActivity_GeneratedInjector {
  void injectMultitenantProgamListActivity(MultitenantProgamListActivity multitenantProgamListActivity);
}
