/*
 * Declares the chain of Dagger components behind Hilt's scopes and how each component reaches the
 * builder of its children. SingletonC is the root and installs the app's own modules, so all of
 * their bindings are visible everywhere below it. SingletonC builds ServiceC and
 * ActivityRetainedC. ActivityRetainedC builds ActivityC and ViewModelC; ActivityC builds FragmentC
 * and ViewC; FragmentC builds ViewWithFragmentC. Hilt's manager classes create these in that
 * order: they cast an existing parent to a builder entry point and build the child, so a parent
 * must exist before any of its children.
 */
package com.weldatra.advodroid;

import com.weldatra.advodroid.activity.AssetsLoadingActivity_GeneratedInjector;
import com.weldatra.advodroid.activity.CommentsWebViewActivity_GeneratedInjector;
import com.weldatra.advodroid.activity.DeprecatedActivity_GeneratedInjector;
import com.weldatra.advodroid.activity.LauncherActivity_GeneratedInjector;
import com.weldatra.advodroid.activity.MainActivity_GeneratedInjector;
import com.weldatra.advodroid.activity.SuperActivity_GeneratedInjector;
import com.weldatra.advodroid.activity.WelcomeActivity_GeneratedInjector;
import com.weldatra.advodroid.activityfeed.filters.FeedsFragment_GeneratedInjector;
import com.weldatra.advodroid.activityfeed.filters.FilteredFeedsFragment_GeneratedInjector;
import com.weldatra.advodroid.activityfeed.fragments.BaseFeedsViewModel_HiltModules;
import com.weldatra.advodroid.assistant.AssistantContentActivity_GeneratedInjector;
import com.weldatra.advodroid.assistant.AssistantExploreActivity_GeneratedInjector;
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment_GeneratedInjector;
import com.weldatra.advodroid.assistantredux.AssistantDetailsViewModel_HiltModules;
import com.weldatra.advodroid.assistantredux.AssistantServiceDetailsFragment_GeneratedInjector;
import com.weldatra.advodroid.assistantredux.bot.AssistantBotFragment_GeneratedInjector;
import com.weldatra.advodroid.assistantredux.bot.AssistantBotViewModel_HiltModules;
import com.weldatra.advodroid.assistantredux.search.AllCommandsFragment_GeneratedInjector;
import com.weldatra.advodroid.assistantredux.search.AllShortcutsLinksFragment_GeneratedInjector;
import com.weldatra.advodroid.assistantredux.search.AllTlcLinksViewModel_HiltModules;
import com.weldatra.advodroid.assistantredux.search.AssistantSearchFragment_GeneratedInjector;
import com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel_HiltModules;
import com.weldatra.advodroid.channeldetails.ChannelAboutPageViewModel_HiltModules;
import com.weldatra.advodroid.channeldetails.ChannelFeedActivity_GeneratedInjector;
import com.weldatra.advodroid.channeldetails.ChannelFeedViewModel_HiltModules;
import com.weldatra.advodroid.channeldetails.ChannelShortcutsViewModel_HiltModules;
import com.weldatra.advodroid.channeldetails.TopicMembersViewModel_HiltModules;
import com.weldatra.advodroid.channeldetails.fragments.ChannelAboutFragment_GeneratedInjector;
import com.weldatra.advodroid.channeldetails.fragments.ChannelFeedFragment_GeneratedInjector;
import com.weldatra.advodroid.channeldetails.fragments.ChannelShortcutsFragment_GeneratedInjector;
import com.weldatra.advodroid.channeldetails.fragments.TopicMembersFragment_GeneratedInjector;
import com.weldatra.advodroid.contentlists.ContentListActivity_GeneratedInjector;
import com.weldatra.advodroid.contentlists.ContentListsActivityViewModel_HiltModules;
import com.weldatra.advodroid.contentlists.LikesListViewModel_HiltModules;
import com.weldatra.advodroid.contentlists.fragment.LikesListFragment_GeneratedInjector;
import com.weldatra.advodroid.customtabs.ApproveDialogActivity_GeneratedInjector;
import com.weldatra.advodroid.customviews.SliderImageActivity_GeneratedInjector;
import com.weldatra.advodroid.deeplinking.ContentDeepLinkDialogFragment_GeneratedInjector;
import com.weldatra.advodroid.deeplinking.DeepLinkingActivity_GeneratedInjector;
import com.weldatra.advodroid.deeplinking.DeepLinkingSingleFeedItemActivity_GeneratedInjector;
import com.weldatra.advodroid.deeplinking.DeeplinkHandler_GeneratedInjector;
import com.weldatra.advodroid.devicesessionguardmanager.DeviceSessionGuardActivity_GeneratedInjector;
import com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment_GeneratedInjector;
import com.weldatra.advodroid.dinjection.ProvideInjectionComponent;
import com.weldatra.advodroid.dinjection.modules.AssistantModule;
import com.weldatra.advodroid.dinjection.modules.DataModule;
import com.weldatra.advodroid.dinjection.modules.NetworkModule;
import com.weldatra.advodroid.dinjection.modules.UIModule;
import com.weldatra.advodroid.explore.DiscoverActivity_GeneratedInjector;
import com.weldatra.advodroid.explore.DiscoverViewModel_HiltModules;
import com.weldatra.advodroid.journey.JourneyViewModel_HiltModules;
import com.weldatra.advodroid.journey.JourneyWebViewActivity_GeneratedInjector;
import com.weldatra.advodroid.login.LoginBootStrapActivity_GeneratedInjector;
import com.weldatra.advodroid.login.MultitenantProgramListViewModel_HiltModules;
import com.weldatra.advodroid.login.authentication.LoginActivity_GeneratedInjector;
import com.weldatra.advodroid.login.authentication.fragments.LoginRegistrationFragment_GeneratedInjector;
import com.weldatra.advodroid.login.authorization.AuthorizationActivity_GeneratedInjector;
import com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity_GeneratedInjector;
import com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment_GeneratedInjector;
import com.weldatra.advodroid.login.programlist.MultitenantProgamListActivity_GeneratedInjector;
import com.weldatra.advodroid.login.programlist.ProgramListActivity_GeneratedInjector;
import com.weldatra.advodroid.note.ContentActionViewModel_HiltModules;
import com.weldatra.advodroid.note.NoteActivity_GeneratedInjector;
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel_HiltModules;
import com.weldatra.advodroid.notificationcenter.ui.EmptyFragmentActivity_GeneratedInjector;
import com.weldatra.advodroid.notificationcenter.ui.NotificationCenterFragment_GeneratedInjector;
import com.weldatra.advodroid.oauth.AuthCallbackActivity_GeneratedInjector;
import com.weldatra.advodroid.preferences.MainMenuFragment_GeneratedInjector;
import com.weldatra.advodroid.preferences.PrimarySettingsFragment_GeneratedInjector;
import com.weldatra.advodroid.preferences.PrimarySettingsViewModel_HiltModules;
import com.weldatra.advodroid.preferences.SCPreferenceViewModel_HiltModules;
import com.weldatra.advodroid.preferences.SCPreferencesFragmentActivity_GeneratedInjector;
import com.weldatra.advodroid.preferences.SCPreferencesFragment_GeneratedInjector;
import com.weldatra.advodroid.qrcode.OrganizationCodeActivity_GeneratedInjector;
import com.weldatra.advodroid.qrcode.ShareQRCodeBottomSheet_GeneratedInjector;
import com.weldatra.advodroid.search.SearchFragment_GeneratedInjector;
import com.weldatra.advodroid.search.SearchViewModel_HiltModules;
import com.weldatra.advodroid.shortcuts.ShortcutActivity_GeneratedInjector;
import com.weldatra.advodroid.shortcuts.ShortcutViewModel_HiltModules;
import com.weldatra.advodroid.submitcontent.ActivityEditArticle_GeneratedInjector;
import com.weldatra.advodroid.submitcontent.SubmissionStatsFragment_GeneratedInjector;
import com.weldatra.advodroid.submitcontent.SubmitContentActivity_GeneratedInjector;
import com.weldatra.advodroid.submitcontent.channelselection.ChannelSelectionViewModel_HiltModules;
import com.weldatra.advodroid.submitcontent.channelselection.ChannelsSelectionActivity_GeneratedInjector;
import com.weldatra.advodroid.submitcontent.crop.CropFragmentActivity_GeneratedInjector;
import com.weldatra.advodroid.submitcontent.crop.TrimVideoFragment_GeneratedInjector;
import com.weldatra.advodroid.submitcontent.model.SubmissionContainerViewModel_HiltModules;
import com.weldatra.advodroid.submitcontent.submitprefrences.SubmitPreferenceBottomSheet_GeneratedInjector;
import com.weldatra.advodroid.ui.base.BaseContentListFragment_GeneratedInjector;
import com.weldatra.advodroid.ui.common.ShareIntentBlankActivity_GeneratedInjector;
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.BottomSheetOverFlowMenu_GeneratedInjector;
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.PostDetailViewModel_HiltModules;
import com.weldatra.advodroid.ui.common.sharedialog.fragments.BottomSheetShareDialog_GeneratedInjector;
import com.weldatra.advodroid.userprofile.ConfirmIdentityActivity_GeneratedInjector;
import com.weldatra.advodroid.userprofile.UserProfileActivity_GeneratedInjector;
import com.weldatra.advodroid.userprofile.UserProfileEditActivity_GeneratedInjector;
import com.weldatra.advodroid.userprofile.fragments.EditUserProfileViewModel_HiltModules;
import com.weldatra.advodroid.userprofile.fragments.NewEditUserProfileFragment_GeneratedInjector;
import com.weldatra.advodroid.userprofile.fragments.UserProfileFragment_GeneratedInjector;
import com.weldatra.advodroid.userprofile.fragments.UserProfileViewModel_HiltModules;
import com.weldatra.advodroid.userprofile.orgChart.OrgChartActivity_GeneratedInjector;
import com.weldatra.advodroid.videoplayer.exoplayer.VideoPlayerActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_RetainedActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * The component interfaces that DaggerWeldaTraApplication_HiltComponents_SingletonC implements, one
 * per Hilt scope, with the builders the implementation classes implement. Each component extends
 * the injector and entry point interfaces installed in it, so a cast of the generated component to
 * any X_GeneratedInjector in the matching scope succeeds.
 */
