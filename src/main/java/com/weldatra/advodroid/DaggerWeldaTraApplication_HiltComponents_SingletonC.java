/*
 * Builds and holds the object graph for the application and each Android scope it serves.
 * Builder.build() creates one SingletonCImpl. It has 48 app-wide bindings, each a
 * SwitchingProvider id wrapped in DoubleCheck, so every such object is created on its first get()
 * and reused after that. Child components for the activity-retained, ViewModel, activity,
 * fragment, view and service scopes are made through small builders. Each child keeps references
 * to its parents and reads the singleton providers through them. Inject methods fill fields of
 * objects the framework constructs, and a few helper methods build unscoped objects again on every
 * call.
 */
package com.weldatra.advodroid;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.weldatra.advodroid.activity.AssetsLoadingActivity;
import com.weldatra.advodroid.activity.AssetsLoadingActivity_MembersInjector;
import com.weldatra.advodroid.activity.CommentsWebViewActivity;
import com.weldatra.advodroid.activity.CommentsWebViewActivity_MembersInjector;
import com.weldatra.advodroid.activity.DeprecatedActivity;
import com.weldatra.advodroid.activity.DeprecatedActivity_MembersInjector;
import com.weldatra.advodroid.activity.FeedWebViewActivity;
import com.weldatra.advodroid.activity.FeedWebViewActivity_MembersInjector;
import com.weldatra.advodroid.activity.LauncherActivity;
import com.weldatra.advodroid.activity.LauncherActivity_MembersInjector;
import com.weldatra.advodroid.activity.MainActivity;
import com.weldatra.advodroid.activity.MainActivity_MembersInjector;
import com.weldatra.advodroid.activity.SuperActivity;
import com.weldatra.advodroid.activity.SuperActivity_MembersInjector;
import com.weldatra.advodroid.activity.WelcomeActivity;
import com.weldatra.advodroid.activity.WelcomeActivity_MembersInjector;
import com.weldatra.advodroid.activityfeed.FeedModelConverter;
import com.weldatra.advodroid.activityfeed.FeedModelConverter_MembersInjector;
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingQuestionsCardDataModel;
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingQuestionsCardDataModel_MembersInjector;
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingVideoCardDataModel;
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseQuestionCardModel;
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseQuestionCardModel_MembersInjector;
import com.weldatra.advodroid.activityfeed.filters.FeedsFragment;
import com.weldatra.advodroid.activityfeed.filters.FeedsFragment_MembersInjector;
import com.weldatra.advodroid.activityfeed.filters.FilteredFeedsFragment;
import com.weldatra.advodroid.activityfeed.fragments.BaseFeedsViewModel;
import com.weldatra.advodroid.activityfeed.fragments.BaseFeedsViewModel_HiltModules;
import com.weldatra.advodroid.activityfeed.fragments.BaseFeedsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.activityfeed.fragments.BaseFeedsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.activityfeed.fragments.BaseToolbarFragment_MembersInjector;
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler;
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler_MembersInjector;
import com.weldatra.advodroid.analytics.tracking.FeedAnalytics;
import com.weldatra.advodroid.analytics.tracking.FeedAnalytics_MembersInjector;
import com.weldatra.advodroid.api.base.ServiceInfoManager;
import com.weldatra.advodroid.api.network.ErrorHandler;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.api.services.UserActionService;
import com.weldatra.advodroid.appconfiguration.ConfigurationReader;
import com.weldatra.advodroid.appconfiguration.ConfigurationReader_Factory;
import com.weldatra.advodroid.appconfiguration.ConfigurationReader_MembersInjector;
import com.weldatra.advodroid.assistant.AssistantContentActivity;
import com.weldatra.advodroid.assistant.AssistantContentActivity_MembersInjector;
import com.weldatra.advodroid.assistant.AssistantExploreActivity;
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxDataProvider;
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxDataProvider_MembersInjector;
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxWidget;
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxWidgetSmall;
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxWidgetSmall_MembersInjector;
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxWidget_MembersInjector;
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment;
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment_MembersInjector;
import com.weldatra.advodroid.assistantredux.AssistantDetailsViewModel;
import com.weldatra.advodroid.assistantredux.AssistantDetailsViewModel_HiltModules;
import com.weldatra.advodroid.assistantredux.AssistantDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.assistantredux.AssistantDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.assistantredux.AssistantServiceDetailsFragment;
import com.weldatra.advodroid.assistantredux.AssistantServiceDetailsFragment_MembersInjector;
import com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler;
import com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler_MembersInjector;
import com.weldatra.advodroid.assistantredux.bot.AssistantBotFragment;
import com.weldatra.advodroid.assistantredux.bot.AssistantBotFragment_MembersInjector;
import com.weldatra.advodroid.assistantredux.bot.AssistantBotViewModel;
import com.weldatra.advodroid.assistantredux.bot.AssistantBotViewModel_HiltModules;
import com.weldatra.advodroid.assistantredux.bot.AssistantBotViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.assistantredux.bot.AssistantBotViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.assistantredux.data.AssistantDataSourceFactory;
import com.weldatra.advodroid.assistantredux.data.AssistantDataSourceFactory_MembersInjector;
import com.weldatra.advodroid.assistantredux.data.AssistantResourcesPageKeyedDataSource;
import com.weldatra.advodroid.assistantredux.data.AssistantResourcesPageKeyedDataSource_MembersInjector;
import com.weldatra.advodroid.assistantredux.data.AssistantServicesPageKeyedDataSource;
import com.weldatra.advodroid.assistantredux.data.AssistantServicesPageKeyedDataSource_MembersInjector;
import com.weldatra.advodroid.assistantredux.search.AllCommandsFragment;
import com.weldatra.advodroid.assistantredux.search.AllCommandsFragment_MembersInjector;
import com.weldatra.advodroid.assistantredux.search.AllShortcutsLinksFragment;
import com.weldatra.advodroid.assistantredux.search.AllTlcLinksViewModel;
import com.weldatra.advodroid.assistantredux.search.AllTlcLinksViewModel_HiltModules;
import com.weldatra.advodroid.assistantredux.search.AllTlcLinksViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.assistantredux.search.AllTlcLinksViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.assistantredux.search.AssistantSearchFragment;
import com.weldatra.advodroid.assistantredux.search.AssistantSearchFragment_MembersInjector;
import com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel;
import com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel_HiltModules;
import com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.assistantredux.search.MessageProcessor;
import com.weldatra.advodroid.assistantredux.search.MessageProcessor_MembersInjector;
import com.weldatra.advodroid.bottomnav.BottomNavigationManager;
import com.weldatra.advodroid.bottomnav.BottomNavigationManager_MembersInjector;
import com.weldatra.advodroid.cache.AssistantDataCacheManager;
import com.weldatra.advodroid.cache.CacheApplicationDataBase;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.cache.ChannelCacheManager;
import com.weldatra.advodroid.cache.ChannelCacheManager_Factory;
import com.weldatra.advodroid.cache.ChannelCacheManager_MembersInjector;
import com.weldatra.advodroid.cache.EventCache;
import com.weldatra.advodroid.cache.FeatureFlagCacheManager;
import com.weldatra.advodroid.cache.FeedsCacheManager;
import com.weldatra.advodroid.cache.ProfileDataCacheManager;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.cache_content.ActionDataSource;
import com.weldatra.advodroid.cache_content.CacheCardsModelFactory;
import com.weldatra.advodroid.cache_content.CacheContentListCommunicator;
import com.weldatra.advodroid.cache_content.CacheContentListDataSource;
import com.weldatra.advodroid.carouselcards.CarouselCardListAdapter;
import com.weldatra.advodroid.carouselcards.CarouselCardListAdapter_MembersInjector;
import com.weldatra.advodroid.channeldetails.ChannelAboutPageViewModel;
import com.weldatra.advodroid.channeldetails.ChannelAboutPageViewModel_HiltModules;
import com.weldatra.advodroid.channeldetails.ChannelAboutPageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.channeldetails.ChannelAboutPageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.channeldetails.ChannelFeedActivity;
import com.weldatra.advodroid.channeldetails.ChannelFeedActivity_MembersInjector;
import com.weldatra.advodroid.channeldetails.ChannelFeedViewModel;
import com.weldatra.advodroid.channeldetails.ChannelFeedViewModel_HiltModules;
import com.weldatra.advodroid.channeldetails.ChannelFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.channeldetails.ChannelFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.channeldetails.ChannelShortcutsViewModel;
import com.weldatra.advodroid.channeldetails.ChannelShortcutsViewModel_HiltModules;
import com.weldatra.advodroid.channeldetails.ChannelShortcutsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.channeldetails.ChannelShortcutsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.channeldetails.TopicMembersViewModel;
import com.weldatra.advodroid.channeldetails.TopicMembersViewModel_HiltModules;
import com.weldatra.advodroid.channeldetails.TopicMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.channeldetails.TopicMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.channeldetails.fragments.ChannelAboutFragment;
import com.weldatra.advodroid.channeldetails.fragments.ChannelAboutFragment_MembersInjector;
import com.weldatra.advodroid.channeldetails.fragments.ChannelFeedFragment;
import com.weldatra.advodroid.channeldetails.fragments.ChannelShortcutsFragment;
import com.weldatra.advodroid.channeldetails.fragments.TopicMembersFragment;
import com.weldatra.advodroid.contentlists.ContentListActivity;
import com.weldatra.advodroid.contentlists.ContentListsActivityViewModel;
import com.weldatra.advodroid.contentlists.ContentListsActivityViewModel_HiltModules;
import com.weldatra.advodroid.contentlists.ContentListsActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.contentlists.ContentListsActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.contentlists.LikesListViewModel;
import com.weldatra.advodroid.contentlists.LikesListViewModel_HiltModules;
import com.weldatra.advodroid.contentlists.LikesListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.contentlists.LikesListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.contentlists.fragment.LikesListFragment;
import com.weldatra.advodroid.customtabs.ApproveDialogActivity;
import com.weldatra.advodroid.customtabs.ApproveDialogActivity_MembersInjector;
import com.weldatra.advodroid.customtabs.CustomTabBroadcastReceiver;
import com.weldatra.advodroid.customtabs.CustomTabBroadcastReceiver_MembersInjector;
import com.weldatra.advodroid.customviews.SliderImageActivity;
import com.weldatra.advodroid.customviews.SliderImageActivity_MembersInjector;
import com.weldatra.advodroid.dataprovider.ApplicationDataBase;
import com.weldatra.advodroid.datarepository.assistant.AssistantDataRepository;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;
import com.weldatra.advodroid.datarepository.assistant.datasource.AssistantDataSource;
import com.weldatra.advodroid.datarepository.assistant.datasource.RemoteAssistantDataSource;
import com.weldatra.advodroid.datarepository.cardfactory.CardsModelFactory;
import com.weldatra.advodroid.datarepository.channels.ChannelDataRepository;
import com.weldatra.advodroid.datarepository.channels.ChannelRepository;
import com.weldatra.advodroid.datarepository.channels.datasource.ChannelDataSource;
import com.weldatra.advodroid.datarepository.channels.datasource.RemoteChannelDataSource;
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository;
import com.weldatra.advodroid.datarepository.feeds.datasource.FeedDataSource;
import com.weldatra.advodroid.datarepository.feeds.datasource.RemoteFeedDataSource;
import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterDataRepository;
import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterRepository;
import com.weldatra.advodroid.datarepository.notificationcenter.datasource.NotificationCenterRemoteDataSource;
import com.weldatra.advodroid.datarepository.profile.ProfileDataRepository;
import com.weldatra.advodroid.datarepository.profile.ProfileRepository;
import com.weldatra.advodroid.datarepository.profile.datasource.ProfileDataSource;
import com.weldatra.advodroid.datarepository.profile.datasource.RemoteProfileDataSource;
import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;
import com.weldatra.advodroid.datarepository.programs.datasource.ProgramsDataSource;
import com.weldatra.advodroid.datarepository.programs.datasource.RemoteProgramsDataSource;
import com.weldatra.advodroid.datarepository.search.SearchDataRepository;
import com.weldatra.advodroid.datarepository.search.SearchRepository;
import com.weldatra.advodroid.datarepository.search.datasource.SearchDataSource;
import com.weldatra.advodroid.datarepository.search.datasource.SearchRemoteDataSource;
import com.weldatra.advodroid.datarepository.workers.WorkersDataRepository;
import com.weldatra.advodroid.datarepository.workers.WorkersRepository;
import com.weldatra.advodroid.datarepository.workers.datasource.WorkersDataSource;
import com.weldatra.advodroid.deeplinking.ContentDeepLinkDialogFragment;
import com.weldatra.advodroid.deeplinking.ContentDeepLinkDialogFragment_MembersInjector;
import com.weldatra.advodroid.deeplinking.DeepLinkingActivity;
import com.weldatra.advodroid.deeplinking.DeepLinkingSingleFeedItemActivity;
import com.weldatra.advodroid.deeplinking.DeeplinkHandler;
import com.weldatra.advodroid.deeplinking.DeeplinkHandler_MembersInjector;
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardActivity;
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardActivity_MembersInjector;
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager;
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager_MembersInjector;
import com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment;
import com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment_MembersInjector;
import com.weldatra.advodroid.dinjection.modules.AssistantModule;
import com.weldatra.advodroid.dinjection.modules.AssistantModule_ProvideSubmissionClickHandlerFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideApplicationDBFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideAssisntantRepositoryFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideCacheDBFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideChannelRepositoryFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideFeedRepositoryFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideFeedsActionRepositoryFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideGlobalCompositeDisposableFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideNotificationCenterRepositoryFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideProfileRepositoryFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideProgramDataHelperFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideProgramsRepositoryFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideRestrictionHandlerFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideSearchRepositoryFactory;
import com.weldatra.advodroid.dinjection.modules.DataModule_ProvideWorkersRepositoryFactory;
import com.weldatra.advodroid.dinjection.modules.NetworkModule;
import com.weldatra.advodroid.dinjection.modules.NetworkModule_ProvideRetrofitHelperFactory;
import com.weldatra.advodroid.dinjection.modules.NetworkModule_ProvideUserActionServiceFactory;
import com.weldatra.advodroid.dinjection.modules.UIModule;
import com.weldatra.advodroid.dinjection.modules.UIModule_ProvideEventQueueFactory;
import com.weldatra.advodroid.dinjection.modules.UIModule_ProvideProgramDrawableFactoryFactory;
import com.weldatra.advodroid.events.handlers.ProfileEventsHandler;
import com.weldatra.advodroid.events.handlers.SnackBarEventsHandler;
import com.weldatra.advodroid.events.handlers.SwitchProgramEventHandler;
import com.weldatra.advodroid.events.handlers.SwitchProgramEventHandler_MembersInjector;
import com.weldatra.advodroid.explore.DiscoverActivity;
import com.weldatra.advodroid.explore.DiscoverActivity_MembersInjector;
import com.weldatra.advodroid.explore.DiscoverViewModel;
import com.weldatra.advodroid.explore.DiscoverViewModel_HiltModules;
import com.weldatra.advodroid.explore.DiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.explore.DiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.journey.JourneyViewModel;
import com.weldatra.advodroid.journey.JourneyViewModel_HiltModules;
import com.weldatra.advodroid.journey.JourneyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.journey.JourneyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.journey.JourneyWebViewActivity;
import com.weldatra.advodroid.login.LoginBootStrapActivity;
import com.weldatra.advodroid.login.LoginBootStrapActivity_MembersInjector;
import com.weldatra.advodroid.login.MultitenantProgramListViewModel;
import com.weldatra.advodroid.login.MultitenantProgramListViewModel_HiltModules;
import com.weldatra.advodroid.login.MultitenantProgramListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.login.MultitenantProgramListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.login.authentication.LoginActivity;
import com.weldatra.advodroid.login.authentication.LoginActivity_MembersInjector;
import com.weldatra.advodroid.login.authentication.fragments.LoginRegistrationFragment;
import com.weldatra.advodroid.login.authorization.AuthorizationActivity;
import com.weldatra.advodroid.login.authorization.AuthorizationActivity_MembersInjector;
import com.weldatra.advodroid.login.authorization.authorizationManager.baseManager.BaseAuthorizationManager;
import com.weldatra.advodroid.login.authorization.authorizationManager.baseManager.BaseAuthorizationManager_MembersInjector;
import com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity;
import com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity_MembersInjector;
import com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment;
import com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment_MembersInjector;
import com.weldatra.advodroid.login.programlist.MultitenantProgamListActivity;
import com.weldatra.advodroid.login.programlist.MultitenantProgamListActivity_MembersInjector;
import com.weldatra.advodroid.login.programlist.ProgramListActivity;
import com.weldatra.advodroid.login.programlist.ProgramListActivity_MembersInjector;
import com.weldatra.advodroid.note.ContentActionViewModel;
import com.weldatra.advodroid.note.ContentActionViewModel_HiltModules;
import com.weldatra.advodroid.note.ContentActionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.note.ContentActionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.note.NoteActivity;
import com.weldatra.advodroid.note.NoteActivity_MembersInjector;
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel;
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel_HiltModules;
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.notificationcenter.ui.EmptyFragmentActivity;
import com.weldatra.advodroid.notificationcenter.ui.NotificationCenterFragment;
import com.weldatra.advodroid.oauth.AuthCallbackActivity;
import com.weldatra.advodroid.oauth.AuthCallbackActivity_MembersInjector;
import com.weldatra.advodroid.preferences.MainMenuFragment;
import com.weldatra.advodroid.preferences.PrimarySettingsFragment;
import com.weldatra.advodroid.preferences.PrimarySettingsFragment_MembersInjector;
import com.weldatra.advodroid.preferences.PrimarySettingsViewModel;
import com.weldatra.advodroid.preferences.PrimarySettingsViewModel_HiltModules;
import com.weldatra.advodroid.preferences.PrimarySettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.preferences.PrimarySettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.preferences.SCPreferenceViewModel;
import com.weldatra.advodroid.preferences.SCPreferenceViewModel_HiltModules;
import com.weldatra.advodroid.preferences.SCPreferenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.preferences.SCPreferenceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.preferences.SCPreferencesFragment;
import com.weldatra.advodroid.preferences.SCPreferencesFragmentActivity;
import com.weldatra.advodroid.preferences.SCPreferencesFragment_MembersInjector;
import com.weldatra.advodroid.pushnotification.PushNotificationManager;
import com.weldatra.advodroid.qrcode.OrganizationCodeActivity;
import com.weldatra.advodroid.qrcode.OrganizationCodeActivity_MembersInjector;
import com.weldatra.advodroid.qrcode.ShareQRCodeBottomSheet;
import com.weldatra.advodroid.qrcode.ShareQRCodeBottomSheet_MembersInjector;
import com.weldatra.advodroid.restrictions.RestrictionHandler;
import com.weldatra.advodroid.search.SearchFragment;
import com.weldatra.advodroid.search.SearchFragment_MembersInjector;
import com.weldatra.advodroid.search.SearchViewModel;
import com.weldatra.advodroid.search.SearchViewModel_HiltModules;
import com.weldatra.advodroid.search.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.search.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.shortcuts.ShortcutActivity;
import com.weldatra.advodroid.shortcuts.ShortcutViewModel;
import com.weldatra.advodroid.shortcuts.ShortcutViewModel_HiltModules;
import com.weldatra.advodroid.shortcuts.ShortcutViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.shortcuts.ShortcutViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.submitcontent.ActivityEditArticle;
import com.weldatra.advodroid.submitcontent.SubmissionStatsClickHandler;
import com.weldatra.advodroid.submitcontent.SubmissionStatsFragment;
import com.weldatra.advodroid.submitcontent.SubmissionStatsFragment_MembersInjector;
import com.weldatra.advodroid.submitcontent.SubmitContentActivity;
import com.weldatra.advodroid.submitcontent.SubmitContentActivity_MembersInjector;
import com.weldatra.advodroid.submitcontent.channelselection.ChannelSelectionViewModel;
import com.weldatra.advodroid.submitcontent.channelselection.ChannelSelectionViewModel_HiltModules;
import com.weldatra.advodroid.submitcontent.channelselection.ChannelSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.submitcontent.channelselection.ChannelSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.submitcontent.channelselection.ChannelsSelectionActivity;
import com.weldatra.advodroid.submitcontent.channelselection.ChannelsSelectionActivity_MembersInjector;
import com.weldatra.advodroid.submitcontent.contentPicker.ContentPickerFactory;
import com.weldatra.advodroid.submitcontent.crop.CropFragmentActivity;
import com.weldatra.advodroid.submitcontent.crop.TrimVideoFragment;
import com.weldatra.advodroid.submitcontent.crop.TrimVideoFragment_MembersInjector;
import com.weldatra.advodroid.submitcontent.handler.BaseSubmissionHandler;
import com.weldatra.advodroid.submitcontent.handler.BaseSubmissionHandler_MembersInjector;
import com.weldatra.advodroid.submitcontent.model.SubmissionContainerViewModel;
import com.weldatra.advodroid.submitcontent.model.SubmissionContainerViewModel_Factory;
import com.weldatra.advodroid.submitcontent.model.SubmissionContainerViewModel_HiltModules;
import com.weldatra.advodroid.submitcontent.model.SubmissionContainerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.submitcontent.model.SubmissionContainerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.submitcontent.model.SubmissionContainerViewModel_MembersInjector;
import com.weldatra.advodroid.submitcontent.process.ContentPickerManager;
import com.weldatra.advodroid.submitcontent.process.ContentPickerManager_MembersInjector;
import com.weldatra.advodroid.submitcontent.submitprefrences.SubmitPreferenceBottomSheet;
import com.weldatra.advodroid.submitcontent.submitprefrences.SubmitPreferenceBottomSheet_MembersInjector;
import com.weldatra.advodroid.ui.base.BaseContentListFragment;
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler;
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler_MembersInjector;
import com.weldatra.advodroid.ui.common.ShareIntentBlankActivity;
import com.weldatra.advodroid.ui.common.ShareIntentBlankActivity_MembersInjector;
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.BottomSheetOverFlowMenu;
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.BottomSheetOverFlowMenu_MembersInjector;
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.PostDetailViewModel;
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.PostDetailViewModel_HiltModules;
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.PostDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.PostDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.ui.common.sharedialog.fragments.BottomSheetShareDialog;
import com.weldatra.advodroid.ui.common.sharedialog.fragments.BottomSheetShareDialog_MembersInjector;
import com.weldatra.advodroid.userprofile.ConfirmIdentityActivity;
import com.weldatra.advodroid.userprofile.ConfirmIdentityActivity_MembersInjector;
import com.weldatra.advodroid.userprofile.UserProfileActivity;
import com.weldatra.advodroid.userprofile.UserProfileActivity_MembersInjector;
import com.weldatra.advodroid.userprofile.UserProfileEditActivity;
import com.weldatra.advodroid.userprofile.adapters.UserProfileAdapter;
import com.weldatra.advodroid.userprofile.adapters.UserProfileAdapter_MembersInjector;
import com.weldatra.advodroid.userprofile.fragments.EditUserProfileViewModel;
import com.weldatra.advodroid.userprofile.fragments.EditUserProfileViewModel_HiltModules;
import com.weldatra.advodroid.userprofile.fragments.EditUserProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.userprofile.fragments.EditUserProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.userprofile.fragments.NewEditUserProfileFragment;
import com.weldatra.advodroid.userprofile.fragments.NewEditUserProfileFragment_MembersInjector;
import com.weldatra.advodroid.userprofile.fragments.UserProfileFragment;
import com.weldatra.advodroid.userprofile.fragments.UserProfileFragment_MembersInjector;
import com.weldatra.advodroid.userprofile.fragments.UserProfileViewModel;
import com.weldatra.advodroid.userprofile.fragments.UserProfileViewModel_HiltModules;
import com.weldatra.advodroid.userprofile.fragments.UserProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.weldatra.advodroid.userprofile.fragments.UserProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.weldatra.advodroid.userprofile.orgChart.OrgChartActivity;
import com.weldatra.advodroid.userprofile.orgChart.OrgChartPageListDataSource;
import com.weldatra.advodroid.userprofile.orgChart.OrgChartPageListDataSource_MembersInjector;
import com.weldatra.advodroid.util.DeviceToken;
import com.weldatra.advodroid.util.DeviceToken_MembersInjector;
import com.weldatra.advodroid.util.EventQueue;
import com.weldatra.advodroid.util.LauncherHelper;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper_MembersInjector;
import com.weldatra.advodroid.videoplayer.exoplayer.VideoPlayerActivity;
import com.weldatra.advodroid.videoplayer.exoplayer.VideoPlayerActivity_MembersInjector;
import com.weldatra.advodroid.videoplayer.exoplayer.VideoUtil;
import com.weldatra.advodroid.videoplayer.exoplayer.VideoUtil_MembersInjector;
import com.weldatra.advodroid.workers.content_submission.ArticleImagesSubmissionWorker;
import com.weldatra.advodroid.workers.content_submission.BaseContentSubmissionWorker_MembersInjector;
import com.weldatra.advodroid.workers.content_submission.ImagePostSubmissionWorker;
import com.weldatra.advodroid.workers.content_submission.PostSubmissionWorker;
import com.weldatra.advodroid.workers.content_submission.UpdateContentWorker;
import com.weldatra.advodroid.workers.content_submission.UpdateContentWorker_MembersInjector;
import com.weldatra.advodroid.workers.content_submission.VideoPostSubmissionWorker;
import com.weldatra.advodroid.workers.service.FetchFeedItemWorker;
import com.weldatra.advodroid.workers.service.FetchFeedItemWorker_MembersInjector;
import com.weldatra.advodroid.workers.service.LogoutWorker;
import com.weldatra.advodroid.workers.service.LogoutWorker_MembersInjector;
import com.weldatra.advodroid.workers.service.UpdateProgramMembershipWorker;
import com.weldatra.advodroid.workers.service.UpdateProgramMembershipWorker_MembersInjector;
import com.weldatra.advodroid.workers.service.UploadProfileImageWorker;
import com.weldatra.advodroid.workers.service.UploadProfileImageWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.AcknowledgeContentWorker;
import com.weldatra.advodroid.workers.useractions.AcknowledgeContentWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.ApproveContentWorker;
import com.weldatra.advodroid.workers.useractions.ApproveContentWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.BookmarkContentWorker;
import com.weldatra.advodroid.workers.useractions.BookmarkContentWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.ContentViewedWorker;
import com.weldatra.advodroid.workers.useractions.ContentViewedWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.FollowChannelWorker;
import com.weldatra.advodroid.workers.useractions.FollowChannelWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.LikeContentWorker;
import com.weldatra.advodroid.workers.useractions.LikeContentWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.NotificationCenterApiWorker;
import com.weldatra.advodroid.workers.useractions.NotificationCenterApiWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.PostShareWorker;
import com.weldatra.advodroid.workers.useractions.PostShareWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.ResetUnviewedCounterWorker;
import com.weldatra.advodroid.workers.useractions.ResetUnviewedCounterWorker_MembersInjector;
import com.weldatra.advodroid.workers.useractions.SubmitAnswerWorker;
import com.weldatra.advodroid.workers.useractions.SubmitAnswerWorker_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.Set;

