/*
 * Hilt entry point in the activity component whose one method fills CommentsWebViewActivity's
 * injected fields; Hilt_CommentsWebViewActivity calls it.
 */
package com.weldatra.advodroid.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CommentsWebViewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CommentsWebViewActivity_GeneratedInjector {
  void inject(CommentsWebViewActivity commentsWebViewActivity);
}
