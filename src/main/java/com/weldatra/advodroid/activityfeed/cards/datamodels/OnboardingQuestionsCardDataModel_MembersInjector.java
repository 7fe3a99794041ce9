/*
 * Sets the card's feedRepository field from a provider. injectMembers calls provider get once per
 * instance, and the static helper assigns the field directly.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels;

import com.weldatra.advodroid.datarepository.feeds.FeedRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingQuestionsCardDataModel_MembersInjector implements MembersInjector<OnboardingQuestionsCardDataModel> {
  // Must be set before injectMembers runs, or the get call fails.
  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public void injectMembers(OnboardingQuestionsCardDataModel instance) {
    injectFeedRepository(instance, feedRepositoryProvider.get());
  }

  public static void injectFeedRepository(OnboardingQuestionsCardDataModel instance,
      FeedRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }
}