/**
 * Outer holder for every component implementation and builder. The private constructor leaves
 * builder() as the only entry point. Every nested class is static, so all state lives in the
 * instances that build() and the child builders create.
 */
@DaggerGenerated
public final class DaggerWeldaTraApplication_HiltComponents_SingletonC {

    private DaggerWeldaTraApplication_HiltComponents_SingletonC() {}

    /**
     * Returns a new Builder on each call. Two builds give two independent SingletonCImpl graphs,
     * each with its own database, Retrofit helper and caches, because every scoped provider
     * belongs to one component instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the five modules before the singleton graph exists. Only the application-context
     * module has a setter and a required check. The other four are public fields, and build()
     * fills each one that is still null with a new instance.
     */
    public static final class Builder {

        /**
         * Required. It supplies the Context for both databases, for every ServiceInfoManager and
         * for RetrofitHelper, and the Application passed to BaseFeedsViewModel, so build() refuses
         * to run without it.
         */
        public ApplicationContextModule applicationContextModule;

        /**
         * Stays null unless assigned directly, in which case build() creates a default one. Within
         * this file only submissionStatsClickHandler() reads it.
         */
        public AssistantModule assistantModule;

        /**
         * Defaulted in build() when null. Its provide methods back SwitchingProvider cases 2, 5,
         * 13, 18, 19, 21, 25, 26, 28, 32, 37, 40, 43 and 44: the repositories, both databases, the
         * shared disposable container, the restriction handler and ProgramDataHelper.
         */
        public DataModule dataModule;

        /**
         * Defaulted in build() when null. Only cases 7 and 10 read it, which create
         * UserActionService and RetrofitHelper.
         */
        public NetworkModule networkModule;

        /**
         * Defaulted in build() when null. It supplies EventQueue (case 27) and the program
         * drawable factory for MainActivity and UserProfileActivity. That factory has no provider
         * field, so it is requested from the module again on every injection.
         */
        public UIModule uIModule;

        private Builder() {
        }

