/*
 * Entry point in the activity component. Hilt_ContentListActivity casts its component to this type
 * and calls it once to inject ContentListActivity's fields.
 */
package com.weldatra.advodroid.contentlists;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContentListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ContentListActivity_GeneratedInjector {
  void injectContentListActivity(ContentListActivity contentListActivity);
}
