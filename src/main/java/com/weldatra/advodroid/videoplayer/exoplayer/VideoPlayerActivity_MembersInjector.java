/*
 * Fills a VideoPlayerActivity's two dependency fields from two providers. injectMembers asks each
 * provider for a value once per call and hands it to the matching static method, which assigns the
 * field without checks; those static methods can also be called directly with a ready value.
 */
package com.weldatra.advodroid.videoplayer.exoplayer;

import com.weldatra.advodroid.cache.FeedsCacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectFeedsCacheManager assigns mFeedsCacheManager. injectFeedDataRepository assigns
 * mFeedRepository.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  // Public and left unassigned here: both providers must be set before injectMembers, or get()
  // throws NullPointerException.
  public Provider<FeedsCacheManager> feedsCacheManagerProvider;

  public Provider<FeedDataRepository> feedDataRepositoryProvider;

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    // If the first provider throws, the repository field is never assigned.
    injectFeedsCacheManager(instance, feedsCacheManagerProvider.get());
    injectFeedDataRepository(instance, feedDataRepositoryProvider.get());
  }

  public static void injectFeedsCacheManager(VideoPlayerActivity instance, FeedsCacheManager feedsCacheManager) {
    instance.mFeedsCacheManager = feedsCacheManager;
  }

  public static void injectFeedDataRepository(VideoPlayerActivity instance, FeedDataRepository feedDataRepository) {
    instance.mFeedRepository = feedDataRepository;
  }
}