        /**
         * checkNotNull rejects a null module right here with NullPointerException, so a null
         * argument never reaches build(). The builder is returned so calls can be chained.
         */
        public Builder applicationContextModule(ApplicationContextModule module) {
            this.applicationContextModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Steps run in a fixed order: check the required module, create the missing optional ones,
         * then construct the graph. Example: builder().applicationContextModule(m).build() leaves
         * four fields null, so four default modules are created and passed with m to
         * SingletonCImpl.
         */
        public WeldaTraApplication_HiltComponents.SingletonC build() {
            // Throws IllegalStateException naming ApplicationContextModule if the setter was never
            // called. Because this check runs first, a build that cannot finish creates no default
            // modules.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // A module placed in the public field before build() is kept. Only a null field is
            // replaced, and the same rule holds for the three checks below.
            if (assistantModule == null) {
                this.assistantModule = new AssistantModule();
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (uIModule == null) {
                this.uIModule = new UIModule();
            }
            // The argument order (context, assistant, data, network, UI) differs from the field
            // order in Builder, but it matches the SingletonCImpl constructor parameters one for
            // one.
            return new SingletonCImpl(applicationContextModule, assistantModule, dataModule, networkModule, uIModule);
        }
    }

    /**
     * Singleton component. It owns the 48 app-wide providers, the unscoped factory methods, and
     * the inject methods for objects outside any activity: the application, workers, widgets,
     * adapters and handlers. Child components read its public provider fields, so they all share
     * the objects those providers memoize.
     */
    public static final class SingletonCImpl extends WeldaTraApplication_HiltComponents.SingletonC {

        /**
         * Self-reference handed to every SwitchingProvider and child builder. Providers use it to
         * read sibling provider fields and modules when get() runs, not when they are created.
         */
        public final SingletonCImpl singletonCImpl = this;

        /**
         * The modules are stored because SwitchingProvider cases and the helper methods read them
         * lazily, long after the constructor has returned.
         */
        public final DataModule dataModule;

        public final ApplicationContextModule applicationContextModule;

        public final NetworkModule networkModule;

        public final UIModule uIModule;

        public final AssistantModule assistantModule;

        /**
         * Main database, case 5. It is created from the Context through DataModule. The profile,
         * programs, channel, feed, workers and action data sources, assistantDataSource(),
         * cardsModelFactory(), BaseSubmissionHandler and the application itself all reuse it.
         */
        public Provider<ApplicationDataBase> applicationDataBaseProvider;

        /**
         * Case 8 is constructed with no arguments, so it never pulls in other bindings.
         * ServiceInfoManager, RetrofitHelper, several repositories, ChannelCacheManager and many
         * UI classes read this one instance.
         */
        public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

        public Provider<ProgramsDataSource> programsDataSourceProvider;

        /**
         * Case 7. Creating it calls serviceInfoManager(), which needs cases 8 and 9. Its first
         * get() therefore also builds ProgramDataCacheManager, ProgramsDataSource and, through
         * case 9, the main database.
         */
        public Provider<UserActionService> userActionServiceProvider;

        /**
         * Case 10. It takes a ServiceInfoManager, the Context and ProgramDataCacheManager. Many
         * remote data sources, workers, activities and fragments read this one shared instance.
         */
        public Provider<RetrofitHelper> retrofitHelperProvider;

        public Provider<RemoteProfileDataSource> remoteProfileDataSourceProvider;

        public Provider<ProfileDataSource> profileDataSourceProvider;

        public Provider<RemoteFeedDataSource> remoteFeedDataSourceProvider;

        public Provider<ProfileDataRepository> profileDataRepositoryProvider;

        public Provider<ProfileRepository> profileRepositoryProvider;

        public Provider<ProfileDataCacheManager> profileDataCacheManagerProvider;

        public Provider<RemoteChannelDataSource> remoteChannelDataSourceProvider;

        public Provider<ChannelDataSource> channelDataSourceProvider;

        public Provider<ChannelDataRepository> channelDataRepositoryProvider;

        public Provider<ChannelRepository> channelRepositoryProvider;

        public Provider<ChannelCacheManager> channelCacheManagerProvider;

        public Provider<EventCache> eventCacheProvider;

        /**
         * Case 19, a second database alongside ApplicationDataBase. The feed, search, assistant,
         * action and cache-content data sources take it, some together with the main database and
         * SearchDataSource on its own.
         */
        public Provider<CacheApplicationDataBase> cacheApplicationDataBaseProvider;

        /**
         * Case 18. Its first get() runs assistantDataRepository(), assistantDataSource() and
         * remoteAssistantDataSource() once. After that the memoized repository is returned, so
         * those unscoped helpers do not run again through this path.
         */
        public Provider<AssistantRepository> assistantRepositoryProvider;

        public Provider<LauncherHelper> launcherHelperProvider;

        public Provider<RemoteProgramsDataSource> remoteProgramsDataSourceProvider;

        public Provider<ProgramsDataRepository> programsDataRepositoryProvider;

        public Provider<ProgramsRepository> programsRepositoryProvider;

        public Provider<FeatureFlagCacheManager> featureFlagCacheManagerProvider;

        /**
         * Case 0, the aggregate cache. Its first get() pulls in the profile, channel, event,
         * assistant, program and feature-flag caches, and through them reaches every id from 1 to
         * 24.
         */
        public Provider<CacheManager> cacheManagerProvider;

        public Provider<CompositeDisposable> compositeDisposableProvider;

        /**
         * Case 26 is created by DataModule from the Context alone. Its provider does not call
         * injectProgramDataHelper2, so the members that method sets are filled only when some
         * caller invokes injectProgramDataHelper on an instance.
         */
        public Provider<ProgramDataHelper> programDataHelperProvider;

        /**
         * Case 27 supplies one EventQueue from UIModule. Handlers, dialogs, fragments, adapters,
         * ViewModels and MainActivity all receive this same instance.
         */
        public Provider<EventQueue> eventQueueProvider;

        public Provider<FeedDataSource> feedDataSourceProvider;

        public Provider<CacheContentListCommunicator> cacheContentListCommunicatorProvider;

        /**
         * Case 29. FeedWebViewActivity, AssetsLoadingActivity, NoteActivity, SliderImageActivity
         * and VideoPlayerActivity have it injected directly. Case 28 builds FeedRepository from
         * this same memoized object.
         */
        public Provider<FeedDataRepository> feedDataRepositoryProvider;

        /**
         * Case 28. FeedsActionRepository (case 32) is built from it, so the first get() on either
         * one creates the feed chain of ids 28 to 31.
         */
        public Provider<FeedRepository> feedRepositoryProvider;

        public Provider<FeedsActionRepository> feedsActionRepositoryProvider;

        /**
         * Case 33 constructs ConfigurationReader and then sets its CacheManager through
         * injectConfigurationReader2. The instance handed to workers and BaseSubmissionHandler
         * therefore already carries its cache manager.
         */
        public Provider<ConfigurationReader> configurationReaderProvider;

        public Provider<ContentPickerFactory> contentPickerFactoryProvider;

        public Provider<ErrorHandler> errorHandlerProvider;

        public Provider<FeedsCacheManager> feedsCacheManagerProvider;

        public Provider<NotificationCenterRemoteDataSource> notificationCenterRemoteDataSourceProvider;

        public Provider<NotificationCenterDataRepository> notificationCenterDataRepositoryProvider;

        public Provider<NotificationCenterRepository> notificationCenterRepositoryProvider;

        public Provider<WorkersDataSource> workersDataSourceProvider;

        public Provider<WorkersDataRepository> workersDataRepositoryProvider;

        /**
         * Case 40 sits on 41, which sits on 42, and only the main database is read underneath. The
         * content submission workers and SubmissionContainerViewModel share it.
         */
        public Provider<WorkersRepository> workersRepositoryProvider;

        public Provider<RestrictionHandler> restrictionHandlerProvider;

        public Provider<SearchDataSource> searchDataSourceProvider;

        public Provider<SearchRemoteDataSource> searchRemoteDataSourceProvider;

        public Provider<SearchDataRepository> searchDataRepositoryProvider;

        public Provider<SearchRepository> searchRepositoryProvider;

        /**
         * Stores the modules, then fills every provider field. Neither initialize method calls
         * get(), so constructing the component creates no databases, network helpers or caches.
         * Each of those appears on first use.
         */
        public SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
                AssistantModule assistantModuleParam, DataModule dataModuleParam,
                NetworkModule networkModuleParam, UIModule uIModuleParam) {
            this.dataModule = dataModuleParam;
            this.applicationContextModule = applicationContextModuleParam;
            this.networkModule = networkModuleParam;
            this.uIModule = uIModuleParam;
            this.assistantModule = assistantModuleParam;
            // initialize fills ids 0 to 24 and initialize2 fills 25 to 47. Each SwitchingProvider
            // looks up its dependencies through singletonCImpl only when get() runs, and by then
            // both halves are set, so the split does not change which objects exist.
            initialize(applicationContextModuleParam, assistantModuleParam, dataModuleParam, networkModuleParam, uIModuleParam);
            initialize2(applicationContextModuleParam, assistantModuleParam, dataModuleParam, networkModuleParam, uIModuleParam);
        }

        /**
         * Each override in this class delegates to a paired method with a 2 suffix that does the
         * field assignment and returns the instance. The ChannelCacheManager and
         * ConfigurationReader cases in the switch use that return value to finish an object
         * inline.
         */
        @Override
        public void injectFollowChannelWorker(FollowChannelWorker instance) {
            injectFollowChannelWorker2(instance);
        }

        /**
         * Only FeedRepository is set. It is the shared singleton, so every
         * AssistantResourcesPageKeyedDataSource injected here sees the same repository.
         */
        public final AssistantResourcesPageKeyedDataSource injectAssistantResourcesPageKeyedDataSource2(
                AssistantResourcesPageKeyedDataSource instance) {
            AssistantResourcesPageKeyedDataSource_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectBaseAuthorizationManager(BaseAuthorizationManager instance) {
            injectBaseAuthorizationManager2(instance);
        }

        /**
         * Sets the shared AssistantRepository. If nothing has requested it yet, this call triggers
         * case 18 and builds the assistant data chain, including both databases and
         * RetrofitHelper.
         */
        public final AssistantServicesPageKeyedDataSource injectAssistantServicesPageKeyedDataSource2(
                AssistantServicesPageKeyedDataSource instance) {
            AssistantServicesPageKeyedDataSource_MembersInjector.injectAssistantRepository(instance, assistantRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectArticleImagesSubmissionWorker(ArticleImagesSubmissionWorker instance) {
            injectArticleImagesSubmissionWorker2(instance);
        }

        /**
         * EventQueue is fetched before CacheManager. Both are singletons, so the order only
         * decides which one is created first when neither exists yet.
         */
        public final AssistantUserActionsHandler injectAssistantUserActionsHandler2(
                AssistantUserActionsHandler instance) {
            AssistantUserActionsHandler_MembersInjector.injectEventQueue(instance, eventQueueProvider.get());
            AssistantUserActionsHandler_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectAssistantDataSourceFactory(AssistantDataSourceFactory instance) {
            injectAssistantDataSourceFactory2(instance);
        }

        /**
         * A first CacheManager get() already builds ChannelRepository through ChannelCacheManager
         * (cases 12 and 13). The channel repository fetch that follows then just returns the
         * memoized object.
         */
        public final BaseArticleCardClickHandler injectBaseArticleCardClickHandler2(
                BaseArticleCardClickHandler instance) {
            BaseArticleCardClickHandler_MembersInjector.injectEventQueue(instance, eventQueueProvider.get());
            BaseArticleCardClickHandler_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseArticleCardClickHandler_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectFeedWebViewActivity(FeedWebViewActivity instance) {
            injectFeedWebViewActivity2(instance);
        }

        /**
         * Sets four singletons. ProgramsDataRepository is injected directly, while case 21 builds
         * ProgramsRepository from the same instance, so both views share one underlying object.
         */
        public final BaseAuthorizationManager injectBaseAuthorizationManager2(
                BaseAuthorizationManager instance) {
            BaseAuthorizationManager_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            BaseAuthorizationManager_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseAuthorizationManager_MembersInjector.injectProgramsDataRepository(instance, programsDataRepositoryProvider.get());
            BaseAuthorizationManager_MembersInjector.injectProgramDataHelper(instance, programDataHelperProvider.get());
            return instance;
        }

        @Override
        public void injectCarouselCardListAdapter(CarouselCardListAdapter instance) {
            injectCarouselCardListAdapter2(instance);
        }

        /**
         * Only FeedRepository is set. The shared instance means answers recorded by one card model
         * go through the same repository as the rest of the feed.
         */
        public final BaseQuestionCardModel injectBaseQuestionCardModel2(BaseQuestionCardModel instance) {
            BaseQuestionCardModel_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectPostShareWorker(PostShareWorker instance) {
            injectPostShareWorker2(instance);
        }

        /**
         * Uses setter-style member injectors for seven fields, all singletons. If one provider
         * throws during its first creation, the fields assigned before it stay set and the later
         * ones stay unset, because no step is rolled back.
         */
        public final BaseSubmissionHandler injectBaseSubmissionHandler2(BaseSubmissionHandler instance) {
            BaseSubmissionHandler_MembersInjector.setRetrofitHelper(instance, retrofitHelperProvider.get());
            BaseSubmissionHandler_MembersInjector.setCacheManager(instance, cacheManagerProvider.get());
            BaseSubmissionHandler_MembersInjector.setChannelCacheManager(instance, channelCacheManagerProvider.get());
            BaseSubmissionHandler_MembersInjector.setEventQueue(instance, eventQueueProvider.get());
            BaseSubmissionHandler_MembersInjector.setFeedsActionRepository(instance, feedsActionRepositoryProvider.get());
            BaseSubmissionHandler_MembersInjector.setConfigurationReader(instance, configurationReaderProvider.get());
            BaseSubmissionHandler_MembersInjector.setApplicationDataBase(instance, applicationDataBaseProvider.get());
            return instance;
        }

        @Override
        public void injectApproveContentWorker(ApproveContentWorker instance) {
            injectApproveContentWorker2(instance);
        }

        /**
         * Bookmark work gets RetrofitHelper and FeedRepository. Like, view, approve, acknowledge
         * and fetch workers receive the same pair, so they all go through one network helper and
         * one feed repository.
         */
        public final BookmarkContentWorker injectBookmarkContentWorker2(BookmarkContentWorker instance) {
            BookmarkContentWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            BookmarkContentWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            return instance;
        }

        /**
         * Empty: this component sets no members on OnboardingVideoCardDataModel. Unlike
         * OnboardingQuestionsCardDataModel, it never receives a FeedRepository here.
         */
        @Override
        public void injectOnboardingVideoCardDataModel(OnboardingVideoCardDataModel instance) {
        }

        /**
         * The member named cacheManager receives the ProgramDataCacheManager of case 8, not the
         * CacheManager of case 0. MessageProcessor and SubmitPreferenceBottomSheet follow the same
         * pattern.
         */
        public final BottomNavigationManager injectBottomNavigationManager2(BottomNavigationManager instance) {
            BottomNavigationManager_MembersInjector.injectCacheManager(instance, programDataCacheManagerProvider.get());
            BottomNavigationManager_MembersInjector.injectFeatureFlagCacheManager(instance, featureFlagCacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectDeviceSessionGuardManager(DeviceSessionGuardManager instance) {
            injectDeviceSessionGuardManager2(instance);
        }

        /**
         * Receives the aggregate CacheManager. If this adapter is the first user, that single
         * fetch builds ids 0 to 24.
         */
        public final CarouselCardListAdapter injectCarouselCardListAdapter2(CarouselCardListAdapter instance) {
            CarouselCardListAdapter_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectCustomTabBroadcastReceiver(CustomTabBroadcastReceiver instance) {
            injectCustomTabBroadcastReceiver2(instance);
        }

        /**
         * This has no override, and only case 12 calls it. That call comes right after
         * ChannelCacheManager_Factory builds the object with ChannelRepository, so the memoized
         * ChannelCacheManager has both its constructor dependency and its ProgramDataCacheManager
         * field before anyone else sees it.
         */
        public final ChannelCacheManager injectChannelCacheManager(ChannelCacheManager instance) {
            ChannelCacheManager_MembersInjector.injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectSubmitAnswerWorker(SubmitAnswerWorker instance) {
            injectSubmitAnswerWorker2(instance);
        }

        /**
         * Case 33 calls this to finish the singleton ConfigurationReader, and the two inject
         * overrides call it to fill any other ConfigurationReader instance with the same
         * CacheManager.
         */
        public final ConfigurationReader injectConfigurationReader2(ConfigurationReader instance) {
            ConfigurationReader_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectFeedAnalytics(FeedAnalytics instance) {
            injectFeedAnalytics2(instance);
        }

        /**
         * The overloaded inject(...) methods and the named inject... methods for the same type end
         * in the same 2-suffixed method. BaseArticleCardClickHandler therefore gets identical
         * fields whichever entry point is used.
         */
        @Override
        public void inject(BaseArticleCardClickHandler instance) {
            injectBaseArticleCardClickHandler2(instance);
        }

        @Override
        public void inject(ProgramDataHelper instance) {
            injectProgramDataHelper2(instance);
        }

        @Override
        public void inject(BottomNavigationManager instance) {
            injectBottomNavigationManager2(instance);
        }

        @Override
        public void inject(ApproveDialogActivity instance) {
            injectApproveDialogActivity2(instance);
        }

        /**
         * This routes to injectSnackBarEventsHandler, which is empty, so the handler is left
         * unchanged.
         */
        @Override
        public void inject(SnackBarEventsHandler instance) {
            injectSnackBarEventsHandler(instance);
        }

        @Override
        public void inject(ConfigurationReader instance) {
            injectConfigurationReader2(instance);
        }

        @Override
        public void inject(FeedAnalytics instance) {
            injectFeedAnalytics2(instance);
        }

        @Override
        public void inject(CustomTabBroadcastReceiver instance) {
            injectCustomTabBroadcastReceiver2(instance);
        }

        @Override
        public void inject(FeedWebViewActivity instance) {
            injectFeedWebViewActivity2(instance);
        }

        /**
         * ContentPickerFactory is case 34, which has no dependencies. Its first fetch here creates
         * nothing else.
         */
        public final ContentPickerManager injectContentPickerManager2(ContentPickerManager instance) {
            ContentPickerManager_MembersInjector.injectContentPickerFactory(instance, contentPickerFactoryProvider.get());
            return instance;
        }

        @Override
        public void injectContentViewedWorker(ContentViewedWorker instance) {
            injectContentViewedWorker2(instance);
        }

        /**
         * The paired override above routes here. RetrofitHelper is fetched before FeedRepository,
         * so on a cold graph the network helper chain (ids 5 to 10) exists before case 28 builds
         * the feed chain, which reuses it.
         */
        public final ContentViewedWorker injectContentViewedWorker2(ContentViewedWorker instance) {
            ContentViewedWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            ContentViewedWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectNotificationCenterApiWorker(NotificationCenterApiWorker instance) {
            injectNotificationCenterApiWorker2(instance);
        }

        /**
         * NotificationCenterRepository is case 37, built on 38 and 39. The first fetch here
         * creates the remote source with the shared RetrofitHelper.
         */
        public final NotificationCenterApiWorker injectNotificationCenterApiWorker2(NotificationCenterApiWorker instance) {
            NotificationCenterApiWorker_MembersInjector.injectNotificationCenterRepository(instance, notificationCenterRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectConfigurationReader(ConfigurationReader instance) {
            injectConfigurationReader2(instance);
        }

        /**
         * The CompositeDisposable is the application-wide one from case 25, also held by
         * WeldaTraApplication.
         */
        public final CustomTabBroadcastReceiver injectCustomTabBroadcastReceiver2(
                CustomTabBroadcastReceiver instance) {
            // Four singletons are set in a fixed order. Injecting the same receiver again assigns
            // the same four objects, including the one CompositeDisposable.
            CustomTabBroadcastReceiver_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            CustomTabBroadcastReceiver_MembersInjector.injectEventQueue(instance, eventQueueProvider.get());
            CustomTabBroadcastReceiver_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            CustomTabBroadcastReceiver_MembersInjector.injectDisposables(instance, compositeDisposableProvider.get());
            return instance;
        }

        @Override
        public void injectBaseSubmissionHandler(BaseSubmissionHandler instance) {
            injectBaseSubmissionHandler2(instance);
        }

        /**
         * Only RetrofitHelper is set. If this is the first fetch, case 10 builds it along with a
         * ServiceInfoManager and ids 5, 8 and 9.
         */
        public final DeviceSessionGuardManager injectDeviceSessionGuardManager2(DeviceSessionGuardManager instance) {
            DeviceSessionGuardManager_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            return instance;
        }

        /**
         * Empty, like injectPushNotificationManager and injectProfileEventsHandler: these types
         * receive nothing from this component.
         */
        @Override
        public void injectSnackBarEventsHandler(SnackBarEventsHandler instance) {
        }

        /**
         * Only RetrofitHelper is set on the DeviceToken instance; nothing else from the graph
         * reaches it here.
         */
        public final DeviceToken injectDeviceToken2(DeviceToken instance) {
            DeviceToken_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            return instance;
        }

        @Override
        public void injectContentPickerManager(ContentPickerManager instance) {
            injectContentPickerManager2(instance);
        }

        /**
         * FeedAnalytics gets only the aggregate CacheManager. Its first fetch can build ids 0 to
         * 24 if nothing else has done so.
         */
        public final FeedAnalytics injectFeedAnalytics2(FeedAnalytics instance) {
            FeedAnalytics_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectResetUnviewedCounterWorker(ResetUnviewedCounterWorker instance) {
            injectResetUnviewedCounterWorker2(instance);
        }

        /**
         * The feature flag cache is case 20, which needs ProgramsRepository (21). A first fetch
         * here therefore also builds ids 21 to 24, plus the profile chain through
         * RemoteProgramsDataSource.
         */
        public final FeedModelConverter injectFeedModelConverter2(FeedModelConverter instance) {
            FeedModelConverter_MembersInjector.injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
            FeedModelConverter_MembersInjector.injectFeatureFlagCacheManager(instance, featureFlagCacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectAssistantInboxWidget(AssistantInboxWidget instance) {
            injectAssistantInboxWidget2(instance);
        }

        /**
         * The SuperActivity member injector runs before the subclass one, so superclass members
         * are filled first. Both cache-manager assignments pass the same object, and the
         * FeedDataRepository comes from case 29, not the FeedRepository wrapper.
         */
        public final FeedWebViewActivity injectFeedWebViewActivity2(FeedWebViewActivity instance) {
            SuperActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            FeedWebViewActivity_MembersInjector.injectFeedDataRepository(instance, feedDataRepositoryProvider.get());
            FeedWebViewActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectUserProfileAdapter(UserProfileAdapter instance) {
            injectUserProfileAdapter2(instance);
        }

        /**
         * The fetch worker gets the same RetrofitHelper and FeedRepository singletons as the
         * user-action workers, so an item it loads goes through the shared feed repository.
         */
        public final FetchFeedItemWorker injectFetchFeedItemWorker2(FetchFeedItemWorker instance) {
            FetchFeedItemWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            FetchFeedItemWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectAssistantInboxDataProvider(AssistantInboxDataProvider instance) {
            injectAssistantInboxDataProvider2(instance);
        }

        /**
         * FollowChannelWorker gets ChannelRepository (case 13), not FeedRepository. It shares that
         * repository with ChannelCacheManager and the channel ViewModels.
         */
        public final FollowChannelWorker injectFollowChannelWorker2(FollowChannelWorker instance) {
            FollowChannelWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            FollowChannelWorker_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectSwitchProgramEventHandler(SwitchProgramEventHandler instance) {
            injectSwitchProgramEventHandler2(instance);
        }

        /**
         * Sets the four BaseContentSubmissionWorker fields. PostSubmissionWorker,
         * VideoPostSubmissionWorker, ArticleImagesSubmissionWorker and UpdateContentWorker each
         * repeat the same four calls in their own methods instead of sharing one.
         */
        public final ImagePostSubmissionWorker injectImagePostSubmissionWorker2(ImagePostSubmissionWorker instance) {
            BaseContentSubmissionWorker_MembersInjector.injectConfigurationReader(instance, configurationReaderProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectWorkersRepository(instance, workersRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectDeviceToken(DeviceToken instance) {
            injectDeviceToken2(instance);
        }

        /**
         * Same pair of singletons as the other user-action workers; the like is sent and recorded
         * through the one shared FeedRepository.
         */
        public final LikeContentWorker injectLikeContentWorker2(LikeContentWorker instance) {
            LikeContentWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            LikeContentWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectFetchFeedItemWorker(FetchFeedItemWorker instance) {
            injectFetchFeedItemWorker2(instance);
        }

        /**
         * LogoutWorker gets the program cache and RetrofitHelper, not the aggregate CacheManager.
         * A first fetch here does not build ids 0 to 4 or 11 to 24.
         */
        public final LogoutWorker injectLogoutWorker2(LogoutWorker instance) {
            LogoutWorker_MembersInjector.injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
            LogoutWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            return instance;
        }

        @Override
        public void injectVideoUtil(VideoUtil instance) {
            injectVideoUtil2(instance);
        }

        /**
         * The cacheManager member receives ProgramDataCacheManager (case 8), which has no
         * dependencies, so this injection never triggers a larger chain.
         */
        public final MessageProcessor injectMessageProcessor2(MessageProcessor instance) {
            MessageProcessor_MembersInjector.injectCacheManager(instance, programDataCacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectApproveDialogActivity(ApproveDialogActivity instance) {
            injectApproveDialogActivity2(instance);
        }

        @Override
        public void injectBottomNavigationManager(BottomNavigationManager instance) {
            injectBottomNavigationManager2(instance);
        }

        /**
         * Only FeedRepository is set, the same instance BaseQuestionCardModel receives.
         */
        public final OnboardingQuestionsCardDataModel injectOnboardingQuestionsCardDataModel2(
                OnboardingQuestionsCardDataModel instance) {
            OnboardingQuestionsCardDataModel_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectUpdateProgramMembershipWorker(UpdateProgramMembershipWorker instance) {
            injectUpdateProgramMembershipWorker2(instance);
        }

        @Override
        public void injectSCPreferencesFragment(SCPreferencesFragment instance) {
            injectSCPreferencesFragment2(instance);
        }

        /**
         * OrgChart paging reads ProfileRepository (case 2). Its first fetch builds the profile
         * chain of ids 2 to 11, except 8 and 9 when they already exist.
         */
        public final OrgChartPageListDataSource injectOrgChartPageListDataSource2(OrgChartPageListDataSource instance) {
            OrgChartPageListDataSource_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectAssistantServicesPageKeyedDataSource(AssistantServicesPageKeyedDataSource instance) {
            injectAssistantServicesPageKeyedDataSource2(instance);
        }

        /**
         * Three singletons are set. CacheManager comes last, and by then RetrofitHelper and the
         * feed chain may already exist, so only the remaining ids are built.
         */
        public final PostShareWorker injectPostShareWorker2(PostShareWorker instance) {
            PostShareWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            PostShareWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            PostShareWorker_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectAssistantResourcesPageKeyedDataSource(AssistantResourcesPageKeyedDataSource instance) {
            injectAssistantResourcesPageKeyedDataSource2(instance);
        }

        /**
         * Only the four base-class fields are set. Unlike UpdateContentWorker, this worker gets no
         * FeedRepository or FeedsActionRepository.
         */
        public final PostSubmissionWorker injectPostSubmissionWorker2(PostSubmissionWorker instance) {
            BaseContentSubmissionWorker_MembersInjector.injectConfigurationReader(instance, configurationReaderProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectWorkersRepository(instance, workersRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectLogoutWorker(LogoutWorker instance) {
            injectLogoutWorker2(instance);
        }

        /**
         * Fetching AssistantRepository here can trigger case 18. ProgramsRepository is usually
         * already built by then, because CacheManager, fetched first, reaches it through the
         * feature-flag cache.
         */
        public final ProgramDataHelper injectProgramDataHelper2(ProgramDataHelper instance) {
            ProgramDataHelper_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            ProgramDataHelper_MembersInjector.injectAssistantRepository(instance, assistantRepositoryProvider.get());
            ProgramDataHelper_MembersInjector.injectProgramsRepository(instance, programsRepositoryProvider.get());
            ProgramDataHelper_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
            ProgramDataHelper_MembersInjector.injectServiceInfoManager(instance, serviceInfoManager());
            return instance;
        }

        @Override
        public void injectAssistantUserActionsHandler(AssistantUserActionsHandler instance) {
            injectAssistantUserActionsHandler2(instance);
        }

        /**
         * Only RetrofitHelper is set; the unviewed counter reset reaches no repository through
         * this component.
         */
        public final ResetUnviewedCounterWorker injectResetUnviewedCounterWorker2(ResetUnviewedCounterWorker instance) {
            ResetUnviewedCounterWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            return instance;
        }

        @Override
        public void injectFeedModelConverter(FeedModelConverter instance) {
            injectFeedModelConverter2(instance);
        }

        /**
         * Sets the same three fields as the FragmentCImpl method of the same name, so both
         * components give SCPreferencesFragment identical values.
         */
        public final SCPreferencesFragment injectSCPreferencesFragment2(SCPreferencesFragment instance) {
            SCPreferencesFragment_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            SCPreferencesFragment_MembersInjector.injectEventQueue(instance, eventQueueProvider.get());
            SCPreferencesFragment_MembersInjector.injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
            return instance;
        }

        /**
         * Contributes an empty set to this multibinding, so this component adds no value for the
         * fragment getContext setting and Hilt's default applies.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        @Override
        public void injectImagePostSubmissionWorker(ImagePostSubmissionWorker instance) {
            injectImagePostSubmissionWorker2(instance);
        }

        /**
         * Eight fields of the application are set in turn. CacheManager comes first, and its first
         * get() already creates ProfileDataCacheManager, ProgramsRepository, LauncherHelper and
         * the main database. The later fetches of those just return the memoized objects, while
         * ProgramDataHelper (case 26) is created separately.
         */
        public final WeldaTraApplication injectWeldaTraApplication2(WeldaTraApplication instance) {
            WeldaTraApplication_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            WeldaTraApplication_MembersInjector.injectDataBase(instance, applicationDataBaseProvider.get());
            WeldaTraApplication_MembersInjector.injectDisposables(instance, compositeDisposableProvider.get());
            WeldaTraApplication_MembersInjector.injectServiceInfoManager(instance, serviceInfoManager());
            WeldaTraApplication_MembersInjector.injectProfileDataCacheManager(instance, profileDataCacheManagerProvider.get());
            WeldaTraApplication_MembersInjector.injectProgramsRepository(instance, programsRepositoryProvider.get());
            WeldaTraApplication_MembersInjector.injectProgramDataHelper(instance, programDataHelperProvider.get());
            WeldaTraApplication_MembersInjector.injectLauncherHelper(instance, launcherHelperProvider.get());
            return instance;
        }

        @Override
        public void injectAcknowledgeContentWorker(AcknowledgeContentWorker instance) {
            injectAcknowledgeContentWorker2(instance);
        }

        /**
         * Unscoped: each call builds a new ActionDataSource. Case 29 is its only caller here, and
         * FeedDataRepository is memoized, so one ActionDataSource exists per component along that
         * path.
         */
        public final ActionDataSource actionDataSource() {
            return new ActionDataSource(cacheApplicationDataBaseProvider.get(), applicationDataBaseProvider.get(), retrofitHelperProvider.get());
        }

        /**
         * FeedRepository is fetched before RetrofitHelper. Since the feed chain needs
         * RetrofitHelper itself, case 10 is already built by the time the second fetch runs.
         */
        public final SubmitAnswerWorker injectSubmitAnswerWorker2(SubmitAnswerWorker instance) {
            SubmitAnswerWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            SubmitAnswerWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            return instance;
        }

        /**
         * Empty: PushNotificationManager gets no members from this component.
         */
        @Override
        public void injectPushNotificationManager(PushNotificationManager instance) {
        }

        /**
         * Unscoped. Its only caller is case 0, and CacheManager is memoized, so in practice one
         * AssistantDataCacheManager exists per component. It wraps the shared AssistantRepository.
         */
        public final AssistantDataCacheManager assistantDataCacheManager() {
            return new AssistantDataCacheManager(assistantRepositoryProvider.get());
        }

        /**
         * Three singletons are set. CacheManager is fetched last, after ProgramsRepository and
         * RetrofitHelper, which its own chain would otherwise have created.
         */
        public final SwitchProgramEventHandler injectSwitchProgramEventHandler2(SwitchProgramEventHandler instance) {
            SwitchProgramEventHandler_MembersInjector.injectProgramsRepository(instance, programsRepositoryProvider.get());
            SwitchProgramEventHandler_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            SwitchProgramEventHandler_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectVideoPostSubmissionWorker(VideoPostSubmissionWorker instance) {
            injectVideoPostSubmissionWorker2(instance);
        }

        /**
         * Builds a new AssistantDataRepository on each call, from a new AssistantDataSource and
         * the shared program cache. Only case 18 calls it.
         */
        public final AssistantDataRepository assistantDataRepository() {
            return new AssistantDataRepository(assistantDataSource(), programDataCacheManagerProvider.get());
        }

        /**
         * Sets the four base fields, then two feed fields. FeedRepository is fetched before
         * FeedsActionRepository, so case 32 finds case 28 already memoized and only wraps it.
         */
        public final UpdateContentWorker injectUpdateContentWorker2(UpdateContentWorker instance) {
            BaseContentSubmissionWorker_MembersInjector.injectConfigurationReader(instance, configurationReaderProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectWorkersRepository(instance, workersRepositoryProvider.get());
            UpdateContentWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            UpdateContentWorker_MembersInjector.injectFeedsActionRepository(instance, feedsActionRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectLikeContentWorker(LikeContentWorker instance) {
            injectLikeContentWorker2(instance);
        }

        /**
         * Each call builds a new data source from both databases and a new
         * RemoteAssistantDataSource. The databases are shared singletons, while the remote source
         * is not.
         */
        public final AssistantDataSource assistantDataSource() {
            return new AssistantDataSource(applicationDataBaseProvider.get(), remoteAssistantDataSource(), cacheApplicationDataBaseProvider.get());
        }

        /**
         * Membership updates get FeedRepository and RetrofitHelper, the same pair the user-action
         * workers receive.
         */
        public final UpdateProgramMembershipWorker injectUpdateProgramMembershipWorker2(
                UpdateProgramMembershipWorker instance) {
            UpdateProgramMembershipWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            UpdateProgramMembershipWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            return instance;
        }

        @Override
        public void injectUploadProfileImageWorker(UploadProfileImageWorker instance) {
            injectUploadProfileImageWorker2(instance);
        }

        /**
         * Unscoped. It reads only the cache database, and case 29 is its only caller, so one
         * instance exists per FeedDataRepository.
         */
        public final CacheCardsModelFactory cacheCardsModelFactory() {
            return new CacheCardsModelFactory(cacheApplicationDataBaseProvider.get());
        }

        /**
         * Receives UserActionService (case 7) directly, together with RetrofitHelper and
         * CacheManager. Each is a singleton, so the upload shares them with the profile data
         * sources.
         */
        public final UploadProfileImageWorker injectUploadProfileImageWorker2(UploadProfileImageWorker instance) {
            UploadProfileImageWorker_MembersInjector.injectUserActionService(instance, userActionServiceProvider.get());
            UploadProfileImageWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            UploadProfileImageWorker_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectActionBottomBarClickHandler(ActionBottomBarClickHandler instance) {
            injectActionBottomBarClickHandler2(instance);
        }

        /**
         * Unscoped. It combines the cache database, the singleton CacheContentListCommunicator
         * (case 31) and the main database. Only case 29 calls it.
         */
        public final CacheContentListDataSource cacheContentListDataSource() {
            return new CacheContentListDataSource(cacheApplicationDataBaseProvider.get(), cacheContentListCommunicatorProvider.get(), applicationDataBaseProvider.get());
        }

        /**
         * The adapter gets CacheManager and EventQueue, both singletons. Every adapter instance
         * injected here shares one event queue with the rest of the UI.
         */
        public final UserProfileAdapter injectUserProfileAdapter2(UserProfileAdapter instance) {
            UserProfileAdapter_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            UserProfileAdapter_MembersInjector.injectEventQueue(instance, eventQueueProvider.get());
            return instance;
        }

        @Override
        public void injectBookmarkContentWorker(BookmarkContentWorker instance) {
            injectBookmarkContentWorker2(instance);
        }

        /**
         * Unscoped, and called by both case 14 and case 29. ChannelDataRepository and
         * FeedDataRepository therefore each hold their own CardsModelFactory, built from the same
         * database and program cache.
         */
        public final CardsModelFactory cardsModelFactory() {
            return new CardsModelFactory(applicationDataBaseProvider.get(), programDataCacheManagerProvider.get());
        }

        /**
         * Only the four base-class fields are set, identical to the image and text post workers.
         */
        public final VideoPostSubmissionWorker injectVideoPostSubmissionWorker2(VideoPostSubmissionWorker instance) {
            BaseContentSubmissionWorker_MembersInjector.injectConfigurationReader(instance, configurationReaderProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectWorkersRepository(instance, workersRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectWeldaTraApplication(WeldaTraApplication instance) {
            injectWeldaTraApplication2(instance);
        }

        /**
         * Each DoubleCheck wrapper memoizes the first result of its SwitchingProvider, giving one
         * object per id per component. The ids follow the depth-first order in which a first
         * cacheManagerProvider.get() reaches each type: 0 CacheManager, 1 to 4 the profile chain,
         * 5 the database, 6 and 7 the remote profile source and its service, 8 and 9 from
         * serviceInfoManager(), 10 RetrofitHelper, 11 RemoteFeedDataSource.
         */
        public final void initialize(ApplicationContextModule applicationContextModuleParam,
                AssistantModule assistantModuleParam, DataModule dataModuleParam,
                NetworkModule networkModuleParam, UIModule uIModuleParam) {
            // Nothing here calls get(), so the database is created only when a provider or an
            // injection first needs it.
            this.applicationDataBaseProvider = DoubleCheck.provider(new SwitchingProvider<ApplicationDataBase>(singletonCImpl, 5));
            this.programDataCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<ProgramDataCacheManager>(singletonCImpl, 8));
            this.programsDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ProgramsDataSource>(singletonCImpl, 9));
            this.userActionServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserActionService>(singletonCImpl, 7));
            this.retrofitHelperProvider = DoubleCheck.provider(new SwitchingProvider<RetrofitHelper>(singletonCImpl, 10));
            this.remoteProfileDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteProfileDataSource>(singletonCImpl, 6));
            this.profileDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ProfileDataSource>(singletonCImpl, 4));
            this.remoteFeedDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteFeedDataSource>(singletonCImpl, 11));
            this.profileDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProfileDataRepository>(singletonCImpl, 3));
            this.profileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProfileRepository>(singletonCImpl, 2));
            this.profileDataCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<ProfileDataCacheManager>(singletonCImpl, 1));
            // Ids 12 to 16 continue the same walk through ChannelCacheManager down to
            // RemoteChannelDataSource. Ids 17 to 19 cover EventCache and the assistant path, and
            // 20 to 24 cover the feature-flag path down to LauncherHelper.
            this.remoteChannelDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteChannelDataSource>(singletonCImpl, 16));
            this.channelDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ChannelDataSource>(singletonCImpl, 15));
            this.channelDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChannelDataRepository>(singletonCImpl, 14));
            this.channelRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChannelRepository>(singletonCImpl, 13));
            this.channelCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<ChannelCacheManager>(singletonCImpl, 12));
            this.eventCacheProvider = DoubleCheck.provider(new SwitchingProvider<EventCache>(singletonCImpl, 17));
            this.cacheApplicationDataBaseProvider = DoubleCheck.provider(new SwitchingProvider<CacheApplicationDataBase>(singletonCImpl, 19));
            this.assistantRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AssistantRepository>(singletonCImpl, 18));
            this.launcherHelperProvider = DoubleCheck.provider(new SwitchingProvider<LauncherHelper>(singletonCImpl, 24));
            this.remoteProgramsDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteProgramsDataSource>(singletonCImpl, 23));
            this.programsDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProgramsDataRepository>(singletonCImpl, 22));
            this.programsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProgramsRepository>(singletonCImpl, 21));
            this.featureFlagCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<FeatureFlagCacheManager>(singletonCImpl, 20));
            // Assigned last although it has id 0. Lookups happen at get() time, so the order of
            // these assignments has no effect on which objects are built or when.
            this.cacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<CacheManager>(singletonCImpl, 0));
        }

        /**
         * The video utility gets FeedsCacheManager (case 36, no dependencies) and CacheManager.
         * The first call is cheap only if CacheManager already exists.
         */
        public final VideoUtil injectVideoUtil2(VideoUtil instance) {
            VideoUtil_MembersInjector.injectFeedsCacheManager(instance, feedsCacheManagerProvider.get());
            VideoUtil_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectPostSubmissionWorker(PostSubmissionWorker instance) {
            injectPostSubmissionWorker2(instance);
        }

        /**
         * Ids 28 to 31 again follow the depth-first walk: 28 FeedRepository, 29
         * FeedDataRepository, 30 FeedDataSource, then 31 CacheContentListCommunicator, reached
         * through cacheContentListDataSource(). Search ids 44 to 47 run from SearchRepository down
         * to its two sources in the same way.
         */
        public final void initialize2(ApplicationContextModule applicationContextModuleParam,
                AssistantModule assistantModuleParam, DataModule dataModuleParam,
                NetworkModule networkModuleParam, UIModule uIModuleParam) {
            this.compositeDisposableProvider = DoubleCheck.provider(new SwitchingProvider<CompositeDisposable>(singletonCImpl, 25));
            this.programDataHelperProvider = DoubleCheck.provider(new SwitchingProvider<ProgramDataHelper>(singletonCImpl, 26));
            this.eventQueueProvider = DoubleCheck.provider(new SwitchingProvider<EventQueue>(singletonCImpl, 27));
            this.feedDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<FeedDataSource>(singletonCImpl, 30));
            this.cacheContentListCommunicatorProvider = DoubleCheck.provider(new SwitchingProvider<CacheContentListCommunicator>(singletonCImpl, 31));
            this.feedDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FeedDataRepository>(singletonCImpl, 29));
            this.feedRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FeedRepository>(singletonCImpl, 28));
            this.feedsActionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FeedsActionRepository>(singletonCImpl, 32));
            this.configurationReaderProvider = DoubleCheck.provider(new SwitchingProvider<ConfigurationReader>(singletonCImpl, 33));
            this.contentPickerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ContentPickerFactory>(singletonCImpl, 34));
            this.errorHandlerProvider = DoubleCheck.provider(new SwitchingProvider<ErrorHandler>(singletonCImpl, 35));
            this.feedsCacheManagerProvider = DoubleCheck.provider(new SwitchingProvider<FeedsCacheManager>(singletonCImpl, 36));
            // The notification ids run 39, 38, 37 in assignment order, the reverse of the walk
            // from NotificationCenterRepository (37) down to its remote source (39). The
            // assignment order has no effect either way.
            this.notificationCenterRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationCenterRemoteDataSource>(singletonCImpl, 39));
            this.notificationCenterDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NotificationCenterDataRepository>(singletonCImpl, 38));
            this.notificationCenterRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NotificationCenterRepository>(singletonCImpl, 37));
            this.workersDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<WorkersDataSource>(singletonCImpl, 42));
            this.workersDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WorkersDataRepository>(singletonCImpl, 41));
            this.workersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WorkersRepository>(singletonCImpl, 40));
            this.restrictionHandlerProvider = DoubleCheck.provider(new SwitchingProvider<RestrictionHandler>(singletonCImpl, 43));
            this.searchDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SearchDataSource>(singletonCImpl, 46));
            this.searchRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SearchRemoteDataSource>(singletonCImpl, 47));
            this.searchDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SearchDataRepository>(singletonCImpl, 45));
            this.searchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SearchRepository>(singletonCImpl, 44));
        }

        /**
         * Unscoped. A new remote source on the shared RetrofitHelper is made for each
         * assistantDataSource() call.
         */
        public final RemoteAssistantDataSource remoteAssistantDataSource() {
            return new RemoteAssistantDataSource(retrofitHelperProvider.get());
        }

        @Override
        public void injectAssistantInboxWidgetSmall(AssistantInboxWidgetSmall instance) {
            injectAssistantInboxWidgetSmall2(instance);
        }

        public final AcknowledgeContentWorker injectAcknowledgeContentWorker2(AcknowledgeContentWorker instance) {
            AcknowledgeContentWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            AcknowledgeContentWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            return instance;
        }

        /**
         * This binding is not scoped, so every call constructs a new ServiceInfoManager.
         * UserActionService (case 7), RetrofitHelper (case 10), ProgramDataHelper and
         * WeldaTraApplication injection, EditUserProfileViewModel and ConfirmIdentityActivity
         * each receive a distinct instance. State kept inside one of them is not seen by the
         * others. Only its two inputs, ProgramDataCacheManager and ProgramsDataSource, are shared
         * singletons. Calling this before initialize has run throws NullPointerException on those
         * provider fields.
         */
        public final ServiceInfoManager serviceInfoManager() {
            return new ServiceInfoManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    programDataCacheManagerProvider.get(), programsDataSourceProvider.get());
        }

        /**
         * Returns a new builder each time. The retained component it makes exists only after
         * savedStateHandleHolder(...) has been set and build() called.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        @Override
        public void injectProgramDataHelper(ProgramDataHelper instance) {
            injectProgramDataHelper2(instance);
        }

        /**
         * Sets three singletons. FeedsActionRepository is fetched last, and its first creation
         * builds FeedRepository and the feed chain if they do not exist yet.
         */
        public final ActionBottomBarClickHandler injectActionBottomBarClickHandler2(
                ActionBottomBarClickHandler instance) {
            ActionBottomBarClickHandler_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            ActionBottomBarClickHandler_MembersInjector.injectEventQueue(instance, eventQueueProvider.get());
            ActionBottomBarClickHandler_MembersInjector.injectFeedsActionRepository(instance, feedsActionRepositoryProvider.get());
            return instance;
        }

        /**
         * Unscoped, and the only reader of assistantModule. Each SubmissionStatsFragment injection
         * gets a new handler built from the shared CacheManager and EventQueue.
         */
        public final SubmissionStatsClickHandler submissionStatsClickHandler() {
            return AssistantModule_ProvideSubmissionClickHandlerFactory.provideSubmissionClickHandler(assistantModule,
                    cacheManagerProvider.get(), eventQueueProvider.get());
        }

        /**
         * Returns a new builder on every call; the service component it makes holds only this
         * singleton component.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }

        @Override
        public void injectOrgChartPageListDataSource(OrgChartPageListDataSource instance) {
            injectOrgChartPageListDataSource2(instance);
        }

        /**
         * Approval work uses the same RetrofitHelper and FeedRepository pair as the like and
         * bookmark workers.
         */
        public final ApproveContentWorker injectApproveContentWorker2(ApproveContentWorker instance) {
            ApproveContentWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            ApproveContentWorker_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectProfileEventsHandler(ProfileEventsHandler instance) {
        }

        /**
         * The singleton-level injector for this activity sets only EventQueue. ActivityCImpl has
         * an identical method, so the field is the same whichever component injects it.
         */
        public final ApproveDialogActivity injectApproveDialogActivity2(ApproveDialogActivity instance) {
            ApproveDialogActivity_MembersInjector.injectEventQueue(instance, eventQueueProvider.get());
            return instance;
        }

        @Override
        public void injectUpdateContentWorker(UpdateContentWorker instance) {
            injectUpdateContentWorker2(instance);
        }

        /**
         * Only the four base-class fields are set; image uploads for articles share the workers
         * repository with all other submission workers.
         */
        public final ArticleImagesSubmissionWorker injectArticleImagesSubmissionWorker2(
                ArticleImagesSubmissionWorker instance) {
            BaseContentSubmissionWorker_MembersInjector.injectConfigurationReader(instance, configurationReaderProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseContentSubmissionWorker_MembersInjector.injectWorkersRepository(instance, workersRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectOnboardingQuestionsCardDataModel(OnboardingQuestionsCardDataModel instance) {
            injectOnboardingQuestionsCardDataModel2(instance);
        }

        /**
         * The data source factory gets the shared AssistantRepository. Data sources it creates can
         * then get the same repository through their own injectors.
         */
        public final AssistantDataSourceFactory injectAssistantDataSourceFactory2(AssistantDataSourceFactory instance) {
            AssistantDataSourceFactory_MembersInjector.injectAssistantRepository(instance, assistantRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectMessageProcessor(MessageProcessor instance) {
            injectMessageProcessor2(instance);
        }

        /**
         * The inbox provider gets the assistant repository and the program cache. The repository
         * fetch may trigger case 18 the first time.
         */
        public final AssistantInboxDataProvider injectAssistantInboxDataProvider2(AssistantInboxDataProvider instance) {
            AssistantInboxDataProvider_MembersInjector.injectAssistantRepository(instance, assistantRepositoryProvider.get());
            AssistantInboxDataProvider_MembersInjector.injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectBaseQuestionCardModel(BaseQuestionCardModel instance) {
            injectBaseQuestionCardModel2(instance);
        }

        /**
         * The large widget gets only the program cache (case 8), while the small widget below also
         * gets AssistantRepository.
         */
        public final AssistantInboxWidget injectAssistantInboxWidget2(AssistantInboxWidget instance) {
            AssistantInboxWidget_MembersInjector.injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectBaseArticleCardClickHandler(BaseArticleCardClickHandler instance) {
            injectBaseArticleCardClickHandler2(instance);
        }

        /**
         * Fetching AssistantRepository first means a cold graph builds ids 18 and 19 and their
         * dependencies before the program cache is read.
         */
        public final AssistantInboxWidgetSmall injectAssistantInboxWidgetSmall2(AssistantInboxWidgetSmall instance) {
            AssistantInboxWidgetSmall_MembersInjector.injectAssistantRepository(instance, assistantRepositoryProvider.get());
            AssistantInboxWidgetSmall_MembersInjector.injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
            return instance;
        }

        /**
         * A single class serves all 48 singleton ids. get() switches on id, builds the object and
         * reads every dependency through singletonCImpl's provider fields, helper methods or
         * modules. Without a DoubleCheck wrapper each get() would build a new object, and
         * initialize and initialize2 wrap every id.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            public final SingletonCImpl singletonCImpl;

            /**
             * Fixed at construction. An id outside 0 to 47 is accepted by the constructor and
             * fails only in get(), with AssertionError.
             */
            public final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            /**
             * The unchecked cast is correct only because each provider field pairs its type
             * argument with the matching id. A mismatched pair would compile and then fail with
             * ClassCastException where the value is used.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    // The argument order matches CacheManager's constructor: profile, channel,
                    // event, a new AssistantDataCacheManager, program and feature-flag caches.
                    // Building it the first time reaches every id from 1 to 24.
                    case 0: // com.weldatra.advodroid.cache.CacheManager
                    return (T) new CacheManager(singletonCImpl.profileDataCacheManagerProvider.get(), singletonCImpl.channelCacheManagerProvider.get(), singletonCImpl.eventCacheProvider.get(), singletonCImpl.assistantDataCacheManager(), singletonCImpl.programDataCacheManagerProvider.get(), singletonCImpl.featureFlagCacheManagerProvider.get());

                    // ProfileDataCacheManager sits on ProfileRepository alone, so its first
                    // creation builds ids 2 to 11 through the profile chain.
                    case 1: // com.weldatra.advodroid.cache.ProfileDataCacheManager
                    return (T) new ProfileDataCacheManager(singletonCImpl.profileRepositoryProvider.get());

                    // DataModule produces the ProfileRepository from the memoized
                    // ProfileDataRepository, so every ProfileRepository user shares that one data
                    // repository.
                    case 2: // com.weldatra.advodroid.datarepository.profile.ProfileRepository
                    return (T) DataModule_ProvideProfileRepositoryFactory.provideProfileRepository(singletonCImpl.dataModule, singletonCImpl.profileDataRepositoryProvider.get());

                    // Needs both the profile source and RemoteFeedDataSource (11). First creation
                    // of the profile chain therefore also creates the remote feed source and its
                    // dependencies 7, 8 and 10.
                    case 3: // com.weldatra.advodroid.datarepository.profile.ProfileDataRepository
                    return (T) new ProfileDataRepository(singletonCImpl.profileDataSourceProvider.get(), singletonCImpl.remoteFeedDataSourceProvider.get());

                    // Combines the main database with the remote profile source; case 5 is built
                    // first because its argument is evaluated first.
                    case 4: // com.weldatra.advodroid.datarepository.profile.datasource.ProfileDataSource
                    return (T) new ProfileDataSource(singletonCImpl.applicationDataBaseProvider.get(), singletonCImpl.remoteProfileDataSourceProvider.get());

                    // Depends only on the Context, so it can be created from any path without
                    // pulling in other bindings.
                    case 5: // com.weldatra.advodroid.dataprovider.ApplicationDataBase
                    return (T) DataModule_ProvideApplicationDBFactory.provideApplicationDB(singletonCImpl.dataModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    // Takes UserActionService and RetrofitHelper. Both take a ServiceInfoManager,
                    // so one cold get() here builds two ServiceInfoManager objects.
                    case 6: // com.weldatra.advodroid.datarepository.profile.datasource.RemoteProfileDataSource
                    return (T) new RemoteProfileDataSource(singletonCImpl.userActionServiceProvider.get(), singletonCImpl.retrofitHelperProvider.get());

                    // serviceInfoManager() runs before the module call and forces ids 8 and 9. Id
                    // 9 then forces id 5, so the database exists before the service is created.
                    case 7: // com.weldatra.advodroid.api.services.UserActionService
                    return (T) NetworkModule_ProvideUserActionServiceFactory.provideUserActionService(singletonCImpl.networkModule, singletonCImpl.serviceInfoManager());

                    // No dependencies. This is the only binding that ServiceInfoManager,
                    // RetrofitHelper and many cases read without triggering anything else.
                    case 8: // com.weldatra.advodroid.cache.ProgramDataCacheManager
                    return (T) new ProgramDataCacheManager();

                    // Built on the main database only; ServiceInfoManager and
                    // ProgramsDataRepository (22) share it.
                    case 9: // com.weldatra.advodroid.datarepository.programs.datasource.ProgramsDataSource
                    return (T) new ProgramsDataSource(singletonCImpl.applicationDataBaseProvider.get());

                    // Arguments are evaluated left to right: a new ServiceInfoManager, then the
                    // Context, then the memoized program cache.
                    case 10: // com.weldatra.advodroid.api.retrofit.RetrofitHelper
                    return (T) NetworkModule_ProvideRetrofitHelperFactory.provideRetrofitHelper(singletonCImpl.networkModule, singletonCImpl.serviceInfoManager(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.programDataCacheManagerProvider.get());

                    // All three arguments are singletons that case 7 or the ServiceInfoManager
                    // chain may already have built.
                    case 11: // com.weldatra.advodroid.datarepository.feeds.datasource.RemoteFeedDataSource
                    return (T) new RemoteFeedDataSource(singletonCImpl.userActionServiceProvider.get(), singletonCImpl.programDataCacheManagerProvider.get(), singletonCImpl.retrofitHelperProvider.get());

                    // Two-step creation: the factory builds the object with ChannelRepository,
                    // then injectChannelCacheManager sets ProgramDataCacheManager before the value
                    // is returned and memoized.
                    case 12: // com.weldatra.advodroid.cache.ChannelCacheManager
                    return (T) singletonCImpl.injectChannelCacheManager(ChannelCacheManager_Factory.newInstance(singletonCImpl.channelRepositoryProvider.get()));

                    // DataModule supplies the ChannelRepository from the memoized
                    // ChannelDataRepository (14).
                    case 13: // com.weldatra.advodroid.datarepository.channels.ChannelRepository
                    return (T) DataModule_ProvideChannelRepositoryFactory.provideChannelRepository(singletonCImpl.dataModule, singletonCImpl.channelDataRepositoryProvider.get());

                    // cardsModelFactory() is unscoped, so this repository gets its own factory,
                    // separate from the one case 29 creates.
                    case 14: // com.weldatra.advodroid.datarepository.channels.ChannelDataRepository
                    return (T) new ChannelDataRepository(singletonCImpl.channelDataSourceProvider.get(), singletonCImpl.cardsModelFactory());

                    // Combines the main database and the remote channel source (16).
                    case 15: // com.weldatra.advodroid.datarepository.channels.datasource.ChannelDataSource
                    return (T) new ChannelDataSource(singletonCImpl.applicationDataBaseProvider.get(), singletonCImpl.remoteChannelDataSourceProvider.get());

                    // Needs only RetrofitHelper.
                    case 16: // com.weldatra.advodroid.datarepository.channels.datasource.RemoteChannelDataSource
                    return (T) new RemoteChannelDataSource(singletonCImpl.retrofitHelperProvider.get());

                    // No dependencies.
                    case 17: // com.weldatra.advodroid.cache.EventCache
                    return (T) new EventCache();

                    // The chain runs assistantDataRepository(), then assistantDataSource(), then
                    // remoteAssistantDataSource(). On a cold graph it touches ids 5, 8, 10 and 19,
                    // each created once and memoized.
                    case 18: // com.weldatra.advodroid.datarepository.assistant.AssistantRepository
                    return (T) DataModule_ProvideAssisntantRepositoryFactory.provideAssisntantRepository(singletonCImpl.dataModule, singletonCImpl.assistantDataRepository());

                    // Depends only on the Context, like case 5, but it is a separate database
                    // object.
                    case 19: // com.weldatra.advodroid.cache.CacheApplicationDataBase
                    return (T) DataModule_ProvideCacheDBFactory.provideCacheDB(singletonCImpl.dataModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    // Built on ProgramsRepository (21), so the feature-flag cache pulls in the
                    // whole programs chain down to LauncherHelper (24).
                    case 20: // com.weldatra.advodroid.cache.FeatureFlagCacheManager
                    return (T) new FeatureFlagCacheManager(singletonCImpl.programsRepositoryProvider.get());

                    // DataModule supplies the ProgramsRepository from the memoized
                    // ProgramsDataRepository (22).
                    case 21: // com.weldatra.advodroid.datarepository.programs.ProgramsRepository
                    return (T) DataModule_ProvideProgramsRepositoryFactory.provideProgramsRepository(singletonCImpl.dataModule, singletonCImpl.programsDataRepositoryProvider.get());

                    // Combines the remote source (23), the local source (9) and the program cache
                    // (8).
                    case 22: // com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository
                    return (T) new ProgramsDataRepository(singletonCImpl.remoteProgramsDataSourceProvider.get(), singletonCImpl.programsDataSourceProvider.get(), singletonCImpl.programDataCacheManagerProvider.get());

                    // Needs ProfileRepository (2). On the CacheManager walk, 2 already exists when
                    // this case runs, so no profile objects are built twice.
                    case 23: // com.weldatra.advodroid.datarepository.programs.datasource.RemoteProgramsDataSource
                    return (T) new RemoteProgramsDataSource(singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.retrofitHelperProvider.get(), singletonCImpl.launcherHelperProvider.get());

                    // No dependencies.
                    case 24: // com.weldatra.advodroid.util.LauncherHelper
                    return (T) new LauncherHelper();

                    // This is one CompositeDisposable shared by WeldaTraApplication and
                    // CustomTabBroadcastReceiver. In RxJava, once dispose() is called on a
                    // CompositeDisposable, any Disposable added later is disposed at once.
                    // Disposing it from either holder therefore changes its behaviour for the
                    // other.
                    case 25: // io.reactivex.disposables.CompositeDisposable
                    return (T) DataModule_ProvideGlobalCompositeDisposableFactory.provideGlobalCompositeDisposable(singletonCImpl.dataModule);

                    // Built from the Context by DataModule, with no other binding read here.
                    case 26: // com.weldatra.advodroid.util.helpers.ProgramDataHelper
                    return (T) DataModule_ProvideProgramDataHelperFactory.provideProgramDataHelper(singletonCImpl.dataModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    // UIModule supplies the queue; it has no other inputs.
                    case 27: // com.weldatra.advodroid.util.EventQueue
                    return (T) UIModule_ProvideEventQueueFactory.provideEventQueue(singletonCImpl.uIModule);

                    // DataModule builds FeedRepository from the memoized FeedDataRepository (29).
                    case 28: // com.weldatra.advodroid.datarepository.feeds.FeedRepository
                    return (T) DataModule_ProvideFeedRepositoryFactory.provideFeedRepository(singletonCImpl.dataModule, singletonCImpl.feedDataRepositoryProvider.get());

                    // Three unscoped helpers run here: cardsModelFactory(),
                    // cacheContentListDataSource() and cacheCardsModelFactory().
                    // actionDataSource() is a fourth. Each runs once per component, because this
                    // result is memoized.
                    case 29: // com.weldatra.advodroid.datarepository.feeds.FeedDataRepository
                    return (T) new FeedDataRepository(singletonCImpl.feedDataSourceProvider.get(), singletonCImpl.cardsModelFactory(), singletonCImpl.cacheContentListDataSource(), singletonCImpl.cacheCardsModelFactory(), singletonCImpl.actionDataSource(), singletonCImpl.programDataCacheManagerProvider.get());

                    // Reads both databases and the remote feed source (11), which the profile
                    // chain may already have built.
                    case 30: // com.weldatra.advodroid.datarepository.feeds.datasource.FeedDataSource
                    return (T) new FeedDataSource(singletonCImpl.cacheApplicationDataBaseProvider.get(), singletonCImpl.applicationDataBaseProvider.get(), singletonCImpl.remoteFeedDataSourceProvider.get());

                    // Needs only RetrofitHelper.
                    case 31: // com.weldatra.advodroid.cache_content.CacheContentListCommunicator
                    return (T) new CacheContentListCommunicator(singletonCImpl.retrofitHelperProvider.get());

                    // DataModule builds the action repository from FeedRepository, so a cold get()
                    // here also runs cases 28 to 31.
                    case 32: // com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository
                    return (T) DataModule_ProvideFeedsActionRepositoryFactory.provideFeedsActionRepository(singletonCImpl.dataModule, singletonCImpl.feedRepositoryProvider.get());

                    // Constructs with no arguments, then injectConfigurationReader2 sets
                    // CacheManager, which can build ids 0 to 24.
                    case 33: // com.weldatra.advodroid.appconfiguration.ConfigurationReader
                    return (T) singletonCImpl.injectConfigurationReader2(ConfigurationReader_Factory.newInstance());

                    // No dependencies, like cases 35 and 36.
                    case 34: // com.weldatra.advodroid.submitcontent.contentPicker.ContentPickerFactory
                    return (T) new ContentPickerFactory();

                    case 35: // com.weldatra.advodroid.api.network.ErrorHandler
                    return (T) new ErrorHandler();

                    case 36: // com.weldatra.advodroid.cache.FeedsCacheManager
                    return (T) new FeedsCacheManager();

                    // DataModule supplies the repository from 38, which uses 39 and
                    // RetrofitHelper.
                    case 37: // com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterRepository
                    return (T) DataModule_ProvideNotificationCenterRepositoryFactory.provideNotificationCenterRepository(singletonCImpl.dataModule, singletonCImpl.notificationCenterDataRepositoryProvider.get());

                    case 38: // com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterDataRepository
                    return (T) new NotificationCenterDataRepository(singletonCImpl.notificationCenterRemoteDataSourceProvider.get());

                    case 39: // com.weldatra.advodroid.datarepository.notificationcenter.datasource.NotificationCenterRemoteDataSource
                    return (T) new NotificationCenterRemoteDataSource(singletonCImpl.retrofitHelperProvider.get());

                    // DataModule supplies the repository from 41, which uses 42 and the main
                    // database.
                    case 40: // com.weldatra.advodroid.datarepository.workers.WorkersRepository
                    return (T) DataModule_ProvideWorkersRepositoryFactory.provideWorkersRepository(singletonCImpl.dataModule, singletonCImpl.workersDataRepositoryProvider.get());

                    case 41: // com.weldatra.advodroid.datarepository.workers.WorkersDataRepository
                    return (T) new WorkersDataRepository(singletonCImpl.workersDataSourceProvider.get());

                    case 42: // com.weldatra.advodroid.datarepository.workers.datasource.WorkersDataSource
                    return (T) new WorkersDataSource(singletonCImpl.applicationDataBaseProvider.get());

                    // DataModule builds the restriction handler with no other binding;
                    // LoginActivity and MainActivity share it.
                    case 43: // com.weldatra.advodroid.restrictions.RestrictionHandler
                    return (T) DataModule_ProvideRestrictionHandlerFactory.provideRestrictionHandler(singletonCImpl.dataModule);

                    // DataModule supplies the repository from 45, which combines 46 and 47.
                    case 44: // com.weldatra.advodroid.datarepository.search.SearchRepository
                    return (T) DataModule_ProvideSearchRepositoryFactory.provideSearchRepository(singletonCImpl.dataModule, singletonCImpl.searchDataRepositoryProvider.get());

                    case 45: // com.weldatra.advodroid.datarepository.search.SearchDataRepository
                    return (T) new SearchDataRepository(singletonCImpl.searchDataSourceProvider.get(), singletonCImpl.searchRemoteDataSourceProvider.get());

                    // Reads only the cache database (19).
                    case 46: // com.weldatra.advodroid.datarepository.search.datasource.SearchDataSource
                    return (T) new SearchDataSource(singletonCImpl.cacheApplicationDataBaseProvider.get());

                    // Needs only RetrofitHelper.
                    case 47: // com.weldatra.advodroid.datarepository.search.datasource.SearchRemoteDataSource
                    return (T) new SearchRemoteDataSource(singletonCImpl.retrofitHelperProvider.get());

                    // Reached only when a provider was given an id outside 0 to 47; the id is
                    // carried in the error.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Service component. It adds no bindings and no inject methods, so a service reaches only what
     * the singleton component offers.
     */
    public static final class ServiceCImpl extends WeldaTraApplication_HiltComponents.ServiceC {

        public final ServiceCImpl serviceCImpl = this;

        public final SingletonCImpl singletonCImpl;

        /**
         * Only the singleton link is kept; the Service argument plays no part after construction.
         */
        public ServiceCImpl(SingletonCImpl singletonCImpl, Service service) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * Activity-retained component, created per SavedStateHandleHolder. It holds the lifecycle
     * provider and creates ActivityC builders, and the ViewModel components are also built against
     * it.
     */
    public static final class ActivityRetainedCImpl extends WeldaTraApplication_HiltComponents.ActivityRetainedC {

        /**
         * Memoized by DoubleCheck in initialize, so every caller of getActivityRetainedLifecycle
         * on this component gets one lifecycle object.
         */
        public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        public final ActivityRetainedCImpl activityRetainedCImpl = this;

        public final SingletonCImpl singletonCImpl;

        /**
         * Keeps the singleton link before initialize runs, because the SwitchingProvider made
         * there stores it.
         */
        public ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder) {
            this.singletonCImpl = singletonCImpl;
            initialize(savedStateHandleHolder);
        }

        /**
         * Only the lifecycle provider is created here; the holder parameter is not stored.
         */
        public final void initialize(SavedStateHandleHolder savedStateHandleHolderParam) {
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        /**
         * A new ActivityCBuilder on each call, tied to this retained component.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        /**
         * The first call creates the lifecycle and later calls return the same one.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }

        /**
         * SwitchingProvider for the retained scope. It serves a single id, so get() rejects any
         * other value instead of switching.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            public final SingletonCImpl singletonCImpl;

            public final ActivityRetainedCImpl activityRetainedCImpl;

            public final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Any id but 0 fails here with AssertionError before any object is built.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // The lifecycle comes from a static provider with no arguments. The DoubleCheck
                // wrapper is what makes it one per component.
                return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * ViewModel component, built per ViewModel creation from a SavedStateHandle and a
     * ViewModelLifecycle. Its 25 providers are not wrapped in DoubleCheck, so this component keeps
     * none of the ViewModels it builds.
     */
    public static final class ViewModelCImpl extends WeldaTraApplication_HiltComponents.ViewModelC {

        /**
         * Each of these 25 fields is a SwitchingProvider with the id assigned in initialize,
         * ordered alphabetically by ViewModel class from 0 to 24.
         */
        public Provider<ViewModel> allTlcLinksViewModelProvider;

        public Provider<ViewModel> assistantBotViewModelProvider;

        public Provider<ViewModel> assistantDetailsViewModelProvider;

        public Provider<ViewModel> assistantSearchViewModelProvider;

        public Provider<ViewModel> baseFeedsViewModelProvider;

        public Provider<ViewModel> channelAboutPageViewModelProvider;

        public Provider<ViewModel> channelFeedViewModelProvider;

        public Provider<ViewModel> channelSelectionViewModelProvider;

        public Provider<ViewModel> channelShortcutsViewModelProvider;

        public Provider<ViewModel> contentActionViewModelProvider;

        public Provider<ViewModel> contentListsActivityViewModelProvider;

        public Provider<ViewModel> discoverViewModelProvider;

        public Provider<ViewModel> editUserProfileViewModelProvider;

        public Provider<ViewModel> journeyViewModelProvider;

        public Provider<ViewModel> likesListViewModelProvider;

        public Provider<ViewModel> multitenantProgramListViewModelProvider;

        public Provider<ViewModel> notificationCenterViewModelProvider;

        public Provider<ViewModel> postDetailViewModelProvider;

        public Provider<ViewModel> primarySettingsViewModelProvider;

        public Provider<ViewModel> sCPreferenceViewModelProvider;

        public Provider<ViewModel> searchViewModelProvider;

        public Provider<ViewModel> shortcutViewModelProvider;

        public Provider<ViewModel> submissionContainerViewModelProvider;

        public Provider<ViewModel> topicMembersViewModelProvider;

        public Provider<ViewModel> userProfileViewModelProvider;

        public final ViewModelCImpl viewModelCImpl = this;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Stores the parent links, then creates the providers. The handle and lifecycle are passed
         * to initialize, which does not keep them.
         */
        public ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            initialize(savedStateHandle, viewModelLifecycle);
        }

        /**
         * Nothing here calls get(), so no ViewModel is built until Hilt asks the map for one.
         */
        public final void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            // Unlike the singleton providers there is no DoubleCheck wrapper, so every get() on
            // these fields runs the switch and builds a new ViewModel.
            this.allTlcLinksViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.assistantBotViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.assistantDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.assistantSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            this.baseFeedsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            this.channelAboutPageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            this.channelFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            this.channelSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            this.channelShortcutsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            this.contentActionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
            this.contentListsActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            this.discoverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            this.editUserProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            this.journeyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
            this.likesListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
            this.multitenantProgramListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
            this.notificationCenterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            this.postDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            this.primarySettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            this.sCPreferenceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
            this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            this.shortcutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
            this.submissionContainerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            this.topicMembersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
            this.userProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
        }

        /**
         * Finishes the SubmissionContainerViewModel built in case 22 by setting three singleton
         * fields before the value is returned.
         */
        public final SubmissionContainerViewModel injectSubmissionContainerViewModel(SubmissionContainerViewModel instance) {
            SubmissionContainerViewModel_MembersInjector.setWorkersRepository(instance, singletonCImpl.workersRepositoryProvider.get());
            SubmissionContainerViewModel_MembersInjector.setCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            SubmissionContainerViewModel_MembersInjector.setProfileRepository(instance, singletonCImpl.profileRepositoryProvider.get());
            return instance;
        }

        /**
         * Empty map: no ViewModel in this component uses assisted creation.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return ImmutableMap.<Class<?>, Object>of();
        }

        /**
         * Rebuilds the map on every call. Keys are class-name strings that LazyClassKeyMap matches
         * against Class keys only when looked up, and each value is the unmemoized provider field.
         */
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // The Guava builder throws IllegalArgumentException at build() if two keys are equal.
            // The expected size of 25 is only a capacity hint and does not limit the entry count.
            return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(25)
                    .put(AllTlcLinksViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, allTlcLinksViewModelProvider)
                    .put(AssistantBotViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, assistantBotViewModelProvider)
                    .put(AssistantDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, assistantDetailsViewModelProvider)
                    .put(AssistantSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, assistantSearchViewModelProvider)
                    .put(BaseFeedsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, baseFeedsViewModelProvider)
                    .put(ChannelAboutPageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, channelAboutPageViewModelProvider)
                    .put(ChannelFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, channelFeedViewModelProvider)
                    .put(ChannelSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, channelSelectionViewModelProvider)
                    .put(ChannelShortcutsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, channelShortcutsViewModelProvider)
                    .put(ContentActionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, contentActionViewModelProvider)
                    .put(ContentListsActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, contentListsActivityViewModelProvider)
                    .put(DiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, discoverViewModelProvider)
                    .put(EditUserProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, editUserProfileViewModelProvider)
                    .put(JourneyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, journeyViewModelProvider)
                    .put(LikesListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, likesListViewModelProvider)
                    .put(MultitenantProgramListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, multitenantProgramListViewModelProvider)
                    .put(NotificationCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, notificationCenterViewModelProvider)
                    .put(PostDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, postDetailViewModelProvider)
                    .put(PrimarySettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, primarySettingsViewModelProvider)
                    .put(SCPreferenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, sCPreferenceViewModelProvider)
                    .put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, searchViewModelProvider)
                    .put(ShortcutViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, shortcutViewModelProvider)
                    .put(SubmissionContainerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, submissionContainerViewModelProvider)
                    .put(TopicMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, topicMembersViewModelProvider)
                    .put(UserProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, userProfileViewModelProvider).build());
        }

        /**
         * One SwitchingProvider class serves all 25 ViewModel ids. Each case reads singletons
         * through singletonCImpl, and only case 22 goes back to viewModelCImpl to finish member
         * injection.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            public final SingletonCImpl singletonCImpl;

            public final ActivityRetainedCImpl activityRetainedCImpl;

            public final ViewModelCImpl viewModelCImpl;

            public final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                    ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    // Id 0 to 24 follow the alphabetical order used in initialize and in both key
                    // maps. An id changed in one place without the others would give the wrong
                    // ViewModel type under a key.
                    case 0:
                    return (T) new AllTlcLinksViewModel(singletonCImpl.assistantRepositoryProvider.get());

                    case 1:
                    return (T) new AssistantBotViewModel(singletonCImpl.assistantRepositoryProvider.get());

                    case 2:
                    return (T) new AssistantDetailsViewModel(singletonCImpl.cacheManagerProvider.get(), singletonCImpl.assistantRepositoryProvider.get());

                    case 3:
                    return (T) new AssistantSearchViewModel(singletonCImpl.assistantRepositoryProvider.get(), singletonCImpl.errorHandlerProvider.get(), singletonCImpl.cacheManagerProvider.get());

                    // The only ViewModel given the Application, from ApplicationContextModule,
                    // along with FeedRepository and AssistantRepository.
                    case 4:
                    return (T) new BaseFeedsViewModel(singletonCImpl.feedRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.assistantRepositoryProvider.get());

                    case 5:
                    return (T) new ChannelAboutPageViewModel(singletonCImpl.channelRepositoryProvider.get());

                    case 6:
                    return (T) new ChannelFeedViewModel(singletonCImpl.channelRepositoryProvider.get(), singletonCImpl.channelCacheManagerProvider.get(), singletonCImpl.errorHandlerProvider.get());

                    case 7:
                    return (T) new ChannelSelectionViewModel(singletonCImpl.channelRepositoryProvider.get(), singletonCImpl.channelCacheManagerProvider.get());

                    case 8:
                    return (T) new ChannelShortcutsViewModel(singletonCImpl.channelRepositoryProvider.get());

                    case 9:
                    return (T) new ContentActionViewModel(singletonCImpl.featureFlagCacheManagerProvider.get(), singletonCImpl.feedRepositoryProvider.get());

                    case 10:
                    return (T) new ContentListsActivityViewModel(singletonCImpl.feedRepositoryProvider.get());

                    case 11:
                    return (T) new DiscoverViewModel(singletonCImpl.channelRepositoryProvider.get(), singletonCImpl.errorHandlerProvider.get());

                    // serviceInfoManager() runs for every EditUserProfileViewModel built, while
                    // its other three arguments are singletons.
                    case 12:
                    return (T) new EditUserProfileViewModel(singletonCImpl.cacheManagerProvider.get(), singletonCImpl.serviceInfoManager(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.retrofitHelperProvider.get());

                    case 13:
                    return (T) new JourneyViewModel(singletonCImpl.feedRepositoryProvider.get());

                    case 14:
                    return (T) new LikesListViewModel(singletonCImpl.feedRepositoryProvider.get(), singletonCImpl.errorHandlerProvider.get());

                    // Receives ProgramsDataRepository directly rather than ProgramsRepository,
                    // like MultiTenantLoginActivity.
                    case 15:
                    return (T) new MultitenantProgramListViewModel(singletonCImpl.programsDataRepositoryProvider.get(), singletonCImpl.errorHandlerProvider.get(), singletonCImpl.cacheManagerProvider.get());

                    case 16:
                    return (T) new NotificationCenterViewModel(singletonCImpl.programDataCacheManagerProvider.get(), singletonCImpl.notificationCenterRepositoryProvider.get());

                    case 17:
                    return (T) new PostDetailViewModel(singletonCImpl.retrofitHelperProvider.get(), singletonCImpl.cacheManagerProvider.get(), singletonCImpl.eventQueueProvider.get());

                    case 18:
                    return (T) new PrimarySettingsViewModel(singletonCImpl.assistantRepositoryProvider.get());

                    case 19:
                    return (T) new SCPreferenceViewModel(singletonCImpl.retrofitHelperProvider.get());

                    case 20:
                    return (T) new SearchViewModel(singletonCImpl.programDataCacheManagerProvider.get(), singletonCImpl.searchRepositoryProvider.get(), singletonCImpl.cacheManagerProvider.get());

                    case 21:
                    return (T) new ShortcutViewModel(singletonCImpl.channelRepositoryProvider.get());

                    // Two steps: the factory constructs with RetrofitHelper, then
                    // injectSubmissionContainerViewModel sets workers, cache and profile members
                    // on the new object.
                    case 22:
                    return (T) viewModelCImpl.injectSubmissionContainerViewModel(SubmissionContainerViewModel_Factory.newInstance(singletonCImpl.retrofitHelperProvider.get()));

                    case 23:
                    return (T) new TopicMembersViewModel(singletonCImpl.channelRepositoryProvider.get());

                    case 24:
                    return (T) new UserProfileViewModel(singletonCImpl.cacheManagerProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.errorHandlerProvider.get());

                    // Reached only for an id outside 0 to 24.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Activity component. It holds no providers of its own. Every inject method reads singleton
     * providers, and it creates the fragment, view and ViewModel builders for one activity.
     */
    public static final class ActivityCImpl extends WeldaTraApplication_HiltComponents.ActivityC {

        public final ActivityCImpl activityCImpl = this;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * The Activity argument is not stored; only the parent links are.
         */
        public ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Empty, as are the injectors for EmptyFragmentActivity, UserProfileEditActivity,
         * CropFragmentActivity, ActivityEditArticle, OrgChartActivity,
         * DeepLinkingSingleFeedItemActivity, ShortcutActivity, AssistantExploreActivity,
         * SCPreferencesFragmentActivity and ContentListActivity.
         */
        @Override
        public void injectDeepLinkingActivity(DeepLinkingActivity instance) {
        }

        /**
         * Overloaded inject(...) and named inject... methods both lead to the same 2-suffixed
         * method, so a type reached through either gets identical fields.
         */
        @Override
        public void inject(CommentsWebViewActivity instance) {
            injectCommentsWebViewActivity2(instance);
        }

        @Override
        public void inject(AssetsLoadingActivity instance) {
            injectAssetsLoadingActivity2(instance);
        }

        @Override
        public void injectShareIntentBlankActivity(ShareIntentBlankActivity instance) {
            injectShareIntentBlankActivity2(instance);
        }

        @Override
        public void injectEmptyFragmentActivity(EmptyFragmentActivity instance) {
        }

        @Override
        public void injectNoteActivity(NoteActivity instance) {
            injectNoteActivity2(instance);
        }

        @Override
        public void injectOrganizationCodeActivity(OrganizationCodeActivity instance) {
            injectOrganizationCodeActivity2(instance);
        }

        @Override
        public void injectChannelsSelectionActivity(ChannelsSelectionActivity instance) {
            injectChannelsSelectionActivity2(instance);
        }

        @Override
        public void injectLoginBootStrapActivity(LoginBootStrapActivity instance) {
            injectLoginBootStrapActivity2(instance);
        }

        @Override
        public void inject(ApproveDialogActivity instance) {
            injectApproveDialogActivity2(instance);
        }

        @Override
        public void injectMultitenantProgamListActivity(MultitenantProgamListActivity instance) {
            injectMultitenantProgamListActivity2(instance);
        }

        @Override
        public void injectWelcomeActivity(WelcomeActivity instance) {
            injectWelcomeActivity2(instance);
        }

        @Override
        public void injectJourneyWebViewActivity(JourneyWebViewActivity instance) {
            injectJourneyWebViewActivity2(instance);
        }

        @Override
        public void injectChannelFeedActivity(ChannelFeedActivity instance) {
            injectChannelFeedActivity2(instance);
        }

        @Override
        public void injectSuperActivity(SuperActivity instance) {
            injectSuperActivity2(instance);
        }

        /**
         * Same single field as the singleton component's method, so ApproveDialogActivity gets one
         * EventQueue either way.
         */
        public final ApproveDialogActivity injectApproveDialogActivity2(ApproveDialogActivity instance) {
            ApproveDialogActivity_MembersInjector.injectEventQueue(instance, singletonCImpl.eventQueueProvider.get());
            return instance;
        }

        /**
         * Fetching RetrofitHelper first means a cold graph builds ids 5 to 10 before the feed
         * chain, which then reuses them.
         */
        public final AssetsLoadingActivity injectAssetsLoadingActivity2(AssetsLoadingActivity instance) {
            AssetsLoadingActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            AssetsLoadingActivity_MembersInjector.injectFeedDataRepository(instance, singletonCImpl.feedDataRepositoryProvider.get());
            AssetsLoadingActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            AssetsLoadingActivity_MembersInjector.injectProgramsRepository(instance, singletonCImpl.programsRepositoryProvider.get());
            return instance;
        }

        public final AssistantContentActivity injectAssistantContentActivity2(AssistantContentActivity instance) {
            AssistantContentActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        public final AuthCallbackActivity injectAuthCallbackActivity2(AuthCallbackActivity instance) {
            AuthCallbackActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            AuthCallbackActivity_MembersInjector.injectProgramsRepository(instance, singletonCImpl.programsRepositoryProvider.get());
            return instance;
        }

        public final AuthorizationActivity injectAuthorizationActivity2(AuthorizationActivity instance) {
            AuthorizationActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        /**
         * The SuperActivity member is filled before the subclass member. Both assignments pass the
         * same CacheManager.
         */
        public final ChannelFeedActivity injectChannelFeedActivity2(ChannelFeedActivity instance) {
            SuperActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            ChannelFeedActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        public final ChannelsSelectionActivity injectChannelsSelectionActivity2(ChannelsSelectionActivity instance) {
            ChannelsSelectionActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        public final CommentsWebViewActivity injectCommentsWebViewActivity2(CommentsWebViewActivity instance) {
            SuperActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            CommentsWebViewActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        /**
         * CacheManager is fetched first, and its chain already builds UserActionService and
         * RetrofitHelper, so the next two fetches return memoized objects.
         */
        public final ConfirmIdentityActivity injectConfirmIdentityActivity2(ConfirmIdentityActivity instance) {
            ConfirmIdentityActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            ConfirmIdentityActivity_MembersInjector.injectUserActionService(instance, singletonCImpl.userActionServiceProvider.get());
            ConfirmIdentityActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            ConfirmIdentityActivity_MembersInjector.injectServiceInfoManager(instance, singletonCImpl.serviceInfoManager());
            return instance;
        }

        /**
         * Four singletons are set. ProgramDataHelper (26) is not on the CacheManager chain, so it
         * may be created here for the first time.
         */
        public final DeeplinkHandler injectDeeplinkHandler2(DeeplinkHandler instance) {
            DeeplinkHandler_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            DeeplinkHandler_MembersInjector.injectAssistantRepository(instance, singletonCImpl.assistantRepositoryProvider.get());
            DeeplinkHandler_MembersInjector.injectProgramDataHelper(instance, singletonCImpl.programDataHelperProvider.get());
            DeeplinkHandler_MembersInjector.injectLauncherHelper(instance, singletonCImpl.launcherHelperProvider.get());
            return instance;
        }

        public final DeprecatedActivity injectDeprecatedActivity2(DeprecatedActivity instance) {
            DeprecatedActivity_MembersInjector.injectLauncherHelper(instance, singletonCImpl.launcherHelperProvider.get());
            DeprecatedActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            return instance;
        }

        @Override
        public void injectUserProfileEditActivity(UserProfileEditActivity instance) {
        }

        public final DeviceSessionGuardActivity injectDeviceSessionGuardActivity2(DeviceSessionGuardActivity instance) {
            DeviceSessionGuardActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            DeviceSessionGuardActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            return instance;
        }

        @Override
        public void injectCropFragmentActivity(CropFragmentActivity instance) {
        }

        public final DiscoverActivity injectDiscoverActivity2(DiscoverActivity instance) {
            DiscoverActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectActivityEditArticle(ActivityEditArticle instance) {
        }

        public final JourneyWebViewActivity injectJourneyWebViewActivity2(JourneyWebViewActivity instance) {
            SuperActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectOrgChartActivity(OrgChartActivity instance) {
        }

        /**
         * Five fields are set, each a singleton. The program cache comes first and has no
         * dependencies, so the first costly creation is ProgramDataHelper.
         */
        public final LauncherActivity injectLauncherActivity2(LauncherActivity instance) {
            LauncherActivity_MembersInjector.injectProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            LauncherActivity_MembersInjector.injectProgramDataHelper(instance, singletonCImpl.programDataHelperProvider.get());
            LauncherActivity_MembersInjector.injectLauncherHelper(instance, singletonCImpl.launcherHelperProvider.get());
            LauncherActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            LauncherActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectLauncherActivity(LauncherActivity instance) {
            injectLauncherActivity2(instance);
        }

        /**
         * Sets four fields. RestrictionHandler is case 43, the same instance MainActivity
         * receives.
         */
        public final LoginActivity injectLoginActivity2(LoginActivity instance) {
            LoginActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            LoginActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            LoginActivity_MembersInjector.injectProgramsRepository(instance, singletonCImpl.programsRepositoryProvider.get());
            LoginActivity_MembersInjector.injectRestrictionHandler(instance, singletonCImpl.restrictionHandlerProvider.get());
            return instance;
        }

        @Override
        public void injectAuthCallbackActivity(AuthCallbackActivity instance) {
            injectAuthCallbackActivity2(instance);
        }

        public final LoginBootStrapActivity injectLoginBootStrapActivity2(LoginBootStrapActivity instance) {
            LoginBootStrapActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            return instance;
        }

        /**
         * A new FragmentCBuilder on each call, carrying this activity component as the parent of
         * the fragment component.
         */
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public void injectMultiTenantLoginActivity(MultiTenantLoginActivity instance) {
            injectMultiTenantLoginActivity2(instance);
        }

        /**
         * The superclass CacheManager is set first. The drawable factory is requested from
         * UIModule on every MainActivity injection, while the other four fields are singletons.
         */
        public final MainActivity injectMainActivity2(MainActivity instance) {
            SuperActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            MainActivity_MembersInjector.injectEventQueue(instance, singletonCImpl.eventQueueProvider.get());
            MainActivity_MembersInjector.injectProgramDrawableFactory(instance,
                    UIModule_ProvideProgramDrawableFactoryFactory.provideProgramDrawableFactory(singletonCImpl.uIModule));
            MainActivity_MembersInjector.injectRestrictionHandler(instance, singletonCImpl.restrictionHandlerProvider.get());
            MainActivity_MembersInjector.injectLauncherHelper(instance, singletonCImpl.launcherHelperProvider.get());
            return instance;
        }

        /**
         * Each call builds a new key map and a new ViewModelCBuilder bound to this activity's
         * retained component. ViewModels created through it read singleton bindings only.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        /**
         * Returns a new builder per call, tied to the same retained component as
         * getHiltInternalFactoryFactory.
         */
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Lists the same 25 class keys as ViewModelCImpl.getHiltViewModelMap, in the same
            // alphabetical order. The two lists are written out separately, so a ViewModel added
            // to one is not added to the other.
            return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(25)
                    .put(AllTlcLinksViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    AllTlcLinksViewModel_HiltModules.KeyModule.provide())
                    .put(AssistantBotViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    AssistantBotViewModel_HiltModules.KeyModule.provide())
                    .put(AssistantDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    AssistantDetailsViewModel_HiltModules.KeyModule.provide())
                    .put(AssistantSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    AssistantSearchViewModel_HiltModules.KeyModule.provide())
                    .put(BaseFeedsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    BaseFeedsViewModel_HiltModules.KeyModule.provide())
                    .put(ChannelAboutPageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    ChannelAboutPageViewModel_HiltModules.KeyModule.provide())
                    .put(ChannelFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    ChannelFeedViewModel_HiltModules.KeyModule.provide())
                    .put(ChannelSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    ChannelSelectionViewModel_HiltModules.KeyModule.provide())
                    .put(ChannelShortcutsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    ChannelShortcutsViewModel_HiltModules.KeyModule.provide())
                    .put(ContentActionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    ContentActionViewModel_HiltModules.KeyModule.provide())
                    .put(ContentListsActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    ContentListsActivityViewModel_HiltModules.KeyModule.provide())
                    .put(DiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    DiscoverViewModel_HiltModules.KeyModule.provide())
                    .put(EditUserProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    EditUserProfileViewModel_HiltModules.KeyModule.provide())
                    .put(JourneyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    JourneyViewModel_HiltModules.KeyModule.provide())
                    .put(LikesListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    LikesListViewModel_HiltModules.KeyModule.provide())
                    .put(MultitenantProgramListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    MultitenantProgramListViewModel_HiltModules.KeyModule.provide())
                    .put(NotificationCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    NotificationCenterViewModel_HiltModules.KeyModule.provide())
                    .put(PostDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    PostDetailViewModel_HiltModules.KeyModule.provide())
                    .put(PrimarySettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    PrimarySettingsViewModel_HiltModules.KeyModule.provide())
                    .put(SCPreferenceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    SCPreferenceViewModel_HiltModules.KeyModule.provide())
                    .put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    SearchViewModel_HiltModules.KeyModule.provide())
                    .put(ShortcutViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    ShortcutViewModel_HiltModules.KeyModule.provide())
                    .put(SubmissionContainerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    SubmissionContainerViewModel_HiltModules.KeyModule.provide())
                    .put(TopicMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    TopicMembersViewModel_HiltModules.KeyModule.provide())
                    .put(UserProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                    UserProfileViewModel_HiltModules.KeyModule.provide()).build());
        }

        @Override
        public void inject(AuthorizationActivity instance) {
            injectAuthorizationActivity2(instance);
        }

        public final MultiTenantLoginActivity injectMultiTenantLoginActivity2(MultiTenantLoginActivity instance) {
            MultiTenantLoginActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            MultiTenantLoginActivity_MembersInjector.injectProgramsDataRepository(instance, singletonCImpl.programsDataRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectMainActivity(MainActivity instance) {
            injectMainActivity2(instance);
        }

        public final MultitenantProgamListActivity injectMultitenantProgamListActivity2(
                MultitenantProgamListActivity instance) {
            MultitenantProgamListActivity_MembersInjector.injectProgramsDataRepository(instance,
                    singletonCImpl.programsDataRepositoryProvider.get());
            MultitenantProgamListActivity_MembersInjector.injectErrorHandler(instance, singletonCImpl.errorHandlerProvider.get());
            MultitenantProgamListActivity_MembersInjector.injectEventQueue(instance, singletonCImpl.eventQueueProvider.get());
            MultitenantProgamListActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            MultitenantProgamListActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            return instance;
        }

        @Override
        public void injectDeepLinkingSingleFeedItemActivity(DeepLinkingSingleFeedItemActivity instance) {
        }

        /**
         * The member named feedRepository receives FeedDataRepository (case 29), not
         * FeedRepository (case 28). SliderImageActivity does the same.
         */
        public final NoteActivity injectNoteActivity2(NoteActivity instance) {
            NoteActivity_MembersInjector.injectFeedRepository(instance, singletonCImpl.feedDataRepositoryProvider.get());
            NoteActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectDeviceSessionGuardActivity(DeviceSessionGuardActivity instance) {
            injectDeviceSessionGuardActivity2(instance);
        }

        public final OrganizationCodeActivity injectOrganizationCodeActivity2(OrganizationCodeActivity instance) {
            OrganizationCodeActivity_MembersInjector.injectProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectUserProfileActivity(UserProfileActivity instance) {
            injectUserProfileActivity2(instance);
        }

        public final ProgramListActivity injectProgramListActivity2(ProgramListActivity instance) {
            ProgramListActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            return instance;
        }

        @Override
        public void inject(SliderImageActivity instance) {
            injectSliderImageActivity2(instance);
        }

        public final ShareIntentBlankActivity injectShareIntentBlankActivity2(ShareIntentBlankActivity instance) {
            ShareIntentBlankActivity_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            return instance;
        }

        @Override
        public void injectVideoPlayerActivity(VideoPlayerActivity instance) {
            injectVideoPlayerActivity2(instance);
        }

        /**
         * Like NoteActivity, this passes the feed data repository into the feedRepository member,
         * then sets CacheManager.
         */
        public final SliderImageActivity injectSliderImageActivity2(SliderImageActivity instance) {
            SliderImageActivity_MembersInjector.injectFeedRepository(instance, singletonCImpl.feedDataRepositoryProvider.get());
            SliderImageActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectShortcutActivity(ShortcutActivity instance) {
        }

        public final SubmitContentActivity injectSubmitContentActivity2(SubmitContentActivity instance) {
            SubmitContentActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectDeeplinkHandler(DeeplinkHandler instance) {
            injectDeeplinkHandler2(instance);
        }

        /**
         * Used for SuperActivity itself; its subclasses repeat this call in their own methods
         * before setting their own members.
         */
        public final SuperActivity injectSuperActivity2(SuperActivity instance) {
            SuperActivity_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectProgramListActivity(ProgramListActivity instance) {
            injectProgramListActivity2(instance);
        }

        /**
         * Only the drawable factory is set, obtained from UIModule anew for this injection.
         */
        public final UserProfileActivity injectUserProfileActivity2(UserProfileActivity instance) {
            UserProfileActivity_MembersInjector.injectProgramDrawableFactory(instance,
                    UIModule_ProvideProgramDrawableFactoryFactory.provideProgramDrawableFactory(singletonCImpl.uIModule));
            return instance;
        }

        @Override
        public void injectAssistantContentActivity(AssistantContentActivity instance) {
            injectAssistantContentActivity2(instance);
        }

        /**
         * Gets FeedsCacheManager (case 36) and FeedDataRepository (case 29), the same two the
         * VideoUtil path uses apart from CacheManager.
         */
        public final VideoPlayerActivity injectVideoPlayerActivity2(VideoPlayerActivity instance) {
            VideoPlayerActivity_MembersInjector.injectFeedsCacheManager(instance, singletonCImpl.feedsCacheManagerProvider.get());
            VideoPlayerActivity_MembersInjector.injectFeedDataRepository(instance, singletonCImpl.feedDataRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectLoginActivity(LoginActivity instance) {
            injectLoginActivity2(instance);
        }

        public final WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
            WelcomeActivity_MembersInjector.injectProgramsRepository(instance, singletonCImpl.programsRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectAssistantExploreActivity(AssistantExploreActivity instance) {
        }

        @Override
        public void injectSCPreferencesFragmentActivity(SCPreferencesFragmentActivity instance) {
        }

        @Override
        public void injectSubmitContentActivity(SubmitContentActivity instance) {
            injectSubmitContentActivity2(instance);
        }

        /**
         * A new ViewCBuilder per call; the view component it makes has no inject methods.
         */
        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public void injectDeprecatedActivity(DeprecatedActivity instance) {
            injectDeprecatedActivity2(instance);
        }

        @Override
        public void injectConfirmIdentityActivity(ConfirmIdentityActivity instance) {
            injectConfirmIdentityActivity2(instance);
        }

        @Override
        public void injectContentListActivity(ContentListActivity instance) {
        }

        @Override
        public void injectDiscoverActivity(DiscoverActivity instance) {
            injectDiscoverActivity2(instance);
        }
    }

    /**
     * View component. It only keeps its three parent links and offers no bindings or injections of
     * its own.
     */
    public static final class ViewCImpl extends WeldaTraApplication_HiltComponents.ViewC {

        public final ViewCImpl viewCImpl = this;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, View view) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Fragment component. Every inject method reads singleton providers, and it delegates
     * ViewModel creation to its activity component.
     */
    public static final class FragmentCImpl extends WeldaTraApplication_HiltComponents.FragmentC {

        public final FragmentCImpl fragmentCImpl = this;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        /**
         * The Fragment argument is not stored; only the three parent links are.
         */
        public FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, Fragment fragment) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public void inject(BottomSheetOverFlowMenu instance) {
            injectBottomSheetOverFlowMenu2(instance);
        }

        @Override
        public void injectPrimarySettingsFragment(PrimarySettingsFragment instance) {
            injectPrimarySettingsFragment2(instance);
        }

        @Override
        public void injectSubmissionStatsFragment(SubmissionStatsFragment instance) {
            injectSubmissionStatsFragment2(instance);
        }

        /**
         * Empty, like TopicMembersFragment, ChannelFeedFragment, LikesListFragment,
         * NotificationCenterFragment, FilteredFeedsFragment, BaseContentListFragment,
         * ChannelShortcutsFragment and AllShortcutsLinksFragment.
         */
        @Override
        public void injectLoginRegistrationFragment(LoginRegistrationFragment instance) {
        }

        @Override
        public void injectTopicMembersFragment(TopicMembersFragment instance) {
        }

        /**
         * The commands fragment gets only AssistantRepository, which may trigger case 18 on first
         * use.
         */
        public final AllCommandsFragment injectAllCommandsFragment2(AllCommandsFragment instance) {
            AllCommandsFragment_MembersInjector.injectAssistantRepository(instance, singletonCImpl.assistantRepositoryProvider.get());
            return instance;
        }

        public final AssistantBotFragment injectAssistantBotFragment2(AssistantBotFragment instance) {
            AssistantBotFragment_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        public final AssistantDetailsFragment injectAssistantDetailsFragment2(AssistantDetailsFragment instance) {
            AssistantDetailsFragment_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        public final AssistantSearchFragment injectAssistantSearchFragment2(AssistantSearchFragment instance) {
            AssistantSearchFragment_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        public final AssistantServiceDetailsFragment injectAssistantServiceDetailsFragment2(
                AssistantServiceDetailsFragment instance) {
            AssistantServiceDetailsFragment_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        public final BottomSheetOverFlowMenu injectBottomSheetOverFlowMenu2(BottomSheetOverFlowMenu instance) {
            BottomSheetOverFlowMenu_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            BottomSheetOverFlowMenu_MembersInjector.injectEventQueue(instance, singletonCImpl.eventQueueProvider.get());
            return instance;
        }

        public final BottomSheetShareDialog injectBottomSheetShareDialog2(BottomSheetShareDialog instance) {
            BottomSheetShareDialog_MembersInjector.injectEventQueue(instance, singletonCImpl.eventQueueProvider.get());
            BottomSheetShareDialog_MembersInjector.injectFeedsActionRepository(instance, singletonCImpl.feedsActionRepositoryProvider.get());
            BottomSheetShareDialog_MembersInjector.injectProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            return instance;
        }

        public final ChannelAboutFragment injectChannelAboutFragment2(ChannelAboutFragment instance) {
            ChannelAboutFragment_MembersInjector.injectChannelRepository(instance, singletonCImpl.channelRepositoryProvider.get());
            return instance;
        }

        public final ContentDeepLinkDialogFragment injectContentDeepLinkDialogFragment2(
                ContentDeepLinkDialogFragment instance) {
            ContentDeepLinkDialogFragment_MembersInjector.injectProgramDataCacheManager(instance,
                    singletonCImpl.programDataCacheManagerProvider.get());
            ContentDeepLinkDialogFragment_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            ContentDeepLinkDialogFragment_MembersInjector.injectProgramsRepository(instance, singletonCImpl.programsRepositoryProvider.get());
            return instance;
        }

        /**
         * Base-toolbar members are filled first, then five FeedsFragment members. Seven singleton
         * fetches run in this order, and ProgramDataHelper may be created here for the first time.
         */
        public final FeedsFragment injectFeedsFragment2(FeedsFragment instance) {
            BaseToolbarFragment_MembersInjector.injectProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            BaseToolbarFragment_MembersInjector.injectAssistantRepository(instance, singletonCImpl.assistantRepositoryProvider.get());
            FeedsFragment_MembersInjector.injectFeedRepository(instance, singletonCImpl.feedRepositoryProvider.get());
            FeedsFragment_MembersInjector.injectFeedsCacheManager(instance, singletonCImpl.feedsCacheManagerProvider.get());
            FeedsFragment_MembersInjector.injectProgramDataHelper(instance, singletonCImpl.programDataHelperProvider.get());
            FeedsFragment_MembersInjector.injectLauncherHelper(instance, singletonCImpl.launcherHelperProvider.get());
            FeedsFragment_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            return instance;
        }

        /**
         * Only the two base-toolbar members are set. MainMenuFragment adds none of its own here.
         */
        public final MainMenuFragment injectMainMenuFragment2(MainMenuFragment instance) {
            BaseToolbarFragment_MembersInjector.injectProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            BaseToolbarFragment_MembersInjector.injectAssistantRepository(instance, singletonCImpl.assistantRepositoryProvider.get());
            return instance;
        }

        public final MultitenantLoginRegistrationFragment injectMultitenantLoginRegistrationFragment2(
                MultitenantLoginRegistrationFragment instance) {
            MultitenantLoginRegistrationFragment_MembersInjector.injectEventQueue(instance, singletonCImpl.eventQueueProvider.get());
            return instance;
        }

        public final NewEditUserProfileFragment injectNewEditUserProfileFragment2(NewEditUserProfileFragment instance) {
            NewEditUserProfileFragment_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            NewEditUserProfileFragment_MembersInjector.injectErrorHandler(instance, singletonCImpl.errorHandlerProvider.get());
            return instance;
        }

        public final PasswordLoginIdentityFragment injectPasswordLoginIdentityFragment2(
                PasswordLoginIdentityFragment instance) {
            PasswordLoginIdentityFragment_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            return instance;
        }

        public final PrimarySettingsFragment injectPrimarySettingsFragment2(PrimarySettingsFragment instance) {
            PrimarySettingsFragment_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            PrimarySettingsFragment_MembersInjector.injectProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            PrimarySettingsFragment_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            return instance;
        }

        /**
         * Same three fields as the singleton component's method of the same name.
         */
        public final SCPreferencesFragment injectSCPreferencesFragment2(SCPreferencesFragment instance) {
            SCPreferencesFragment_MembersInjector.injectRetrofitHelper(instance, singletonCImpl.retrofitHelperProvider.get());
            SCPreferencesFragment_MembersInjector.injectEventQueue(instance, singletonCImpl.eventQueueProvider.get());
            SCPreferencesFragment_MembersInjector.injectProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            return instance;
        }

        public final SearchFragment injectSearchFragment2(SearchFragment instance) {
            SearchFragment_MembersInjector.injectProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            return instance;
        }

        public final ShareQRCodeBottomSheet injectShareQRCodeBottomSheet2(ShareQRCodeBottomSheet instance) {
            ShareQRCodeBottomSheet_MembersInjector.injectProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            return instance;
        }

        /**
         * submissionStatsClickHandler() is unscoped, so every SubmissionStatsFragment injection
         * gets a new handler, while the error handler and cache are shared.
         */
        public final SubmissionStatsFragment injectSubmissionStatsFragment2(SubmissionStatsFragment instance) {
            SubmissionStatsFragment_MembersInjector.injectErrorHandler(instance, singletonCImpl.errorHandlerProvider.get());
            SubmissionStatsFragment_MembersInjector.injectSubmissionStatsClickHandler(instance, singletonCImpl.submissionStatsClickHandler());
            SubmissionStatsFragment_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            return instance;
        }

        /**
         * The cacheManager member receives ProgramDataCacheManager (case 8). The override that
         * calls this is named injectSheet.
         */
        public final SubmitPreferenceBottomSheet injectSubmitPreferenceBottomSheet2(SubmitPreferenceBottomSheet instance) {
            SubmitPreferenceBottomSheet_MembersInjector.injectCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            return instance;
        }

        /**
         * Uses a setter-style injector; the only value is the program cache.
         */
        public final TrimVideoFragment injectTrimVideoFragment2(TrimVideoFragment instance) {
            TrimVideoFragment_MembersInjector.setProgramDataCacheManager(instance, singletonCImpl.programDataCacheManagerProvider.get());
            return instance;
        }

        @Override
        public void injectSearchFragment(SearchFragment instance) {
            injectSearchFragment2(instance);
        }

        public final UserProfileFragment injectUserProfileFragment2(UserProfileFragment instance) {
            UserProfileFragment_MembersInjector.injectCacheManager(instance, singletonCImpl.cacheManagerProvider.get());
            UserProfileFragment_MembersInjector.injectEventQueue(instance, singletonCImpl.eventQueueProvider.get());
            return instance;
        }

        @Override
        public void injectChannelAboutFragment(ChannelAboutFragment instance) {
            injectChannelAboutFragment2(instance);
        }

        @Override
        public void injectChannelFeedFragment(ChannelFeedFragment instance) {
        }

        @Override
        public void injectLikesListFragment(LikesListFragment instance) {
        }

        @Override
        public void injectNotificationCenterFragment(NotificationCenterFragment instance) {
        }

        @Override
        public void injectMultitenantLoginRegistrationFragment(MultitenantLoginRegistrationFragment instance) {
            injectMultitenantLoginRegistrationFragment2(instance);
        }

        @Override
        public void injectSCPreferencesFragment(SCPreferencesFragment instance) {
            injectSCPreferencesFragment2(instance);
        }

        /**
         * Returns the activity's factory, so fragments and their activity resolve ViewModels
         * against the same retained component and key set.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectFilteredFeedsFragment(FilteredFeedsFragment instance) {
        }

        @Override
        public void injectAllCommandsFragment(AllCommandsFragment instance) {
            injectAllCommandsFragment2(instance);
        }

        @Override
        public void injectAssistantServiceDetailsFragment(AssistantServiceDetailsFragment instance) {
            injectAssistantServiceDetailsFragment2(instance);
        }

        @Override
        public void injectNewEditUserProfileFragment(NewEditUserProfileFragment instance) {
            injectNewEditUserProfileFragment2(instance);
        }

        @Override
        public void injectShareQRCodeBottomSheet(ShareQRCodeBottomSheet instance) {
            injectShareQRCodeBottomSheet2(instance);
        }

        @Override
        public void injectAssistantBotFragment(AssistantBotFragment instance) {
            injectAssistantBotFragment2(instance);
        }

        @Override
        public void injectPasswordLoginIdentityFragment(PasswordLoginIdentityFragment instance) {
            injectPasswordLoginIdentityFragment2(instance);
        }

        @Override
        public void injectAssistantSearchFragment(AssistantSearchFragment instance) {
            injectAssistantSearchFragment2(instance);
        }

        @Override
        public void injectBaseContentListFragment(BaseContentListFragment instance) {
        }

        @Override
        public void injectFeedsFragment(FeedsFragment instance) {
            injectFeedsFragment2(instance);
        }

        @Override
        public void injectChannelShortcutsFragment(ChannelShortcutsFragment instance) {
        }

        @Override
        public void injectTrimVideoFragment(TrimVideoFragment instance) {
            injectTrimVideoFragment2(instance);
        }

        @Override
        public void injectBottomSheetShareDialog(BottomSheetShareDialog instance) {
            injectBottomSheetShareDialog2(instance);
        }

        @Override
        public void injectAssistantDetailsFragment(AssistantDetailsFragment instance) {
            injectAssistantDetailsFragment2(instance);
        }

        /**
         * Named injectSheet, but it fills SubmitPreferenceBottomSheet exactly as
         * injectSubmitPreferenceBottomSheet2 does.
         */
        @Override
        public void injectSheet(SubmitPreferenceBottomSheet instance) {
            injectSubmitPreferenceBottomSheet2(instance);
        }

        /**
         * A new builder per call, with this fragment component as parent.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }

        @Override
        public void inject(UserProfileFragment instance) {
            injectUserProfileFragment2(instance);
        }

        @Override
        public void injectMainMenuFragment(MainMenuFragment instance) {
            injectMainMenuFragment2(instance);
        }

        @Override
        public void injectAllShortcutsLinksFragment(AllShortcutsLinksFragment instance) {
        }

        @Override
        public void injectContentDeepLinkDialogFragment(ContentDeepLinkDialogFragment instance) {
            injectContentDeepLinkDialogFragment2(instance);
        }
    }

    /**
     * View-with-fragment component. It keeps four parent links and offers nothing else.
     */
    public static final class ViewWithFragmentCImpl extends WeldaTraApplication_HiltComponents.ViewWithFragmentC {

        public final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public final FragmentCImpl fragmentCImpl;

        public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View view) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * Builder for ServiceCImpl; the service must be set before build().
     */
    public static final class ServiceCBuilder implements WeldaTraApplication_HiltComponents.ServiceC.Builder {

        public Service service;

        public final SingletonCImpl singletonCImpl;

        public ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Throws IllegalStateException when service(...) was never called. Each successful call
         * makes a new ServiceCImpl.
         */
        @Override
        public WeldaTraApplication_HiltComponents.ServiceC build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }

        /**
         * Null is rejected immediately; the builder is returned for chaining.
         */
        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Both the SavedStateHandle and the ViewModelLifecycle must be set before build(). The same
     * builder instance is handed out by the activity's factory.
     */
    public static final class ViewModelCBuilder implements WeldaTraApplication_HiltComponents.ViewModelC.Builder {

        public SavedStateHandle savedStateHandle;

        public ViewModelLifecycle viewModelLifecycle;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * The handle is checked before the lifecycle, so with both missing the error names
         * SavedStateHandle.
         */
        @Override
        public WeldaTraApplication_HiltComponents.ViewModelC build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }

        /**
         * Null is rejected here. A second call replaces the stored handle, and the next build()
         * uses the latest one.
         */
        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }
    }

    /**
     * Builder for ViewCImpl; only the View is required.
     */
    public static final class ViewCBuilder implements WeldaTraApplication_HiltComponents.ViewC.Builder {

        public View view;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        /**
         * Throws IllegalStateException when view(...) was never called.
         */
        @Override
        public WeldaTraApplication_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Builder for ViewWithFragmentCImpl; it carries the fragment component as well as the activity
     * chain.
     */
    public static final class ViewWithFragmentCBuilder
            implements WeldaTraApplication_HiltComponents.ViewWithFragmentC.Builder {

        public View view;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public final FragmentCImpl fragmentCImpl;

        public ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        /**
         * Throws IllegalStateException when view(...) was never called; otherwise it makes a new
         * component with all four parents.
         */
        @Override
        public WeldaTraApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    /**
     * Builder for FragmentCImpl; the Fragment must be set before build().
     */
    public static final class FragmentCBuilder implements WeldaTraApplication_HiltComponents.FragmentC.Builder {

        public Fragment fragment;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        /**
         * Throws IllegalStateException when fragment(...) was never called.
         */
        @Override
        public WeldaTraApplication_HiltComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Builder for ActivityCImpl; the Activity is required, although the resulting component does
     * not keep it.
     */
    public static final class ActivityCBuilder implements WeldaTraApplication_HiltComponents.ActivityC.Builder {

        public Activity activity;

        public final SingletonCImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Null is rejected immediately; the builder is returned for chaining.
         */
        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Throws IllegalStateException when activity(...) was never called. Each call makes a new
         * ActivityCImpl sharing this builder's retained component.
         */
        @Override
        public WeldaTraApplication_HiltComponents.ActivityC build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Builder for ActivityRetainedCImpl; the SavedStateHandleHolder is required.
     */
    public static final class ActivityRetainedCBuilder
            implements WeldaTraApplication_HiltComponents.ActivityRetainedC.Builder {

        public SavedStateHandleHolder savedStateHandleHolder;

        public final SingletonCImpl singletonCImpl;

        public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Throws IllegalStateException when the holder was never set; otherwise it makes a new
         * retained component with its own lifecycle provider.
         */
        @Override
        public WeldaTraApplication_HiltComponents.ActivityRetainedC build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }

        /**
         * Null is rejected immediately; a later call replaces the stored holder before build().
         */
        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }
    }
}
