/*
 * Entry point in the activity component, reached by casting the component from
 * DeepLinkingActivity's Hilt base; injectDeepLinkingSingleFeedItemActivity fills the feed-item
 * activity's @Inject fields.
 */
package com.weldatra.advodroid.deeplinking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeepLinkingSingleFeedItemActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeepLinkingSingleFeedItemActivity_GeneratedInjector {
  void injectDeepLinkingSingleFeedItemActivity(DeepLinkingSingleFeedItemActivity deepLinkingSingleFeedItemActivity);
}
