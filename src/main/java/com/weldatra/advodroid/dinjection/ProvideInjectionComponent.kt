/*
 * Declares a Hilt entry point installed in the singleton component. It fills the @Inject members
 * of objects that Dagger does not construct itself, such as workers, paging data sources,
 * adapters, event handlers, fragments and helpers. A caller first obtains the entry point from the
 * application-level component, typically through EntryPointAccessors.fromApplication, and then
 * passes an existing instance to one of the methods. Dagger then writes the dependencies into that
 * instance. Only bindings visible to the singleton component can be supplied, so each dependency
 * these classes request must be bound there or the build fails. Injected members stay unset until
 * the call returns, so the call must come before their first use.
 */
package com.weldatra.advodroid.dinjection

import com.weldatra.advodroid.activity.FeedWebViewActivity
import com.weldatra.advodroid.activityfeed.FeedModelConverter
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingQuestionsCardDataModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingVideoCardDataModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseQuestionCardModel
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.analytics.tracking.FeedAnalytics
import com.weldatra.advodroid.appconfiguration.ConfigurationReader
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxDataProvider
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxWidget
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxWidgetSmall
import com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler
import com.weldatra.advodroid.assistantredux.data.AssistantDataSourceFactory
import com.weldatra.advodroid.assistantredux.data.AssistantResourcesPageKeyedDataSource
import com.weldatra.advodroid.assistantredux.data.AssistantServicesPageKeyedDataSource
import com.weldatra.advodroid.assistantredux.search.MessageProcessor
import com.weldatra.advodroid.bottomnav.BottomNavigationManager
import com.weldatra.advodroid.carouselcards.CarouselCardListAdapter
import com.weldatra.advodroid.customtabs.ApproveDialogActivity
import com.weldatra.advodroid.customtabs.CustomTabBroadcastReceiver
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardManager
import com.weldatra.advodroid.events.handlers.ProfileEventsHandler
import com.weldatra.advodroid.events.handlers.SnackBarEventsHandler
import com.weldatra.advodroid.events.handlers.SwitchProgramEventHandler
import com.weldatra.advodroid.login.authorization.authorizationManager.baseManager.BaseAuthorizationManager
import com.weldatra.advodroid.preferences.SCPreferencesFragment
import com.weldatra.advodroid.pushnotification.PushNotificationManager
import com.weldatra.advodroid.submitcontent.handler.BaseSubmissionHandler
import com.weldatra.advodroid.submitcontent.process.ContentPickerManager
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.userprofile.adapters.UserProfileAdapter
import com.weldatra.advodroid.userprofile.orgChart.OrgChartPageListDataSource
import com.weldatra.advodroid.util.DeviceToken
import com.weldatra.advodroid.util.helpers.ProgramDataHelper
import com.weldatra.advodroid.videoplayer.exoplayer.VideoUtil
import com.weldatra.advodroid.workers.content_submission.ArticleImagesSubmissionWorker
import com.weldatra.advodroid.workers.content_submission.ImagePostSubmissionWorker
import com.weldatra.advodroid.workers.content_submission.PostSubmissionWorker
import com.weldatra.advodroid.workers.content_submission.UpdateContentWorker
import com.weldatra.advodroid.workers.content_submission.VideoPostSubmissionWorker
import com.weldatra.advodroid.workers.service.FetchFeedItemWorker
import com.weldatra.advodroid.workers.service.LogoutWorker
import com.weldatra.advodroid.workers.service.UpdateProgramMembershipWorker
import com.weldatra.advodroid.workers.service.UploadProfileImageWorker
import com.weldatra.advodroid.workers.useractions.AcknowledgeContentWorker
import com.weldatra.advodroid.workers.useractions.ApproveContentWorker
import com.weldatra.advodroid.workers.useractions.BookmarkContentWorker
import com.weldatra.advodroid.workers.useractions.ContentViewedWorker
import com.weldatra.advodroid.workers.useractions.FollowChannelWorker
import com.weldatra.advodroid.workers.useractions.LikeContentWorker
import com.weldatra.advodroid.workers.useractions.NotificationCenterApiWorker
import com.weldatra.advodroid.workers.useractions.PostShareWorker
import com.weldatra.advodroid.workers.useractions.ResetUnviewedCounterWorker
import com.weldatra.advodroid.workers.useractions.SubmitAnswerWorker

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installing in SingletonComponent means one application-wide component serves all these calls.
 * Singleton-scoped bindings handed out here are therefore the same instances the rest of the app
 * receives.
 */
