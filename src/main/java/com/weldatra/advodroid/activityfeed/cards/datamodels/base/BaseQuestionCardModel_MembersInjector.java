/*
 * Sets the feedRepository field of a BaseQuestionCardModel. injectMembers fetches one repository
 * from feedRepositoryProvider and passes it to the static setter, which can also be called
 * directly.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels.base;

import com.weldatra.advodroid.datarepository.feeds.FeedRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BaseQuestionCardModel_MembersInjector implements MembersInjector<BaseQuestionCardModel> {
  /**
   * Must be assigned before injectMembers runs, because that method calls get on it.
   */
  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public void injectMembers(BaseQuestionCardModel instance) {
    injectFeedRepository(instance, feedRepositoryProvider.get());
  }

  public static void injectFeedRepository(BaseQuestionCardModel instance,
      FeedRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }
}