public final class WeldaTraApplication_HiltComponents {
  /**
   * Private, because the class only holds nested types and is never instantiated.
   */
  private WeldaTraApplication_HiltComponents() {
  }

  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public abstract interface ActivityRetainedCBuilderModule {
    /**
     * Maps the Dagger-generated builder onto Hilt's generic builder type. Hilt's own classes can
     * then request an ActivityRetainedComponentBuilder without knowing this app's component types.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * ActivityRetainedC lists this module, so ActivityC is a child of the retained component.
   * Activity-scoped objects can therefore use anything bound in ActivityRetainedC or SingletonC.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public abstract interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager reaches this binding through the ActivityComponentBuilderEntryPoint
     * that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ActivityC lists this module, so each FragmentC hangs below the component of the activity that
   * hosts the fragment.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public abstract interface FragmentCBuilderModule {
    /**
     * Fragments obtain this builder through their activity's component. A fragment can therefore
     * only be injected once it is attached to an activity that has an ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * SingletonC lists this module directly. ServiceC therefore sees the singleton bindings but
   * nothing from the activity, fragment or view model scopes.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public abstract interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager obtains this builder by casting the application component to
     * ServiceComponentBuilderEntryPoint, which SingletonC implements.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * ActivityC lists this module, so views built under ViewC see activity bindings but no fragment
   * bindings.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public abstract interface ViewCBuilderModule {
    /**
     * ViewComponentManager obtains this builder through the ViewComponentBuilderEntryPoint that
     * ActivityC implements.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC lists this module, not ActivityC. A ViewModelC is therefore a child of the
   * retained component and cannot depend on activity-scoped objects.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public abstract interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory obtains this builder from the activity-level entry point and builds one
     * ViewModelC for each view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * FragmentC lists this module, so views created inside a fragment get a component below that
   * fragment's FragmentC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public abstract interface ViewWithFragmentCBuilderModule {
    /**
     * The fragment's component hands out this builder through the
     * ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          AssistantModule.class,
          DataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          UIModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements WeldaTraApplication_GeneratedInjector,
      ProvideInjectionComponent,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Each KeyModule listed here provides the class key of one Hilt view model. HiltViewModelFactory
   * uses these keys to decide whether a requested view model is one it should build. The matching
   * BindsModules sit in ViewModelC below, and the two lists name the same view models in the same
   * order. The lifecycle and saved-state modules provide ActivityRetainedLifecycle and the
   * activity's SavedStateHandle in this scope.
   */
  @Subcomponent(
      modules = {
          AllTlcLinksViewModel_HiltModules.KeyModule.class,
          AssistantBotViewModel_HiltModules.KeyModule.class,
          AssistantDetailsViewModel_HiltModules.KeyModule.class,
          AssistantSearchViewModel_HiltModules.KeyModule.class,
          BaseFeedsViewModel_HiltModules.KeyModule.class,
          ChannelAboutPageViewModel_HiltModules.KeyModule.class,
          ChannelFeedViewModel_HiltModules.KeyModule.class,
          ChannelSelectionViewModel_HiltModules.KeyModule.class,
          ChannelShortcutsViewModel_HiltModules.KeyModule.class,
          ContentActionViewModel_HiltModules.KeyModule.class,
          ContentListsActivityViewModel_HiltModules.KeyModule.class,
          DiscoverViewModel_HiltModules.KeyModule.class,
          EditUserProfileViewModel_HiltModules.KeyModule.class,
          JourneyViewModel_HiltModules.KeyModule.class,
          LikesListViewModel_HiltModules.KeyModule.class,
          MultitenantProgramListViewModel_HiltModules.KeyModule.class,
          NotificationCenterViewModel_HiltModules.KeyModule.class,
          PostDetailViewModel_HiltModules.KeyModule.class,
          PrimarySettingsViewModel_HiltModules.KeyModule.class,
          SCPreferenceViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          ShortcutViewModel_HiltModules.KeyModule.class,
          SubmissionContainerViewModel_HiltModules.KeyModule.class,
          TopicMembersViewModel_HiltModules.KeyModule.class,
          UserProfileViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder. Hilt's ActivityRetainedComponentManager reaches it through
    // the ActivityRetainedComponentBuilder binding in SingletonC and keeps the built component in
    // a view model, so the component lives through configuration changes.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AllTlcLinksViewModel_HiltModules.BindsModule.class,
          AssistantBotViewModel_HiltModules.BindsModule.class,
          AssistantDetailsViewModel_HiltModules.BindsModule.class,
          AssistantSearchViewModel_HiltModules.BindsModule.class,
          BaseFeedsViewModel_HiltModules.BindsModule.class,
          ChannelAboutPageViewModel_HiltModules.BindsModule.class,
          ChannelFeedViewModel_HiltModules.BindsModule.class,
          ChannelSelectionViewModel_HiltModules.BindsModule.class,
          ChannelShortcutsViewModel_HiltModules.BindsModule.class,
          ContentActionViewModel_HiltModules.BindsModule.class,
          ContentListsActivityViewModel_HiltModules.BindsModule.class,
          DiscoverViewModel_HiltModules.BindsModule.class,
          EditUserProfileViewModel_HiltModules.BindsModule.class,
          JourneyViewModel_HiltModules.BindsModule.class,
          LikesListViewModel_HiltModules.BindsModule.class,
          MultitenantProgramListViewModel_HiltModules.BindsModule.class,
          NotificationCenterViewModel_HiltModules.BindsModule.class,
          PostDetailViewModel_HiltModules.BindsModule.class,
          PrimarySettingsViewModel_HiltModules.BindsModule.class,
          SCPreferenceViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          ShortcutViewModel_HiltModules.BindsModule.class,
          SubmissionContainerViewModel_HiltModules.BindsModule.class,
          TopicMembersViewModel_HiltModules.BindsModule.class,
          UserProfileViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // HiltViewModelFactory gives this builder the view model's SavedStateHandle before calling
    // build. A Hilt view model can therefore inject its own saved state.
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Each activity's Hilt base casts this component to its own X_GeneratedInjector. If an injector
   * were missing here, that cast would throw ClassCastException. HiltWrapper_ActivityModule
   * provides the Activity itself. The DefaultViewModelFactories and ActivityCreator entry points
   * let the activity wrap its default view model factory in HiltViewModelFactory. The fragment and
   * view builder entry points are how child components are reached from this activity.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_RetainedActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityEditArticle_GeneratedInjector,
      ApproveDialogActivity_GeneratedInjector,
      AssetsLoadingActivity_GeneratedInjector,
      AssistantContentActivity_GeneratedInjector,
      AssistantExploreActivity_GeneratedInjector,
      AuthCallbackActivity_GeneratedInjector,
      AuthorizationActivity_GeneratedInjector,
      ChannelFeedActivity_GeneratedInjector,
      ChannelsSelectionActivity_GeneratedInjector,
      CommentsWebViewActivity_GeneratedInjector,
      ConfirmIdentityActivity_GeneratedInjector,
      ContentListActivity_GeneratedInjector,
      CropFragmentActivity_GeneratedInjector,
      DeepLinkingActivity_GeneratedInjector,
      DeepLinkingSingleFeedItemActivity_GeneratedInjector,
      DeeplinkHandler_GeneratedInjector,
      DeprecatedActivity_GeneratedInjector,
      DeviceSessionGuardActivity_GeneratedInjector,
      DiscoverActivity_GeneratedInjector,
      EmptyFragmentActivity_GeneratedInjector,
      JourneyWebViewActivity_GeneratedInjector,
      LauncherActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      LoginBootStrapActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MultiTenantLoginActivity_GeneratedInjector,
      MultitenantProgamListActivity_GeneratedInjector,
      NoteActivity_GeneratedInjector,
      OrgChartActivity_GeneratedInjector,
      OrganizationCodeActivity_GeneratedInjector,
      ProgramListActivity_GeneratedInjector,
      SCPreferencesFragmentActivity_GeneratedInjector,
      ShareIntentBlankActivity_GeneratedInjector,
      ShortcutActivity_GeneratedInjector,
      SliderImageActivity_GeneratedInjector,
      SubmitContentActivity_GeneratedInjector,
      SuperActivity_GeneratedInjector,
      UserProfileActivity_GeneratedInjector,
      UserProfileEditActivity_GeneratedInjector,
      VideoPlayerActivity_GeneratedInjector,
      WelcomeActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager supplies the activity instance to this builder. The component is
    // rebuilt for each activity object, while its ActivityRetainedC parent survives configuration
    // changes.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ViewC lists no modules and implements no injector interface. Views created directly in an
   * activity get a component with only the activity's bindings and those above it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Dagger implements this builder. Hilt's view manager supplies the view and obtains the
     * builder from the enclosing ActivityC.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each fragment's Hilt base casts this component to its X_GeneratedInjector, in the same way
   * activities use ActivityC. FragmentEntryPoint lets a fragment wrap its default view model
   * factory. The ViewWithFragment builder entry point is how views inside the fragment reach their
   * component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements AllCommandsFragment_GeneratedInjector,
      AllShortcutsLinksFragment_GeneratedInjector,
      AssistantBotFragment_GeneratedInjector,
      AssistantDetailsFragment_GeneratedInjector,
      AssistantSearchFragment_GeneratedInjector,
      AssistantServiceDetailsFragment_GeneratedInjector,
      BaseContentListFragment_GeneratedInjector,
      BottomSheetOverFlowMenu_GeneratedInjector,
      BottomSheetShareDialog_GeneratedInjector,
      ChannelAboutFragment_GeneratedInjector,
      ChannelFeedFragment_GeneratedInjector,
      ChannelShortcutsFragment_GeneratedInjector,
      ContentDeepLinkDialogFragment_GeneratedInjector,
      FeedsFragment_GeneratedInjector,
      FilteredFeedsFragment_GeneratedInjector,
      LikesListFragment_GeneratedInjector,
      LoginRegistrationFragment_GeneratedInjector,
      MainMenuFragment_GeneratedInjector,
      MultitenantLoginRegistrationFragment_GeneratedInjector,
      NewEditUserProfileFragment_GeneratedInjector,
      NotificationCenterFragment_GeneratedInjector,
      PasswordLoginIdentityFragment_GeneratedInjector,
      PrimarySettingsFragment_GeneratedInjector,
      SCPreferencesFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      ShareQRCodeBottomSheet_GeneratedInjector,
      SubmissionStatsFragment_GeneratedInjector,
      SubmitPreferenceBottomSheet_GeneratedInjector,
      TopicMembersFragment_GeneratedInjector,
      TrimVideoFragment_GeneratedInjector,
      UserProfileFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentComponentManager supplies the fragment to this builder. The parent is the ActivityC
    // of the activity the fragment is attached to at that moment.
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger implements this builder. It is bound to Hilt's ViewWithFragmentComponentBuilder by
     * the module that FragmentC lists.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * ServiceC implements no injector interface, so no service gets fields injected through it. Its
   * bindings come only from SingletonC.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceComponentManager supplies the service instance to this builder and builds one
     * component per service object.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }
}