@InstallIn(SingletonComponent::class)
@EntryPoint
interface ProvideInjectionComponent{
    fun injectBaseArticleCardClickHandler(arg:BaseArticleCardClickHandler)
    fun injectBaseQuestionCardModel(arg:BaseQuestionCardModel)
    fun injectMessageProcessor(arg:MessageProcessor)
    fun injectOnboardingQuestionsCardDataModel(arg:OnboardingQuestionsCardDataModel)
    fun injectUpdateContentWorker(arg:UpdateContentWorker)
    fun injectProfileEventsHandler(arg:ProfileEventsHandler)
    fun injectOrgChartPageListDataSource(arg:OrgChartPageListDataSource)
    fun injectProgramDataHelper(arg:ProgramDataHelper)
    fun injectAssistantInboxWidgetSmall(arg:AssistantInboxWidgetSmall)
    fun injectPostSubmissionWorker(arg:PostSubmissionWorker)
    fun injectBookmarkContentWorker(arg:BookmarkContentWorker)
    fun injectActionBottomBarClickHandler(arg:ActionBottomBarClickHandler)
    fun injectUploadProfileImageWorker(arg:UploadProfileImageWorker)
    fun injectLikeContentWorker(arg:LikeContentWorker)
    fun injectVideoPostSubmissionWorker(arg:VideoPostSubmissionWorker)
    fun injectPushNotificationManager(arg:PushNotificationManager)
    fun injectAcknowledgeContentWorker(arg:AcknowledgeContentWorker)
    fun injectImagePostSubmissionWorker(arg:ImagePostSubmissionWorker)
    fun injectFeedModelConverter(arg:FeedModelConverter)
    fun injectAssistantUserActionsHandler(arg:AssistantUserActionsHandler)
    fun injectLogoutWorker(arg:LogoutWorker)
    fun injectAssistantResourcesPageKeyedDataSource(arg:AssistantResourcesPageKeyedDataSource)
    fun injectAssistantServicesPageKeyedDataSource(arg:AssistantServicesPageKeyedDataSource)
    fun injectSCPreferencesFragment(arg:SCPreferencesFragment)
    fun injectUpdateProgramMembershipWorker(arg:UpdateProgramMembershipWorker)
    fun injectBottomNavigationManager(arg:BottomNavigationManager)
    fun injectApproveDialogActivity(arg:ApproveDialogActivity)
    fun injectVideoUtil(arg:VideoUtil)
    fun injectFetchFeedItemWorker(arg:FetchFeedItemWorker)
    fun injectDeviceToken(arg:DeviceToken)
    fun injectSwitchProgramEventHandler(arg:SwitchProgramEventHandler)
    fun injectAssistantInboxDataProvider(arg:AssistantInboxDataProvider)
    fun injectUserProfileAdapter(arg:UserProfileAdapter)
    fun injectAssistantInboxWidget(arg:AssistantInboxWidget)
    fun injectResetUnviewedCounterWorker(arg:ResetUnviewedCounterWorker)
    fun injectContentPickerManager(arg:ContentPickerManager)
    fun injectSnackBarEventsHandler(arg:SnackBarEventsHandler)
    fun injectBaseSubmissionHandler(arg:BaseSubmissionHandler)
    fun injectConfigurationReader(arg:ConfigurationReader)
    fun injectContentViewedWorker(arg:ContentViewedWorker)
    fun injectNotificationCenterApiWorker(arg:NotificationCenterApiWorker)
    fun injectFeedAnalytics(arg:FeedAnalytics)
    fun injectSubmitAnswerWorker(arg:SubmitAnswerWorker)
    fun injectCustomTabBroadcastReceiver(arg:CustomTabBroadcastReceiver)
    fun injectDeviceSessionGuardManager(arg:DeviceSessionGuardManager)
    fun injectOnboardingVideoCardDataModel(arg:OnboardingVideoCardDataModel)
    fun injectApproveContentWorker(arg:ApproveContentWorker)
    fun injectPostShareWorker(arg:PostShareWorker)
    fun injectCarouselCardListAdapter(arg:CarouselCardListAdapter)
    fun injectFeedWebViewActivity(arg:FeedWebViewActivity)
    fun injectAssistantDataSourceFactory(arg:AssistantDataSourceFactory)
    fun injectArticleImagesSubmissionWorker(arg:ArticleImagesSubmissionWorker)
    fun injectBaseAuthorizationManager(arg:BaseAuthorizationManager)
    /**
     * Calling a method twice on the same instance injects again and overwrites the earlier field
     * values. For unscoped bindings this means the fields receive new objects.
     */
    fun injectFollowChannelWorker(arg:FollowChannelWorker)
    // The short form the first-commit callers use (inject(this)) for the same members injection.
    fun inject(arg:BaseArticleCardClickHandler)
    /**
     * Each inject overload is chosen at compile time by the argument's static type. So
     * inject(this) inside a subclass picks the nearest listed supertype and injects only that
     * type's members. Only these nine types have the short form; every other type must use its
     * named method.
     */
    fun inject(arg:ProgramDataHelper)
    fun inject(arg:BottomNavigationManager)
    fun inject(arg:ApproveDialogActivity)
    fun inject(arg:SnackBarEventsHandler)
    fun inject(arg:ConfigurationReader)
    fun inject(arg:FeedAnalytics)
    fun inject(arg:CustomTabBroadcastReceiver)
    /**
     * A new overload needs a parameter type not already used by another inject method, because two
     * methods with the same name and argument type cannot coexist in one interface.
     */
    fun inject(arg:FeedWebViewActivity)
}
