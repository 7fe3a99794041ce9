/*
 * Maps Android layout resource ids and root-view tag strings to the data binding classes that bind
 * those layouts. A layout id is first turned into a local number from 1 to 116 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then requires the inflated root view to carry a tag and
 * hands it, in blocks of 50 local numbers, to one of three switch methods that check the tag and
 * construct the binding. getLayoutId turns a tag back into a layout id through
 * InnerLayoutIdLookup, and convertBrIdToString names binding variables through InnerBrLookup. All
 * tables are static, filled once when the classes are initialised, and this class only reads them
 * afterwards.
 */
package com.weldatra.advodroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.databinding.ActivityAssistantExploreBindingImpl;
import com.weldatra.advodroid.databinding.ActivityEditProfileAboutBindingImpl;
import com.weldatra.advodroid.databinding.ActivityNoteBindingImpl;
import com.weldatra.advodroid.databinding.ActivityOrgChartBindingImpl;
import com.weldatra.advodroid.databinding.AllCommandsFragmentLayoutBindingImpl;
import com.weldatra.advodroid.databinding.ArticleEditingViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantAutoCompleteItemImpl;
import com.weldatra.advodroid.databinding.AssistantBotErrorMessageViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantBotItemChannelViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantBotItemContentLinkViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantBotItemContentTextViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantBotItemProfileViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantBotItemViewAllViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantBotItemViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantBotItemViewModelVerticalImpl;
import com.weldatra.advodroid.databinding.AssistantBotMessageViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantBotProgressViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantCommandsItemLayoutBindingImpl;
import com.weldatra.advodroid.databinding.AssistantContentScreenCommandsLayoutItemBindingImpl;
import com.weldatra.advodroid.databinding.AssistantContentScreenResorcesLayoutItemBindingImpl;
import com.weldatra.advodroid.databinding.AssistantContentViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantDataTableViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantDetailsFragmentViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantItemSummaryViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantLandingItemQuickActionBindingImpl;
import com.weldatra.advodroid.databinding.AssistantLandingItemServicesBindingImpl;
import com.weldatra.advodroid.databinding.AssistantLandingLoadingBindingImpl;
import com.weldatra.advodroid.databinding.AssistantLastSearchesViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantResourceItemViewBindingImpl;
import com.weldatra.advodroid.databinding.AssistantSearchFragmentViewModelImpl;
import com.weldatra.advodroid.databinding.AssistantServicesCardBindingImpl;
import com.weldatra.advodroid.databinding.AssistantTlcItemBindingImpl;
import com.weldatra.advodroid.databinding.AssistantUserMessageViewModelImpl;
import com.weldatra.advodroid.databinding.BaseFeedsFragmentBindingImpl;
import com.weldatra.advodroid.databinding.BaseFragmentToolbarBindingImpl;
import com.weldatra.advodroid.databinding.BaseViewModelImpl;
import com.weldatra.advodroid.databinding.BaseViewModelNoToolbarImpl;
import com.weldatra.advodroid.databinding.BiometricsIdentityViewModelImpl;
import com.weldatra.advodroid.databinding.BottomNavigationActivityViewModelImpl;
import com.weldatra.advodroid.databinding.CarouselFooterViewBindingImpl;
import com.weldatra.advodroid.databinding.CarouselFullScreenItemBindingImpl;
import com.weldatra.advodroid.databinding.CarouselHeaderCardBindingImpl;
import com.weldatra.advodroid.databinding.ChannelActivityBinderImpl;
import com.weldatra.advodroid.databinding.ChannelsAboutEmptyStateBindingImpl;
import com.weldatra.advodroid.databinding.ChannelsLoadingStateBindingImpl;
import com.weldatra.advodroid.databinding.CommandSearchExamplesBindingImpl;
import com.weldatra.advodroid.databinding.CommonEmptyViewBindingImpl;
import com.weldatra.advodroid.databinding.CommonErrorViewBindingImpl;
import com.weldatra.advodroid.databinding.CommonGuestViewBindingImpl;
import com.weldatra.advodroid.databinding.ConfirmIdentityViewModelImpl;
import com.weldatra.advodroid.databinding.ContentListActivityViewBindingImpl;
import com.weldatra.advodroid.databinding.ContentListViewBindingImpl;
import com.weldatra.advodroid.databinding.EditProfileGroupContainerBindingImpl;
import com.weldatra.advodroid.databinding.EditProfileSpinnerFieldItemBindingImpl;
import com.weldatra.advodroid.databinding.EditProfileSwitchFieldItemBindingImpl;
import com.weldatra.advodroid.databinding.EditProfileTextAreaItemBindingImpl;
import com.weldatra.advodroid.databinding.EditProfileTextInputFieldItemBindingImpl;
import com.weldatra.advodroid.databinding.FeedWebViewViewModelImpl;
import com.weldatra.advodroid.databinding.FeedsFragmentViewModelImpl;
import com.weldatra.advodroid.databinding.FragmentChannelAboutBindingImpl;
import com.weldatra.advodroid.databinding.FragmentEditUserProfileBindingImpl;
import com.weldatra.advodroid.databinding.FragmentUserProfileBindingImpl;
import com.weldatra.advodroid.databinding.IntroCardBindingImpl;
import com.weldatra.advodroid.databinding.ItemAssistantBotMessageBindingImpl;
import com.weldatra.advodroid.databinding.ItemAssistantCarouselFeedBindingImpl;
import com.weldatra.advodroid.databinding.ItemAssistantFirstBindingImpl;
import com.weldatra.advodroid.databinding.ItemAssistantLandingServicesChipBindingImpl;
import com.weldatra.advodroid.databinding.JourneyWebViewModelImpl;
import com.weldatra.advodroid.databinding.LastSearchItemViewModelImpl;
import com.weldatra.advodroid.databinding.LoadingFeedsComposeBindingImpl;
import com.weldatra.advodroid.databinding.LoadingSpinnerCardBindingImpl;
import com.weldatra.advodroid.databinding.LoginMultitenantViewModelImpl;
import com.weldatra.advodroid.databinding.LoginNotificationBindingImpl;
import com.weldatra.advodroid.databinding.LoginRegistrationBindingImpl;
import com.weldatra.advodroid.databinding.LoginSSOBindingImpl;
import com.weldatra.advodroid.databinding.LoginViewModelImpl;
import com.weldatra.advodroid.databinding.MainMenuFragmentBindingImpl;
import com.weldatra.advodroid.databinding.MainProfileGroupContainerBindingImpl;
import com.weldatra.advodroid.databinding.MainProfileTextInputFieldItemBindingImpl;
import com.weldatra.advodroid.databinding.MultitenantRegistrationBindingImpl;
import com.weldatra.advodroid.databinding.OrgChartProfileItemBindingImpl;
import com.weldatra.advodroid.databinding.PasswordLoginViewModelImpl;
import com.weldatra.advodroid.databinding.PermissionDialogViewModelImpl;
import com.weldatra.advodroid.databinding.PillViewBindingImpl;
import com.weldatra.advodroid.databinding.PlayerActivityViewModelImpl;
import com.weldatra.advodroid.databinding.PrivacyPolicyDialogViewModelImpl;
import com.weldatra.advodroid.databinding.ProfileCardViewModelImpl;
import com.weldatra.advodroid.databinding.ProfileShortlistCardBindingImpl;
import com.weldatra.advodroid.databinding.ProfileShortlistCardViewModelImpl;
import com.weldatra.advodroid.databinding.ProgramListBindingImpl;
import com.weldatra.advodroid.databinding.ProgramListRowBindingImpl;
import com.weldatra.advodroid.databinding.PromotedChannelCardViewModelImpl;
import com.weldatra.advodroid.databinding.QuestionsCardDatePickerViewModelImpl;
import com.weldatra.advodroid.databinding.QuestionsCardDropDownVieModelImpl;
import com.weldatra.advodroid.databinding.QuestionsCardViewModelImpl;
import com.weldatra.advodroid.databinding.ScImageViewBindingImpl;
import com.weldatra.advodroid.databinding.SessionGuardViewModelImpl;
import com.weldatra.advodroid.databinding.ShareListBindingImpl;
import com.weldatra.advodroid.databinding.ShareListRowBindingImpl;
import com.weldatra.advodroid.databinding.ShortListRowBindingImpl;
import com.weldatra.advodroid.databinding.ShortlistLoadingStateBindingImpl;
import com.weldatra.advodroid.databinding.SliderImageViewBindingImpl;
import com.weldatra.advodroid.databinding.SnackbarBindingImpl;
import com.weldatra.advodroid.databinding.SubmissionMediaViewModelImpl;
import com.weldatra.advodroid.databinding.SubmitContentNewViewModelImpl;
import com.weldatra.advodroid.databinding.SubmitPreferencesBottomSheetBindingImpl;
import com.weldatra.advodroid.databinding.ToolbarBindingImpl;
import com.weldatra.advodroid.databinding.UrlEntryDataBindingImpl;
import com.weldatra.advodroid.databinding.UserProfileGroupInfoShortlistCardBindingImpl;
import com.weldatra.advodroid.databinding.UserProfileLoadingStateBindingImpl;
import com.weldatra.advodroid.databinding.VideoTrimViewModelImpl;
import com.weldatra.advodroid.databinding.ViewArticleActionsBindingImpl;
import com.weldatra.advodroid.databinding.ViewAssistantAvatarBindingImpl;
import com.weldatra.advodroid.databinding.ViewAssistantSearchBindingImpl;
import com.weldatra.advodroid.databinding.ViewTlcActionBindingImpl;
import com.weldatra.advodroid.databinding.ViewTlcItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves the data binding runtime through the DataBinderMapper contract. Its answers depend only
 * on the static tables, so any instance behaves like any other. Adding a layout means keeping four
 * places in step: a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the block
 * method whose range covers the new number, and a tag entry in InnerLayoutIdLookup. A layout left
 * out of any one of them is either not found (null or 0) or rejected with an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as a layout this mapper does not handle. The numbers run without gaps,
   * in the alphabetical order of the layout names. A layout's number alone decides which block
   * method builds it, so renumbering one moves its case into a different method's range.
   */
  private static final int LAYOUT_ACTIVITYARTICLEEDITING = 1;

  private static final int LAYOUT_ACTIVITYASSISTANTEXPLORE = 2;

  /**
   * Worked example of the block rule: this is number 3, and (3 - 1) / 50 = 0, so getDataBinder
   * sends activity_channel_feeds to getDataBinderForLayouts1To50.
   */
  private static final int LAYOUT_ACTIVITYCHANNELFEEDS = 3;

  private static final int LAYOUT_ACTIVITYCONFIRMIDENTITY = 4;

  private static final int LAYOUT_ACTIVITYCONTENTLIST = 5;

  private static final int LAYOUT_ACTIVITYEDITPROFILEABOUT = 6;

  private static final int LAYOUT_ACTIVITYFEEDWEBVIEW = 7;

  private static final int LAYOUT_ACTIVITYJOURNEYWEBVIEW = 8;

  private static final int LAYOUT_ACTIVITYMAINBOTTOMNAV = 9;

  private static final int LAYOUT_ACTIVITYNOTE = 10;

  private static final int LAYOUT_ACTIVITYORGCHART = 11;

  private static final int LAYOUT_ACTIVITYSUBMITCONTENT = 12;

  private static final int LAYOUT_ALERTPRIVACY = 13;

  private static final int LAYOUT_ALLCOMMANDSFRAGMENTLAYOUT = 14;

  private static final int LAYOUT_ASSISTANTCOMMANDAUTOCOMPLETEITEM = 15;

  private static final int LAYOUT_ASSISTANTCOMMANDSITEMLAYOUT = 16;

  private static final int LAYOUT_ASSISTANTCONTENTACTIVITY = 17;

  private static final int LAYOUT_ASSISTANTCONTENTSCREENCOMMANDSLAYOUTITEM = 18;

  private static final int LAYOUT_ASSISTANTCONTENTSCREENRESORCESLAYOUTITEM = 19;

  private static final int LAYOUT_ASSISTANTDETAILSFRAGMENT = 20;

  private static final int LAYOUT_ASSISTANTLANDINGCARDSERVICES = 21;

  private static final int LAYOUT_ASSISTANTLANDINGITEMQUICKACTION = 22;

  private static final int LAYOUT_ASSISTANTLANDINGITEMSERVICES = 23;

  private static final int LAYOUT_ASSISTANTLANDINGLOADING = 24;

  private static final int LAYOUT_ASSISTANTLASTSEARCHES = 25;

  private static final int LAYOUT_ASSISTANTRESOURCEITEMVIEW = 26;

  private static final int LAYOUT_ASSISTANTSEARCHFRAGMENT = 27;

  private static final int LAYOUT_ASSISTANTSEVICESINTROLAYOUT = 28;

  private static final int LAYOUT_ASSISTANTTLCITEM = 29;

  private static final int LAYOUT_BASEFEEDSLISTLAYOUT = 30;

  private static final int LAYOUT_BASEFRAGMENTCONTAINER = 31;

  private static final int LAYOUT_BASEFRAGMENTCONTAINERNOTOOLBAR = 32;

  private static final int LAYOUT_BASEFRAGMENTTOOLBARLAYOUT = 33;

  private static final int LAYOUT_CAROUSELFOLLOWINGFOOTERCARD = 34;

  private static final int LAYOUT_CAROUSELFULLSCREENITEM = 35;

  private static final int LAYOUT_CAROUSELHEADERCARD = 36;

  private static final int LAYOUT_CHANNELSABOUTEMPTYSTATE = 37;

  private static final int LAYOUT_CHANNELSLOADINGSTATE = 38;

  private static final int LAYOUT_COMMANDSEARCHEXAMPLES = 39;

  private static final int LAYOUT_COMMONGUESTSTATE = 40;

  private static final int LAYOUT_COMMONMULTISTATEEMPTYVIEW = 41;

  private static final int LAYOUT_COMMONMULTISTATEERRORVIEW = 42;

  private static final int LAYOUT_CONTENTLISTFRAGMENT = 43;

  private static final int LAYOUT_CUSTOMSHAREDRAWER = 44;

  private static final int LAYOUT_EDITPROFILEGROUPCONTAINER = 45;

  private static final int LAYOUT_EDITPROFILESPINNERFIELDITEM = 46;

  private static final int LAYOUT_EDITPROFILESWITCHFIELDITEM = 47;

  private static final int LAYOUT_EDITPROFILETEXTAREAITEM = 48;

  private static final int LAYOUT_EDITPROFILETEXTINPUTFIELDITEM = 49;

  /**
   * Number 50 is the last one in block 0: (50 - 1) / 50 = 0 in integer division, so feeds_fragment
   * is still built by getDataBinderForLayouts1To50.
   */
  private static final int LAYOUT_FEEDSFRAGMENT = 50;

  /**
   * Number 51 opens block 1: (51 - 1) / 50 = 1. This layout sits right after feeds_fragment in the
   * list, yet its case has to live in getDataBinderForLayouts51To100.
   */
  private static final int LAYOUT_FRAGMENUSERPROFILEEDIT = 51;

  private static final int LAYOUT_FRAGMENTCHANNELABOUT = 52;

  private static final int LAYOUT_FRAGMENTDIALOGURLENTRY = 53;

  private static final int LAYOUT_FRAGMENTMAINMENU = 54;

  private static final int LAYOUT_FRAGMENTTRIMVIDEO = 55;

  private static final int LAYOUT_FRAGMENTUSERPROFILE = 56;

  /**
   * Numbers 57 to 74 are the item_assistant_ layouts. All of them fall in block 1, so their cases
   * are in getDataBinderForLayouts51To100 and not next to the assistant_ layouts of block 0.
   */
  private static final int LAYOUT_ITEMASSISTANTBOTITEMS = 57;

  private static final int LAYOUT_ITEMASSISTANTBOTITEMSVERTICAL = 58;

  private static final int LAYOUT_ITEMASSISTANTBOTMESSAGE = 59;

  private static final int LAYOUT_ITEMASSISTANTBOTPROGRESS = 60;

  private static final int LAYOUT_ITEMASSISTANTCAROUSELCHANNEL = 61;

  private static final int LAYOUT_ITEMASSISTANTCAROUSELFEED = 62;

  private static final int LAYOUT_ITEMASSISTANTCAROUSELLINK = 63;

  private static final int LAYOUT_ITEMASSISTANTCAROUSELPROFILE = 64;

  private static final int LAYOUT_ITEMASSISTANTCAROUSELSUMMARY = 65;

  private static final int LAYOUT_ITEMASSISTANTCAROUSELVIEWALL = 66;

  private static final int LAYOUT_ITEMASSISTANTDATATABLE = 67;

  private static final int LAYOUT_ITEMASSISTANTERRORMESSAGE = 68;

  private static final int LAYOUT_ITEMASSISTANTFIRST = 69;

  private static final int LAYOUT_ITEMASSISTANTHTMLMESSAGE = 70;

  private static final int LAYOUT_ITEMASSISTANTLANDINGSERVICESCHIP = 71;

  private static final int LAYOUT_ITEMASSISTANTLASTSEARCH = 72;

  private static final int LAYOUT_ITEMASSISTANTSUMMARY = 73;

  private static final int LAYOUT_ITEMASSISTANTUSERMESSAGE = 74;

  private static final int LAYOUT_LOADINGFEEDSCOMPOSE = 75;

  private static final int LAYOUT_LOADINGSPINNERCARD = 76;

  /**
   * Numbers 77 to 83 are the login_ layouts. Several of them are bound by classes whose names
   * differ from the layout names; see their cases in getDataBinderForLayouts51To100.
   */
  private static final int LAYOUT_LOGININPUTCOLLECTORFRAGMENT = 77;

  private static final int LAYOUT_LOGINMULTISTATEVIEW = 78;

  private static final int LAYOUT_LOGINMULTITENANTINPUTCOLLECTORVIEW = 79;

  private static final int LAYOUT_LOGINMULTITENANTVIEW = 80;

  private static final int LAYOUT_LOGINNOTIFICATIONFRAGMENT = 81;

  private static final int LAYOUT_LOGINPILLLAYOUT = 82;

  private static final int LAYOUT_LOGINSSOFRAGMENT = 83;

  private static final int LAYOUT_MAINPROFILEGROUPCONTAINER = 84;

  private static final int LAYOUT_MAINPROFILETEXTINPUTFIELDITEM = 85;

  private static final int LAYOUT_ORGCHARTPROFILEITEM = 86;

  private static final int LAYOUT_PERMISSIONDIALOG = 87;

  private static final int LAYOUT_PLAYERACTIVITY = 88;

  private static final int LAYOUT_PROGRAMLISTACTIVITY = 89;

  private static final int LAYOUT_PROGRAMLISTROW = 90;

  private static final int LAYOUT_PROMOTEDCHANNELLISTCARD = 91;

  private static final int LAYOUT_QUESTIONDATEPICKER = 92;

  private static final int LAYOUT_QUESTIONDROPDOWN = 93;

  private static final int LAYOUT_QUESTIONTEXT = 94;

  private static final int LAYOUT_SCIMAGEVIEW = 95;

  /**
   * Numbers 96 to 98 are the three session_guard_ layouts, each bound by a class with an unrelated
   * name. Their cases sit next to each other in block 1.
   */
  private static final int LAYOUT_SESSIONGUARDACTIVITY = 96;

  private static final int LAYOUT_SESSIONGUARDFRAGMENT = 97;

  private static final int LAYOUT_SESSIONGUARDPASSWORDFRAGMENT = 98;

  private static final int LAYOUT_SHAREROW = 99;

  /**
   * Number 100 is the last in block 1: (100 - 1) / 50 = 1, so short_list_card_profile is built by
   * getDataBinderForLayouts51To100 and not by the 101 to 116 method.
   */
  private static final int LAYOUT_SHORTLISTCARDPROFILE = 100;

  /**
   * Number 101 starts block 2: (101 - 1) / 50 = 2, so short_list_row and every layout after it go
   * to getDataBinderForLayouts101To116.
   */
  private static final int LAYOUT_SHORTLISTROW = 101;

  private static final int LAYOUT_SHORTLISTLOADINGSTATE = 102;

  private static final int LAYOUT_SLIDERIMAGEVIEW = 103;

  private static final int LAYOUT_SNACKBAR = 104;

  private static final int LAYOUT_SUBMITPREFERENCESBOTTOMSHEET = 105;

  /**
   * Toolbar is number 106 and lands in block 2: (106 - 1) / 50 = 2.
   */
  private static final int LAYOUT_TOOLBAR = 106;

  private static final int LAYOUT_USERPROFILECAROUSELCARD = 107;

  private static final int LAYOUT_USERPROFILEGROUPINFOSHORTLISTCARD = 108;

  private static final int LAYOUT_USERPROFILELOADINGSTATE = 109;

  private static final int LAYOUT_USERPROFILESHORTLISTCARD = 110;

  private static final int LAYOUT_VIEWARTICLEACTIONS = 111;

  private static final int LAYOUT_VIEWASSISTANTAVATAR = 112;

  private static final int LAYOUT_VIEWASSISTANTSEARCH = 113;

  private static final int LAYOUT_VIEWSUBMISSION = 114;

  private static final int LAYOUT_VIEWTLCACTION = 115;

  /**
   * 116 is the highest number and equals both the count of LAYOUT_ constants and the capacity
   * given to the two layout tables. Any number above 150 would compute block 3, and getDataBinder
   * has no branch for that, so such a layout would get null.
   */
  private static final int LAYOUT_VIEWTLCITEM = 116;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The capacity of 116 is
   * sized for the puts in the static block. Both getDataBinder forms read it on every call, and a
   * missing key reads as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(116);

  static {
    // Runs once, when the class is initialised, before any lookup can happen. Each R.layout id
    // must appear only once, because a second put with the same key would replace the earlier
    // number instead of adding an entry. SparseIntArray keeps its keys sorted, so the order of
    // these puts does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_editing, LAYOUT_ACTIVITYARTICLEEDITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assistant_explore, LAYOUT_ACTIVITYASSISTANTEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel_feeds, LAYOUT_ACTIVITYCHANNELFEEDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_identity, LAYOUT_ACTIVITYCONFIRMIDENTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content_list, LAYOUT_ACTIVITYCONTENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile_about, LAYOUT_ACTIVITYEDITPROFILEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_webview, LAYOUT_ACTIVITYFEEDWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_journey_webview, LAYOUT_ACTIVITYJOURNEYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_bottom_nav, LAYOUT_ACTIVITYMAINBOTTOMNAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_note, LAYOUT_ACTIVITYNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_org_chart, LAYOUT_ACTIVITYORGCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_submit_content, LAYOUT_ACTIVITYSUBMITCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_privacy, LAYOUT_ALERTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_commands_fragment_layout, LAYOUT_ALLCOMMANDSFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_command_auto_complete_item, LAYOUT_ASSISTANTCOMMANDAUTOCOMPLETEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_commands_item_layout, LAYOUT_ASSISTANTCOMMANDSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_content_activity, LAYOUT_ASSISTANTCONTENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_content_screen_commands_layout_item, LAYOUT_ASSISTANTCONTENTSCREENCOMMANDSLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_content_screen_resorces_layout_item, LAYOUT_ASSISTANTCONTENTSCREENRESORCESLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_details_fragment, LAYOUT_ASSISTANTDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_landing_card_services, LAYOUT_ASSISTANTLANDINGCARDSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_landing_item_quick_action, LAYOUT_ASSISTANTLANDINGITEMQUICKACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_landing_item_services, LAYOUT_ASSISTANTLANDINGITEMSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_landing_loading, LAYOUT_ASSISTANTLANDINGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_last_searches, LAYOUT_ASSISTANTLASTSEARCHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_resource_item_view, LAYOUT_ASSISTANTRESOURCEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_search_fragment, LAYOUT_ASSISTANTSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_sevices_intro_layout, LAYOUT_ASSISTANTSEVICESINTROLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assistant_tlc_item, LAYOUT_ASSISTANTTLCITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_feeds_list_layout, LAYOUT_BASEFEEDSLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_fragment_container, LAYOUT_BASEFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_fragment_container_no_toolbar, LAYOUT_BASEFRAGMENTCONTAINERNOTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_fragment_toolbar_layout, LAYOUT_BASEFRAGMENTTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_following_footer_card, LAYOUT_CAROUSELFOLLOWINGFOOTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_full_screen_item, LAYOUT_CAROUSELFULLSCREENITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_header_card, LAYOUT_CAROUSELHEADERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channels_about_empty_state, LAYOUT_CHANNELSABOUTEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channels_loading_state, LAYOUT_CHANNELSLOADINGSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.command_search_examples, LAYOUT_COMMANDSEARCHEXAMPLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_guest_state, LAYOUT_COMMONGUESTSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_multi_state_empty_view, LAYOUT_COMMONMULTISTATEEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_multi_state_error_view, LAYOUT_COMMONMULTISTATEERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_list_fragment, LAYOUT_CONTENTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_share_drawer, LAYOUT_CUSTOMSHAREDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_profile_group_container, LAYOUT_EDITPROFILEGROUPCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_profile_spinner_field_item, LAYOUT_EDITPROFILESPINNERFIELDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_profile_switch_field_item, LAYOUT_EDITPROFILESWITCHFIELDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_profile_text_area_item, LAYOUT_EDITPROFILETEXTAREAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_profile_text_input_field_item, LAYOUT_EDITPROFILETEXTINPUTFIELDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feeds_fragment, LAYOUT_FEEDSFRAGMENT);
    // The name fragmen_user_profile_edit is used as it stands in four places: here, in its LAYOUT_
    // constant, in the tag compared in getDataBinderForLayouts51To100 and in InnerLayoutIdLookup.
    // All four must agree for the layout to be found and bound.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmen_user_profile_edit, LAYOUT_FRAGMENUSERPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_about, LAYOUT_FRAGMENTCHANNELABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_url_entry, LAYOUT_FRAGMENTDIALOGURLENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_menu, LAYOUT_FRAGMENTMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trim_video, LAYOUT_FRAGMENTTRIMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_bot_items, LAYOUT_ITEMASSISTANTBOTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_bot_items_vertical, LAYOUT_ITEMASSISTANTBOTITEMSVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_bot_message, LAYOUT_ITEMASSISTANTBOTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_bot_progress, LAYOUT_ITEMASSISTANTBOTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_carousel_channel, LAYOUT_ITEMASSISTANTCAROUSELCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_carousel_feed, LAYOUT_ITEMASSISTANTCAROUSELFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_carousel_link, LAYOUT_ITEMASSISTANTCAROUSELLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_carousel_profile, LAYOUT_ITEMASSISTANTCAROUSELPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_carousel_summary, LAYOUT_ITEMASSISTANTCAROUSELSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_carousel_view_all, LAYOUT_ITEMASSISTANTCAROUSELVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_data_table, LAYOUT_ITEMASSISTANTDATATABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_error_message, LAYOUT_ITEMASSISTANTERRORMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_first, LAYOUT_ITEMASSISTANTFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_html_message, LAYOUT_ITEMASSISTANTHTMLMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_landing_services_chip, LAYOUT_ITEMASSISTANTLANDINGSERVICESCHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_last_search, LAYOUT_ITEMASSISTANTLASTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_summary, LAYOUT_ITEMASSISTANTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_user_message, LAYOUT_ITEMASSISTANTUSERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_feeds_compose, LAYOUT_LOADINGFEEDSCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_spinner_card, LAYOUT_LOADINGSPINNERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_input_collector_fragment, LAYOUT_LOGININPUTCOLLECTORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_multi_state_view, LAYOUT_LOGINMULTISTATEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_multitenant_input_collector_view, LAYOUT_LOGINMULTITENANTINPUTCOLLECTORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_multitenant_view, LAYOUT_LOGINMULTITENANTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_notification_fragment, LAYOUT_LOGINNOTIFICATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_pill_layout, LAYOUT_LOGINPILLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_sso_fragment, LAYOUT_LOGINSSOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_profile_group_container, LAYOUT_MAINPROFILEGROUPCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_profile_text_input_field_item, LAYOUT_MAINPROFILETEXTINPUTFIELDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.org_chart_profile_item, LAYOUT_ORGCHARTPROFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_dialog, LAYOUT_PERMISSIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_activity, LAYOUT_PLAYERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_list_activity, LAYOUT_PROGRAMLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_list_row, LAYOUT_PROGRAMLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promoted_channel_list_card, LAYOUT_PROMOTEDCHANNELLISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_date_picker, LAYOUT_QUESTIONDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_dropdown, LAYOUT_QUESTIONDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_text, LAYOUT_QUESTIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sc_image_view, LAYOUT_SCIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_guard_activity, LAYOUT_SESSIONGUARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_guard_fragment, LAYOUT_SESSIONGUARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_guard_password_fragment, LAYOUT_SESSIONGUARDPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_row, LAYOUT_SHAREROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.short_list_card_profile, LAYOUT_SHORTLISTCARDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.short_list_row, LAYOUT_SHORTLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shortlist_loading_state, LAYOUT_SHORTLISTLOADINGSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slider_image_view, LAYOUT_SLIDERIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.snackbar, LAYOUT_SNACKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.submit_preferences_bottom_sheet, LAYOUT_SUBMITPREFERENCESBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_profile_carousel_card, LAYOUT_USERPROFILECAROUSELCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_profile_group_info_shortlist_card, LAYOUT_USERPROFILEGROUPINFOSHORTLISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_profile_loading_state, LAYOUT_USERPROFILELOADINGSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_profile_shortlist_card, LAYOUT_USERPROFILESHORTLISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_article_actions, LAYOUT_VIEWARTICLEACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_assistant_avatar, LAYOUT_VIEWASSISTANTAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_assistant_search, LAYOUT_VIEWASSISTANTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_submission, LAYOUT_VIEWSUBMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tlc_action, LAYOUT_VIEWTLCACTION);
    // This is the last of the 116 puts. After the static block finishes, this class only reads the
    // table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tlc_item, LAYOUT_VIEWTLCITEM);
  }

  /**
   * Lists the mappers of other modules so that layouts outside this mapper's table can still be
   * bound. A new list is built on every call, so a caller that changes the list does not affect
   * later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This is the data binding library's own base-adapters mapper, named by its full package so it
    // does not clash with this class's simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is the mapper of the mediaPicker package. It also needs its full name because its
    // simple name is DataBinderMapperImpl, like this class.
    result.add(new com.weldatra.advodroid.mediaPicker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. It returns null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. It throws RuntimeException when the layout is known but the view
   * has no tag. The block methods throw IllegalArgumentException when the tag is not the one
   * expected for that layout, so a known layout either gets its exact binding class or fails.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the resource id into the local number, with 0 for an unknown id. For example,
    // R.layout.toolbar gives 106 and R.layout.feeds_fragment gives 50.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not in this mapper's table, so everything below is skipped and the
    // method returns null. Because the numbers start at 1, no layout of this mapper is confused
    // with a missing key.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so views from
      // other layouts are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout without a tag is a hard error, not a null result, so a root view inflated
        // without its tag is caught at once.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 per method
      int block = (localizedLayoutId - 1) / 50;
      // Worked example: LAYOUT_TOOLBAR is 106, and (106 - 1) / 50 = 2, so the third branch runs.
      // Subtracting 1 before dividing keeps 50 in block 0 and 100 in block 1. Without it, 50 / 50
      // would send number 50 into block 1, where no case matches it.
      if (block == 0) {
        return getDataBinderForLayouts1To50(component, view, localizedLayoutId, tag);
      }
      // Numbers 51 to 100 land here. For example, LAYOUT_ITEMASSISTANTFIRST is 69, and (69 - 1) /
      // 50 = 1.
      if (block == 1) {
        return getDataBinderForLayouts51To100(component, view, localizedLayoutId, tag);
      }
      // Numbers 101 to 116 land here. For example, LAYOUT_VIEWTLCITEM is 116, and (116 - 1) / 50 =
      // 2.
      if (block == 2) {
        return getDataBinderForLayouts101To116(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for layouts that are not in the table, and for any block value other than 0, 1 or 2.
    return null;
  }

  /**
   * This form is for a layout inflated as several root views. Only the first view's tag takes part
   * in the check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view form: 0 means the layout is not in this mapper's table,
    // and the tag check is skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null. No block method is called from this
    // form.
    return null;
  }

  /**
   * Builds bindings for local numbers 1 to 50. Each case compares the tag with the single tag
   * string its layout is known by, and on a match constructs that layout's binding class from the
   * component and view. Any other tag throws IllegalArgumentException naming the layout and
   * echoing what was received. Because equals is called on the string literal, a null or
   * non-String tag just fails the match, with no NullPointerException or ClassCastException.
   */
  public final ViewDataBinding getDataBinderForLayouts1To50(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Cases are keyed by the LAYOUT_ constants, so a constant must keep a value from 1 to 50 for
    // getDataBinder to route it to this switch.
    switch(localizedLayoutId) {
      // activity_article_editing is bound by ArticleEditingViewModelImpl. The class name does not
      // follow the layout name, so search for that class when tracing this layout.
      case  LAYOUT_ACTIVITYARTICLEEDITING: {
        if ("layout/activity_article_editing_0".equals(tag)) {
          return new ArticleEditingViewModelImpl(component, view);
        }
        // Worked example: a view tagged "layout/toolbar_0" that reaches this case gets "The tag
        // for activity_article_editing is invalid. Received: layout/toolbar_0". Throwing here,
        // instead of returning null, keeps a view from another layout from being bound with the
        // wrong class.
        throw new IllegalArgumentException("The tag for activity_article_editing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASSISTANTEXPLORE: {
        if ("layout/activity_assistant_explore_0".equals(tag)) {
          return new ActivityAssistantExploreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_assistant_explore is invalid. Received: " + tag);
      }
      // activity_channel_feeds is bound by ChannelActivityBinderImpl, a class name that does not
      // follow the layout name.
      case  LAYOUT_ACTIVITYCHANNELFEEDS: {
        if ("layout/activity_channel_feeds_0".equals(tag)) {
          return new ChannelActivityBinderImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_channel_feeds is invalid. Received: " + tag);
      }
      // activity_confirm_identity is bound by ConfirmIdentityViewModelImpl, despite its ViewModel
      // suffix it is constructed like every other binding here, from component and view.
      case  LAYOUT_ACTIVITYCONFIRMIDENTITY: {
        if ("layout/activity_confirm_identity_0".equals(tag)) {
          return new ConfirmIdentityViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_identity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTENTLIST: {
        if ("layout/activity_content_list_0".equals(tag)) {
          return new ContentListActivityViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_content_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPROFILEABOUT: {
        if ("layout/activity_edit_profile_about_0".equals(tag)) {
          return new ActivityEditProfileAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile_about is invalid. Received: " + tag);
      }
      // activity_feed_webview maps to FeedWebViewViewModelImpl, and activity_journey_webview in
      // the next case maps to JourneyWebViewModelImpl. These are two separate binding classes for
      // two separate layouts.
      case  LAYOUT_ACTIVITYFEEDWEBVIEW: {
        if ("layout/activity_feed_webview_0".equals(tag)) {
          return new FeedWebViewViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOURNEYWEBVIEW: {
        if ("layout/activity_journey_webview_0".equals(tag)) {
          return new JourneyWebViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_journey_webview is invalid. Received: " + tag);
      }
      // activity_main_bottom_nav is bound by BottomNavigationActivityViewModelImpl.
      case  LAYOUT_ACTIVITYMAINBOTTOMNAV: {
        if ("layout/activity_main_bottom_nav_0".equals(tag)) {
          return new BottomNavigationActivityViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_bottom_nav is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTE: {
        if ("layout/activity_note_0".equals(tag)) {
          return new ActivityNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_note is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORGCHART: {
        if ("layout/activity_org_chart_0".equals(tag)) {
          return new ActivityOrgChartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_org_chart is invalid. Received: " + tag);
      }
      // activity_submit_content is bound by SubmitContentNewViewModelImpl.
      case  LAYOUT_ACTIVITYSUBMITCONTENT: {
        if ("layout/activity_submit_content_0".equals(tag)) {
          return new SubmitContentNewViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_submit_content is invalid. Received: " + tag);
      }
      // alert_privacy is bound by PrivacyPolicyDialogViewModelImpl, so the class name does not
      // contain the layout name.
      case  LAYOUT_ALERTPRIVACY: {
        if ("layout/alert_privacy_0".equals(tag)) {
          return new PrivacyPolicyDialogViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for alert_privacy is invalid. Received: " + tag);
      }
      case  LAYOUT_ALLCOMMANDSFRAGMENTLAYOUT: {
        if ("layout/all_commands_fragment_layout_0".equals(tag)) {
          return new AllCommandsFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for all_commands_fragment_layout is invalid. Received: " + tag);
      }
      // assistant_command_auto_complete_item is bound by AssistantAutoCompleteItemImpl. This is a
      // different class from the one for assistant_commands_item_layout in the next case.
      case  LAYOUT_ASSISTANTCOMMANDAUTOCOMPLETEITEM: {
        if ("layout/assistant_command_auto_complete_item_0".equals(tag)) {
          return new AssistantAutoCompleteItemImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_command_auto_complete_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTCOMMANDSITEMLAYOUT: {
        if ("layout/assistant_commands_item_layout_0".equals(tag)) {
          return new AssistantCommandsItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_commands_item_layout is invalid. Received: " + tag);
      }
      // assistant_content_activity is bound by AssistantContentViewModelImpl. Its two item layouts
      // in the next cases have their own binding classes.
      case  LAYOUT_ASSISTANTCONTENTACTIVITY: {
        if ("layout/assistant_content_activity_0".equals(tag)) {
          return new AssistantContentViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_content_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTCONTENTSCREENCOMMANDSLAYOUTITEM: {
        if ("layout/assistant_content_screen_commands_layout_item_0".equals(tag)) {
          return new AssistantContentScreenCommandsLayoutItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_content_screen_commands_layout_item is invalid. Received: " + tag);
      }
      // The name assistant_content_screen_resorces_layout_item is spelled as it stands in its tag,
      // constant and binding class. A corrected spelling in any one place would stop the tag from
      // matching.
      case  LAYOUT_ASSISTANTCONTENTSCREENRESORCESLAYOUTITEM: {
        if ("layout/assistant_content_screen_resorces_layout_item_0".equals(tag)) {
          return new AssistantContentScreenResorcesLayoutItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_content_screen_resorces_layout_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTDETAILSFRAGMENT: {
        if ("layout/assistant_details_fragment_0".equals(tag)) {
          return new AssistantDetailsFragmentViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_details_fragment is invalid. Received: " + tag);
      }
      // assistant_landing_card_services is bound by AssistantServicesCardBindingImpl. The item
      // layout assistant_landing_item_services, two cases below, uses its own class.
      case  LAYOUT_ASSISTANTLANDINGCARDSERVICES: {
        if ("layout/assistant_landing_card_services_0".equals(tag)) {
          return new AssistantServicesCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_landing_card_services is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTLANDINGITEMQUICKACTION: {
        if ("layout/assistant_landing_item_quick_action_0".equals(tag)) {
          return new AssistantLandingItemQuickActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_landing_item_quick_action is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTLANDINGITEMSERVICES: {
        if ("layout/assistant_landing_item_services_0".equals(tag)) {
          return new AssistantLandingItemServicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_landing_item_services is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTLANDINGLOADING: {
        if ("layout/assistant_landing_loading_0".equals(tag)) {
          return new AssistantLandingLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_landing_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTLASTSEARCHES: {
        if ("layout/assistant_last_searches_0".equals(tag)) {
          return new AssistantLastSearchesViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_last_searches is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTRESOURCEITEMVIEW: {
        if ("layout/assistant_resource_item_view_0".equals(tag)) {
          return new AssistantResourceItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_resource_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTSEARCHFRAGMENT: {
        if ("layout/assistant_search_fragment_0".equals(tag)) {
          return new AssistantSearchFragmentViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_search_fragment is invalid. Received: " + tag);
      }
      // assistant_sevices_intro_layout is bound by IntroCardBindingImpl. The tag uses the layout
      // name as it stands.
      case  LAYOUT_ASSISTANTSEVICESINTROLAYOUT: {
        if ("layout/assistant_sevices_intro_layout_0".equals(tag)) {
          return new IntroCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_sevices_intro_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSISTANTTLCITEM: {
        if ("layout/assistant_tlc_item_0".equals(tag)) {
          return new AssistantTlcItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for assistant_tlc_item is invalid. Received: " + tag);
      }
      // base_feeds_list_layout is bound by BaseFeedsFragmentBindingImpl, and not by the class used
      // for feeds_fragment at the end of this switch.
      case  LAYOUT_BASEFEEDSLISTLAYOUT: {
        if ("layout/base_feeds_list_layout_0".equals(tag)) {
          return new BaseFeedsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_feeds_list_layout is invalid. Received: " + tag);
      }
      // base_fragment_container maps to BaseViewModelImpl. The no_toolbar variant in the next case
      // maps to BaseViewModelNoToolbarImpl, so two container layouts give two unrelated binding
      // types.
      case  LAYOUT_BASEFRAGMENTCONTAINER: {
        if ("layout/base_fragment_container_0".equals(tag)) {
          return new BaseViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_fragment_container is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEFRAGMENTCONTAINERNOTOOLBAR: {
        if ("layout/base_fragment_container_no_toolbar_0".equals(tag)) {
          return new BaseViewModelNoToolbarImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_fragment_container_no_toolbar is invalid. Received: " + tag);
      }
      // base_fragment_toolbar_layout has its own binding class, distinct from the one for the
      // standalone toolbar layout, which is number 106 in block 2.
      case  LAYOUT_BASEFRAGMENTTOOLBARLAYOUT: {
        if ("layout/base_fragment_toolbar_layout_0".equals(tag)) {
          return new BaseFragmentToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_fragment_toolbar_layout is invalid. Received: " + tag);
      }
      // carousel_following_footer_card is bound by CarouselFooterViewBindingImpl.
      case  LAYOUT_CAROUSELFOLLOWINGFOOTERCARD: {
        if ("layout/carousel_following_footer_card_0".equals(tag)) {
          return new CarouselFooterViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carousel_following_footer_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CAROUSELFULLSCREENITEM: {
        if ("layout/carousel_full_screen_item_0".equals(tag)) {
          return new CarouselFullScreenItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carousel_full_screen_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CAROUSELHEADERCARD: {
        if ("layout/carousel_header_card_0".equals(tag)) {
          return new CarouselHeaderCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carousel_header_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELSABOUTEMPTYSTATE: {
        if ("layout/channels_about_empty_state_0".equals(tag)) {
          return new ChannelsAboutEmptyStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channels_about_empty_state is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELSLOADINGSTATE: {
        if ("layout/channels_loading_state_0".equals(tag)) {
          return new ChannelsLoadingStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channels_loading_state is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMANDSEARCHEXAMPLES: {
        if ("layout/command_search_examples_0".equals(tag)) {
          return new CommandSearchExamplesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for command_search_examples is invalid. Received: " + tag);
      }
      // common_guest_state maps to CommonGuestViewBindingImpl. The two common_multi_state_ layouts
      // that follow map to CommonEmptyViewBindingImpl and CommonErrorViewBindingImpl.
      case  LAYOUT_COMMONGUESTSTATE: {
        if ("layout/common_guest_state_0".equals(tag)) {
          return new CommonGuestViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_guest_state is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONMULTISTATEEMPTYVIEW: {
        if ("layout/common_multi_state_empty_view_0".equals(tag)) {
          return new CommonEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_multi_state_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONMULTISTATEERRORVIEW: {
        if ("layout/common_multi_state_error_view_0".equals(tag)) {
          return new CommonErrorViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_multi_state_error_view is invalid. Received: " + tag);
      }
      // content_list_fragment is bound by ContentListViewBindingImpl, while activity_content_list,
      // number 5, uses ContentListActivityViewBindingImpl. The two are easy to mix up.
      case  LAYOUT_CONTENTLISTFRAGMENT: {
        if ("layout/content_list_fragment_0".equals(tag)) {
          return new ContentListViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_list_fragment is invalid. Received: " + tag);
      }
      // custom_share_drawer is bound by ShareListBindingImpl. Its row layout, share_row, uses
      // ShareListRowBindingImpl in getDataBinderForLayouts51To100.
      case  LAYOUT_CUSTOMSHAREDRAWER: {
        if ("layout/custom_share_drawer_0".equals(tag)) {
          return new ShareListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_share_drawer is invalid. Received: " + tag);
      }
      // The edit_profile_ layouts, numbers 45 to 49, each have a binding class named after the
      // layout, unlike most of the screens above.
      case  LAYOUT_EDITPROFILEGROUPCONTAINER: {
        if ("layout/edit_profile_group_container_0".equals(tag)) {
          return new EditProfileGroupContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_profile_group_container is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITPROFILESPINNERFIELDITEM: {
        if ("layout/edit_profile_spinner_field_item_0".equals(tag)) {
          return new EditProfileSpinnerFieldItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_profile_spinner_field_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITPROFILESWITCHFIELDITEM: {
        if ("layout/edit_profile_switch_field_item_0".equals(tag)) {
          return new EditProfileSwitchFieldItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_profile_switch_field_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITPROFILETEXTAREAITEM: {
        if ("layout/edit_profile_text_area_item_0".equals(tag)) {
          return new EditProfileTextAreaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_profile_text_area_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITPROFILETEXTINPUTFIELDITEM: {
        if ("layout/edit_profile_text_input_field_item_0".equals(tag)) {
          return new EditProfileTextInputFieldItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_profile_text_input_field_item is invalid. Received: " + tag);
      }
      // This is the last case in block 0. feeds_fragment is bound by FeedsFragmentViewModelImpl.
      case  LAYOUT_FEEDSFRAGMENT: {
        if ("layout/feeds_fragment_0".equals(tag)) {
          return new FeedsFragmentViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feeds_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only when the number is outside 1 to 50, which getDataBinder never passes here. A
    // direct caller with such a number gets null, not an exception.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 100 in the same way as the first block method: one
   * exact tag per case, the binding constructed from component and view, and
   * IllegalArgumentException on any other tag. A number outside 51 to 100 matches no case and
   * gives null.
   */
  public final ViewDataBinding getDataBinderForLayouts51To100(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 51, the first case of this block. The layout fragmen_user_profile_edit is bound by
      // FragmentEditUserProfileBindingImpl, whose name orders the words differently.
      case  LAYOUT_FRAGMENUSERPROFILEEDIT: {
        if ("layout/fragmen_user_profile_edit_0".equals(tag)) {
          return new FragmentEditUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragmen_user_profile_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANNELABOUT: {
        if ("layout/fragment_channel_about_0".equals(tag)) {
          return new FragmentChannelAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_channel_about is invalid. Received: " + tag);
      }
      // fragment_dialog_url_entry is bound by UrlEntryDataBindingImpl.
      case  LAYOUT_FRAGMENTDIALOGURLENTRY: {
        if ("layout/fragment_dialog_url_entry_0".equals(tag)) {
          return new UrlEntryDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_url_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINMENU: {
        if ("layout/fragment_main_menu_0".equals(tag)) {
          return new MainMenuFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_menu is invalid. Received: " + tag);
      }
      // fragment_trim_video is bound by VideoTrimViewModelImpl.
      case  LAYOUT_FRAGMENTTRIMVIDEO: {
        if ("layout/fragment_trim_video_0".equals(tag)) {
          return new VideoTrimViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trim_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERPROFILE: {
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new FragmentUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      // item_assistant_bot_items and its _vertical variant in the next case have separate binding
      // classes, AssistantBotItemViewModelImpl and AssistantBotItemViewModelVerticalImpl. Each tag
      // selects only its own class.
      case  LAYOUT_ITEMASSISTANTBOTITEMS: {
        if ("layout/item_assistant_bot_items_0".equals(tag)) {
          return new AssistantBotItemViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_bot_items is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSISTANTBOTITEMSVERTICAL: {
        if ("layout/item_assistant_bot_items_vertical_0".equals(tag)) {
          return new AssistantBotItemViewModelVerticalImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_bot_items_vertical is invalid. Received: " + tag);
      }
      // item_assistant_bot_message is bound by ItemAssistantBotMessageBindingImpl. The similarly
      // named AssistantBotMessageViewModelImpl belongs to item_assistant_html_message further
      // down.
      case  LAYOUT_ITEMASSISTANTBOTMESSAGE: {
        if ("layout/item_assistant_bot_message_0".equals(tag)) {
          return new ItemAssistantBotMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_bot_message is invalid. Received: " + tag);
      }
      // item_assistant_bot_progress is bound by AssistantBotProgressViewModelImpl.
      case  LAYOUT_ITEMASSISTANTBOTPROGRESS: {
        if ("layout/item_assistant_bot_progress_0".equals(tag)) {
          return new AssistantBotProgressViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_bot_progress is invalid. Received: " + tag);
      }
      // The item_assistant_carousel_ layouts, numbers 61 to 66, mostly use
      // AssistantBotItem...ViewModelImpl classes. The feed one, in the next case, is the
      // exception, with ItemAssistantCarouselFeedBindingImpl.
      case  LAYOUT_ITEMASSISTANTCAROUSELCHANNEL: {
        if ("layout/item_assistant_carousel_channel_0".equals(tag)) {
          return new AssistantBotItemChannelViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_carousel_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSISTANTCAROUSELFEED: {
        if ("layout/item_assistant_carousel_feed_0".equals(tag)) {
          return new ItemAssistantCarouselFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_carousel_feed is invalid. Received: " + tag);
      }
      // item_assistant_carousel_link is bound by AssistantBotItemContentLinkViewModelImpl.
      case  LAYOUT_ITEMASSISTANTCAROUSELLINK: {
        if ("layout/item_assistant_carousel_link_0".equals(tag)) {
          return new AssistantBotItemContentLinkViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_carousel_link is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSISTANTCAROUSELPROFILE: {
        if ("layout/item_assistant_carousel_profile_0".equals(tag)) {
          return new AssistantBotItemProfileViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_carousel_profile is invalid. Received: " + tag);
      }
      // item_assistant_carousel_summary is bound by AssistantBotItemContentTextViewModelImpl.
      // item_assistant_summary, number 73, uses AssistantItemSummaryViewModelImpl.
      case  LAYOUT_ITEMASSISTANTCAROUSELSUMMARY: {
        if ("layout/item_assistant_carousel_summary_0".equals(tag)) {
          return new AssistantBotItemContentTextViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_carousel_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSISTANTCAROUSELVIEWALL: {
        if ("layout/item_assistant_carousel_view_all_0".equals(tag)) {
          return new AssistantBotItemViewAllViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_carousel_view_all is invalid. Received: " + tag);
      }
      // item_assistant_data_table is bound by AssistantDataTableViewModelImpl.
      case  LAYOUT_ITEMASSISTANTDATATABLE: {
        if ("layout/item_assistant_data_table_0".equals(tag)) {
          return new AssistantDataTableViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_data_table is invalid. Received: " + tag);
      }
      // item_assistant_error_message is bound by AssistantBotErrorMessageViewModelImpl.
      case  LAYOUT_ITEMASSISTANTERRORMESSAGE: {
        if ("layout/item_assistant_error_message_0".equals(tag)) {
          return new AssistantBotErrorMessageViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_error_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSISTANTFIRST: {
        if ("layout/item_assistant_first_0".equals(tag)) {
          return new ItemAssistantFirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_first is invalid. Received: " + tag);
      }
      // item_assistant_html_message is bound by AssistantBotMessageViewModelImpl, not by the class
      // of item_assistant_bot_message. Check which layout a screen inflates before changing either
      // class.
      case  LAYOUT_ITEMASSISTANTHTMLMESSAGE: {
        if ("layout/item_assistant_html_message_0".equals(tag)) {
          return new AssistantBotMessageViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_html_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSISTANTLANDINGSERVICESCHIP: {
        if ("layout/item_assistant_landing_services_chip_0".equals(tag)) {
          return new ItemAssistantLandingServicesChipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_landing_services_chip is invalid. Received: " + tag);
      }
      // item_assistant_last_search is bound by LastSearchItemViewModelImpl. Its list layout,
      // assistant_last_searches in block 0, uses AssistantLastSearchesViewModelImpl.
      case  LAYOUT_ITEMASSISTANTLASTSEARCH: {
        if ("layout/item_assistant_last_search_0".equals(tag)) {
          return new LastSearchItemViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_last_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSISTANTSUMMARY: {
        if ("layout/item_assistant_summary_0".equals(tag)) {
          return new AssistantItemSummaryViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_summary is invalid. Received: " + tag);
      }
      // item_assistant_user_message is bound by AssistantUserMessageViewModelImpl.
      case  LAYOUT_ITEMASSISTANTUSERMESSAGE: {
        if ("layout/item_assistant_user_message_0".equals(tag)) {
          return new AssistantUserMessageViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assistant_user_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADINGFEEDSCOMPOSE: {
        if ("layout/loading_feeds_compose_0".equals(tag)) {
          return new LoadingFeedsComposeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_feeds_compose is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADINGSPINNERCARD: {
        if ("layout/loading_spinner_card_0".equals(tag)) {
          return new LoadingSpinnerCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_spinner_card is invalid. Received: " + tag);
      }
      // login_input_collector_fragment is bound by LoginRegistrationBindingImpl.
      case  LAYOUT_LOGININPUTCOLLECTORFRAGMENT: {
        if ("layout/login_input_collector_fragment_0".equals(tag)) {
          return new LoginRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_input_collector_fragment is invalid. Received: " + tag);
      }
      // login_multi_state_view is bound by LoginViewModelImpl.
      case  LAYOUT_LOGINMULTISTATEVIEW: {
        if ("layout/login_multi_state_view_0".equals(tag)) {
          return new LoginViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_multi_state_view is invalid. Received: " + tag);
      }
      // login_multitenant_input_collector_view maps to MultitenantRegistrationBindingImpl, and
      // login_multitenant_view in the next case maps to LoginMultitenantViewModelImpl. The two
      // multitenant layouts use unrelated class names.
      case  LAYOUT_LOGINMULTITENANTINPUTCOLLECTORVIEW: {
        if ("layout/login_multitenant_input_collector_view_0".equals(tag)) {
          return new MultitenantRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_multitenant_input_collector_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINMULTITENANTVIEW: {
        if ("layout/login_multitenant_view_0".equals(tag)) {
          return new LoginMultitenantViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_multitenant_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINNOTIFICATIONFRAGMENT: {
        if ("layout/login_notification_fragment_0".equals(tag)) {
          return new LoginNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_notification_fragment is invalid. Received: " + tag);
      }
      // login_pill_layout is bound by PillViewBindingImpl.
      case  LAYOUT_LOGINPILLLAYOUT: {
        if ("layout/login_pill_layout_0".equals(tag)) {
          return new PillViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_pill_layout is invalid. Received: " + tag);
      }
      // login_sso_fragment is bound by LoginSSOBindingImpl. The tag must match in case, because
      // equals compares exactly.
      case  LAYOUT_LOGINSSOFRAGMENT: {
        if ("layout/login_sso_fragment_0".equals(tag)) {
          return new LoginSSOBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_sso_fragment is invalid. Received: " + tag);
      }
      // main_profile_group_container and main_profile_text_input_field_item bind to classes named
      // after them. They are separate from the edit_profile_ layouts in block 0.
      case  LAYOUT_MAINPROFILEGROUPCONTAINER: {
        if ("layout/main_profile_group_container_0".equals(tag)) {
          return new MainProfileGroupContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_profile_group_container is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINPROFILETEXTINPUTFIELDITEM: {
        if ("layout/main_profile_text_input_field_item_0".equals(tag)) {
          return new MainProfileTextInputFieldItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_profile_text_input_field_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORGCHARTPROFILEITEM: {
        if ("layout/org_chart_profile_item_0".equals(tag)) {
          return new OrgChartProfileItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for org_chart_profile_item is invalid. Received: " + tag);
      }
      // permission_dialog is bound by PermissionDialogViewModelImpl.
      case  LAYOUT_PERMISSIONDIALOG: {
        if ("layout/permission_dialog_0".equals(tag)) {
          return new PermissionDialogViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for permission_dialog is invalid. Received: " + tag);
      }
      // player_activity is bound by PlayerActivityViewModelImpl.
      case  LAYOUT_PLAYERACTIVITY: {
        if ("layout/player_activity_0".equals(tag)) {
          return new PlayerActivityViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for player_activity is invalid. Received: " + tag);
      }
      // program_list_activity maps to ProgramListBindingImpl, and its row layout, in the next
      // case, maps to ProgramListRowBindingImpl.
      case  LAYOUT_PROGRAMLISTACTIVITY: {
        if ("layout/program_list_activity_0".equals(tag)) {
          return new ProgramListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for program_list_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRAMLISTROW: {
        if ("layout/program_list_row_0".equals(tag)) {
          return new ProgramListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for program_list_row is invalid. Received: " + tag);
      }
      // promoted_channel_list_card is bound by PromotedChannelCardViewModelImpl.
      case  LAYOUT_PROMOTEDCHANNELLISTCARD: {
        if ("layout/promoted_channel_list_card_0".equals(tag)) {
          return new PromotedChannelCardViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for promoted_channel_list_card is invalid. Received: " + tag);
      }
      // The three question_ layouts map to QuestionsCardDatePickerViewModelImpl,
      // QuestionsCardDropDownVieModelImpl and QuestionsCardViewModelImpl. The middle name is used
      // as it stands in the import and here.
      case  LAYOUT_QUESTIONDATEPICKER: {
        if ("layout/question_date_picker_0".equals(tag)) {
          return new QuestionsCardDatePickerViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for question_date_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_QUESTIONDROPDOWN: {
        if ("layout/question_dropdown_0".equals(tag)) {
          return new QuestionsCardDropDownVieModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for question_dropdown is invalid. Received: " + tag);
      }
      // question_text is bound by the plain QuestionsCardViewModelImpl. The date picker and
      // dropdown layouts each have their own subclass-like names.
      case  LAYOUT_QUESTIONTEXT: {
        if ("layout/question_text_0".equals(tag)) {
          return new QuestionsCardViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for question_text is invalid. Received: " + tag);
      }
      case  LAYOUT_SCIMAGEVIEW: {
        if ("layout/sc_image_view_0".equals(tag)) {
          return new ScImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sc_image_view is invalid. Received: " + tag);
      }
      // session_guard_activity is bound by SessionGuardViewModelImpl.
      case  LAYOUT_SESSIONGUARDACTIVITY: {
        if ("layout/session_guard_activity_0".equals(tag)) {
          return new SessionGuardViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for session_guard_activity is invalid. Received: " + tag);
      }
      // session_guard_fragment is bound by BiometricsIdentityViewModelImpl. The layout name alone
      // does not reveal this.
      case  LAYOUT_SESSIONGUARDFRAGMENT: {
        if ("layout/session_guard_fragment_0".equals(tag)) {
          return new BiometricsIdentityViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for session_guard_fragment is invalid. Received: " + tag);
      }
      // session_guard_password_fragment is bound by PasswordLoginViewModelImpl.
      case  LAYOUT_SESSIONGUARDPASSWORDFRAGMENT: {
        if ("layout/session_guard_password_fragment_0".equals(tag)) {
          return new PasswordLoginViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for session_guard_password_fragment is invalid. Received: " + tag);
      }
      // share_row is bound by ShareListRowBindingImpl. It is the row counterpart of
      // custom_share_drawer in block 0.
      case  LAYOUT_SHAREROW: {
        if ("layout/share_row_0".equals(tag)) {
          return new ShareListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for share_row is invalid. Received: " + tag);
      }
      // Number 100, the last case of this block. short_list_card_profile is bound by
      // ProfileShortlistCardBindingImpl, while user_profile_shortlist_card in block 2 uses
      // ProfileShortlistCardViewModelImpl. The names are close, but the classes are different.
      case  LAYOUT_SHORTLISTCARDPROFILE: {
        if ("layout/short_list_card_profile_0".equals(tag)) {
          return new ProfileShortlistCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for short_list_card_profile is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers outside 51 to 100, which getDataBinder does not pass here. A direct
    // caller gets null.
    return null;
  }

  /**
   * Builds bindings for local numbers 101 to 116, with the same exact-tag rule and the same
   * IllegalArgumentException on a mismatch as the other two block methods. A number above 116
   * matches no case and gives null.
   */
  public final ViewDataBinding getDataBinderForLayouts101To116(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 101 is the first case of this block. short_list_row is bound by
      // ShortListRowBindingImpl.
      case  LAYOUT_SHORTLISTROW: {
        if ("layout/short_list_row_0".equals(tag)) {
          return new ShortListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for short_list_row is invalid. Received: " + tag);
      }
      // shortlist_loading_state is bound by ShortlistLoadingStateBindingImpl. Its name has no
      // underscore between short and list, unlike short_list_row above, and its tag follows that
      // spelling.
      case  LAYOUT_SHORTLISTLOADINGSTATE: {
        if ("layout/shortlist_loading_state_0".equals(tag)) {
          return new ShortlistLoadingStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shortlist_loading_state is invalid. Received: " + tag);
      }
      case  LAYOUT_SLIDERIMAGEVIEW: {
        if ("layout/slider_image_view_0".equals(tag)) {
          return new SliderImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for slider_image_view is invalid. Received: " + tag);
      }
      // The tag is just "layout/snackbar_0". Any other tag on a view inflated from this layout
      // throws.
      case  LAYOUT_SNACKBAR: {
        if ("layout/snackbar_0".equals(tag)) {
          return new SnackbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for snackbar is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBMITPREFERENCESBOTTOMSHEET: {
        if ("layout/submit_preferences_bottom_sheet_0".equals(tag)) {
          return new SubmitPreferencesBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for submit_preferences_bottom_sheet is invalid. Received: " + tag);
      }
      // Number 106. The standalone toolbar layout is bound by ToolbarBindingImpl, separate from
      // base_fragment_toolbar_layout in block 0.
      case  LAYOUT_TOOLBAR: {
        if ("layout/toolbar_0".equals(tag)) {
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      // user_profile_carousel_card is bound by ProfileCardViewModelImpl.
      case  LAYOUT_USERPROFILECAROUSELCARD: {
        if ("layout/user_profile_carousel_card_0".equals(tag)) {
          return new ProfileCardViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_profile_carousel_card is invalid. Received: " + tag);
      }
      // user_profile_group_info_shortlist_card is bound by a class named after it. The other
      // shortlist cards use ProfileShortlist... names.
      case  LAYOUT_USERPROFILEGROUPINFOSHORTLISTCARD: {
        if ("layout/user_profile_group_info_shortlist_card_0".equals(tag)) {
          return new UserProfileGroupInfoShortlistCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_profile_group_info_shortlist_card is invalid. Received: " + tag);
      }
      case  LAYOUT_USERPROFILELOADINGSTATE: {
        if ("layout/user_profile_loading_state_0".equals(tag)) {
          return new UserProfileLoadingStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_profile_loading_state is invalid. Received: " + tag);
      }
      // user_profile_shortlist_card is bound by ProfileShortlistCardViewModelImpl, not by
      // ProfileShortlistCardBindingImpl, which belongs to short_list_card_profile.
      case  LAYOUT_USERPROFILESHORTLISTCARD: {
        if ("layout/user_profile_shortlist_card_0".equals(tag)) {
          return new ProfileShortlistCardViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_profile_shortlist_card is invalid. Received: " + tag);
      }
      // The view_ layouts, numbers 111 to 116, close the table. Most bind to classes named after
      // them; view_submission is the exception.
      case  LAYOUT_VIEWARTICLEACTIONS: {
        if ("layout/view_article_actions_0".equals(tag)) {
          return new ViewArticleActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_article_actions is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWASSISTANTAVATAR: {
        if ("layout/view_assistant_avatar_0".equals(tag)) {
          return new ViewAssistantAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_assistant_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWASSISTANTSEARCH: {
        if ("layout/view_assistant_search_0".equals(tag)) {
          return new ViewAssistantSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_assistant_search is invalid. Received: " + tag);
      }
      // view_submission is bound by SubmissionMediaViewModelImpl.
      case  LAYOUT_VIEWSUBMISSION: {
        if ("layout/view_submission_0".equals(tag)) {
          return new SubmissionMediaViewModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_submission is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTLCACTION: {
        if ("layout/view_tlc_action_0".equals(tag)) {
          return new ViewTlcActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tlc_action is invalid. Received: " + tag);
      }
      // Number 116 is the last case of the last block. Its constant, its put in
      // INTERNAL_LAYOUT_ID_LOOKUP and its InnerLayoutIdLookup entry are also the last ones.
      case  LAYOUT_VIEWTLCITEM: {
        if ("layout/view_tlc_item_0".equals(tag)) {
          return new ViewTlcItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tlc_item is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers outside 101 to 116. getDataBinder sends only 101 to 150 here, so
    // within that range, 117 to 150 would also end here.
    return null;
  }

  /**
   * Does the reverse of the binding lookup: from a root-view tag string to its R.layout id, or 0
   * when the tag is null or not listed. The id returned is the same value
   * INTERNAL_LAYOUT_ID_LOOKUP uses as a key, so a listed tag leads back to a layout that
   * getDataBinder can build.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // Tags must match exactly, including the layout/ prefix and the _0 suffix. For example,
    // "layout/toolbar_0" gives R.layout.toolbar, while "toolbar" or "layout/toolbar" gives no
    // entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on the non-null branch, so an unlisted tag gives 0 and not a
    // NullPointerException. Android never assigns 0 as a resource id, which lets 0 stand for not
    // found.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the binding-variable name for an id from InnerBrLookup. For example, 0 gives "_all", 139
   * gives "title" and 152 gives "onProfileClickListener". SparseArray.get returns null for an
   * absent key, so ids below 0 or above 152 give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Binding-variable id to name table with 153 entries, ids 0 to 152 with no gaps. Ids 1 to 151
   * are in alphabetical order; 152 (onProfileClickListener, the org chart rows' listener) comes
   * after them so the other ids keep their numbers. The capacity equals the entry count.
   */
  public static class InnerBrLookup {
    /**
     * Keyed by primitive int, so convertBrIdToString looks ids up without boxing.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(153);

    static {
      // Id 0, "_all", is the data binding library's name for a change that covers every property
      // of an observable, not one named variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "actionHandler");
      sKeys.put(2, "actionListener");
      sKeys.put(3, "answerText");
      sKeys.put(4, "attribution");
      sKeys.put(5, "attributionText");
      sKeys.put(6, "authButtonEnable");
      sKeys.put(7, "author");
      sKeys.put(8, "authorType");
      sKeys.put(9, "avatar");
      sKeys.put(10, "avatarInfo");
      sKeys.put(11, "avatarResource");
      sKeys.put(12, "avatarUrl");
      sKeys.put(13, "backgroundColor");
      sKeys.put(14, "bannerUrl");
      sKeys.put(15, "birthDay");
      sKeys.put(16, "brandName");
      sKeys.put(17, "button1Text");
      sKeys.put(18, "button2Text");
      sKeys.put(19, "button3Text");
      sKeys.put(20, "buttonEnable");
      sKeys.put(21, "buttonHandler");
      sKeys.put(22, "buttonText");
      sKeys.put(23, "callback");
      sKeys.put(24, "cardClickHandler");
      sKeys.put(25, "carouselPromotedChannelCards");
      sKeys.put(26, "categories");
      sKeys.put(27, "channelDescription");
      sKeys.put(28, "channelName");
      sKeys.put(29, "checked");
      sKeys.put(30, "clickHandler");
      sKeys.put(31, "commonMessageString");
      sKeys.put(32, "coverImageUrl");
      sKeys.put(33, "createdAt");
      sKeys.put(34, "currentSelectedImageUrl");
      sKeys.put(35, "currentSelectedText");
      sKeys.put(36, "currentSelectionPosition");
      sKeys.put(37, "currentlySelected");
      sKeys.put(38, "data");
      // The values are returned to callers exactly as written, including unusual spellings, so any
      // code that compares these names must use the same spelling.
      sKeys.put(39, "dataTable");
      sKeys.put(40, "description");
      sKeys.put(41, "displayButton");
      sKeys.put(42, "displayDate");
      sKeys.put(43, "displayHelpText");
      sKeys.put(44, "displayProgressBar");
      sKeys.put(45, "displaySigninButton");
      sKeys.put(46, "displaySubmitButton");
      sKeys.put(47, "displayTabs");
      sKeys.put(48, "dividerInVisibile");
      sKeys.put(49, "emptyImage");
      sKeys.put(50, "emptyState");
      sKeys.put(51, "enabled");
      sKeys.put(52, "endpoint");
      sKeys.put(53, "errorText");
      sKeys.put(54, "failureText");
      sKeys.put(55, "feedItem");
      sKeys.put(56, "feedItemCount");
      sKeys.put(57, "feedSource");
      sKeys.put(58, "fetcher");
      sKeys.put(59, "firstName");
      sKeys.put(60, "fm");
      sKeys.put(61, "focusChangeListener");
      sKeys.put(62, "followStatus");
      sKeys.put(63, "followerCount");
      sKeys.put(64, "groups");
      sKeys.put(65, "guestLoginText");
      sKeys.put(66, "headerData");
      sKeys.put(67, "helpText");
      sKeys.put(68, "hiddenFields");
      sKeys.put(69, "hideImage");
      sKeys.put(70, "htmlData");
      sKeys.put(71, "iconUrl");
      sKeys.put(72, "id");
      sKeys.put(73, "imageBackgroundColor");
      sKeys.put(74, "imageUrl");
      sKeys.put(75, "input2Text");
      sKeys.put(76, "inputText");
      sKeys.put(77, "integrationType");
      sKeys.put(78, "isCurrentUser");
      sKeys.put(79, "isDeeplink");
      sKeys.put(80, "isKeyGuardAuthStage");
      sKeys.put(81, "isRegisterStage");
      sKeys.put(82, "isRequiredQuestion");
      sKeys.put(83, "isSelected");
      sKeys.put(84, "isViewed");
      sKeys.put(85, "items");
      sKeys.put(86, "landingPageTabs");
      sKeys.put(87, "lastName");
      sKeys.put(88, "loadingNewData");
      sKeys.put(89, "loginButtonHandler");
      sKeys.put(90, "loginType");
      sKeys.put(91, "messageModelV3");
      sKeys.put(92, "name");
      sKeys.put(93, "noteBorderColor");
      sKeys.put(94, "noteColor");
      sKeys.put(95, "noteColorType");
      sKeys.put(96, "noteEditType");
      sKeys.put(97, "noteTextColor");
      sKeys.put(98, "options");
      sKeys.put(99, "packageInfo");
      sKeys.put(100, "parsedImageBgColor");
      sKeys.put(101, "passwordRulesText");
      sKeys.put(102, "passwordText");
      sKeys.put(103, "position");
      sKeys.put(104, "primaryText");
      sKeys.put(105, "privateProfile");
      sKeys.put(106, "profileClickHandler");
      // Ids 106 to 110 are five distinct variables with similar names. Look them up by number, not
      // by name similarity.
      sKeys.put(107, "profileData");
      sKeys.put(108, "profileId");
      sKeys.put(109, "profileMainInfo");
      sKeys.put(110, "proflieOnClick");
      sKeys.put(111, "programImageUrl");
      sKeys.put(112, "programName");
      sKeys.put(113, "promoteText");
      sKeys.put(114, "pronouns");
      sKeys.put(115, "publishedAtText");
      sKeys.put(116, "questionObject");
      sKeys.put(117, "reactionCounts");
      sKeys.put(118, "resolveInfo");
      sKeys.put(119, "resourceId");
      sKeys.put(120, "saveButtonDisabled");
      sKeys.put(121, "searchDelegate");
      sKeys.put(122, "secondaryText");
      sKeys.put(123, "selectedOptionType");
      sKeys.put(124, "shortLisType");
      sKeys.put(125, "showEmptyState");
      sKeys.put(126, "startDate");
      sKeys.put(127, "statusMessage");
      sKeys.put(128, "stopLoadingAnimation");
      sKeys.put(129, "subject");
      sKeys.put(130, "submissionError");
      sKeys.put(131, "submissionInProcess");
      sKeys.put(132, "submissionViewModel");
      sKeys.put(133, "suggestion");
      sKeys.put(134, "termsAndConditionsAccepted");
      sKeys.put(135, "text");
      sKeys.put(136, "textBlob");
      sKeys.put(137, "textLeft");
      sKeys.put(138, "textRight");
      sKeys.put(139, "title");
      sKeys.put(140, "titleSecondaryText");
      sKeys.put(141, "titleText");
      sKeys.put(142, "type");
      sKeys.put(143, "unviewedCount");
      sKeys.put(144, "updatedAt");
      sKeys.put(145, "useCoverImage");
      sKeys.put(146, "userAvatar");
      sKeys.put(147, "userAvatarUri");
      sKeys.put(148, "userNameText");
      sKeys.put(149, "videoDurationText");
      sKeys.put(150, "viewAllEndpoint");
      sKeys.put(151, "viewAttachedToRecyclerView");
      sKeys.put(152, "onProfileClickListener");
    }

    /**
     * The private constructor means the class only serves its static table and cannot be
     * instantiated from outside.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps every root-view tag string to its R.layout id for getLayoutId. The keys mirror the tag
   * literals compared in the three block methods, and the values mirror the keys of
   * INTERNAL_LAYOUT_ID_LOOKUP, in the same alphabetical order, so the three tables describe the
   * same 116 layouts.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Values are boxed Integer R.layout ids. A miss returns null, which getLayoutId turns into 0.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(116);

    static {
      // Each key is "layout/" followed by the layout name and "_0", the same literal its case in
      // the block methods checks. Changing one without the other would make getLayoutId accept a
      // tag that getDataBinder then rejects with IllegalArgumentException.
      sKeys.put("layout/activity_article_editing_0", R.layout.activity_article_editing);
      sKeys.put("layout/activity_assistant_explore_0", R.layout.activity_assistant_explore);
      sKeys.put("layout/activity_channel_feeds_0", R.layout.activity_channel_feeds);
      sKeys.put("layout/activity_confirm_identity_0", R.layout.activity_confirm_identity);
      sKeys.put("layout/activity_content_list_0", R.layout.activity_content_list);
      sKeys.put("layout/activity_edit_profile_about_0", R.layout.activity_edit_profile_about);
      sKeys.put("layout/activity_feed_webview_0", R.layout.activity_feed_webview);
      sKeys.put("layout/activity_journey_webview_0", R.layout.activity_journey_webview);
      sKeys.put("layout/activity_main_bottom_nav_0", R.layout.activity_main_bottom_nav);
      sKeys.put("layout/activity_note_0", R.layout.activity_note);
      sKeys.put("layout/activity_org_chart_0", R.layout.activity_org_chart);
      sKeys.put("layout/activity_submit_content_0", R.layout.activity_submit_content);
      sKeys.put("layout/alert_privacy_0", R.layout.alert_privacy);
      sKeys.put("layout/all_commands_fragment_layout_0", R.layout.all_commands_fragment_layout);
      sKeys.put("layout/assistant_command_auto_complete_item_0", R.layout.assistant_command_auto_complete_item);
      sKeys.put("layout/assistant_commands_item_layout_0", R.layout.assistant_commands_item_layout);
      sKeys.put("layout/assistant_content_activity_0", R.layout.assistant_content_activity);
      sKeys.put("layout/assistant_content_screen_commands_layout_item_0", R.layout.assistant_content_screen_commands_layout_item);
      sKeys.put("layout/assistant_content_screen_resorces_layout_item_0", R.layout.assistant_content_screen_resorces_layout_item);
      sKeys.put("layout/assistant_details_fragment_0", R.layout.assistant_details_fragment);
      sKeys.put("layout/assistant_landing_card_services_0", R.layout.assistant_landing_card_services);
      sKeys.put("layout/assistant_landing_item_quick_action_0", R.layout.assistant_landing_item_quick_action);
      sKeys.put("layout/assistant_landing_item_services_0", R.layout.assistant_landing_item_services);
      sKeys.put("layout/assistant_landing_loading_0", R.layout.assistant_landing_loading);
      sKeys.put("layout/assistant_last_searches_0", R.layout.assistant_last_searches);
      sKeys.put("layout/assistant_resource_item_view_0", R.layout.assistant_resource_item_view);
      sKeys.put("layout/assistant_search_fragment_0", R.layout.assistant_search_fragment);
      sKeys.put("layout/assistant_sevices_intro_layout_0", R.layout.assistant_sevices_intro_layout);
      sKeys.put("layout/assistant_tlc_item_0", R.layout.assistant_tlc_item);
      sKeys.put("layout/base_feeds_list_layout_0", R.layout.base_feeds_list_layout);
      sKeys.put("layout/base_fragment_container_0", R.layout.base_fragment_container);
      sKeys.put("layout/base_fragment_container_no_toolbar_0", R.layout.base_fragment_container_no_toolbar);
      sKeys.put("layout/base_fragment_toolbar_layout_0", R.layout.base_fragment_toolbar_layout);
      sKeys.put("layout/carousel_following_footer_card_0", R.layout.carousel_following_footer_card);
      sKeys.put("layout/carousel_full_screen_item_0", R.layout.carousel_full_screen_item);
      sKeys.put("layout/carousel_header_card_0", R.layout.carousel_header_card);
      sKeys.put("layout/channels_about_empty_state_0", R.layout.channels_about_empty_state);
      sKeys.put("layout/channels_loading_state_0", R.layout.channels_loading_state);
      sKeys.put("layout/command_search_examples_0", R.layout.command_search_examples);
      sKeys.put("layout/common_guest_state_0", R.layout.common_guest_state);
      sKeys.put("layout/common_multi_state_empty_view_0", R.layout.common_multi_state_empty_view);
      sKeys.put("layout/common_multi_state_error_view_0", R.layout.common_multi_state_error_view);
      sKeys.put("layout/content_list_fragment_0", R.layout.content_list_fragment);
      sKeys.put("layout/custom_share_drawer_0", R.layout.custom_share_drawer);
      sKeys.put("layout/edit_profile_group_container_0", R.layout.edit_profile_group_container);
      sKeys.put("layout/edit_profile_spinner_field_item_0", R.layout.edit_profile_spinner_field_item);
      sKeys.put("layout/edit_profile_switch_field_item_0", R.layout.edit_profile_switch_field_item);
      sKeys.put("layout/edit_profile_text_area_item_0", R.layout.edit_profile_text_area_item);
      sKeys.put("layout/edit_profile_text_input_field_item_0", R.layout.edit_profile_text_input_field_item);
      sKeys.put("layout/feeds_fragment_0", R.layout.feeds_fragment);
      // The key keeps fragmen_ as it stands so that it equals the tag compared in
      // getDataBinderForLayouts51To100.
      sKeys.put("layout/fragmen_user_profile_edit_0", R.layout.fragmen_user_profile_edit);
      sKeys.put("layout/fragment_channel_about_0", R.layout.fragment_channel_about);
      sKeys.put("layout/fragment_dialog_url_entry_0", R.layout.fragment_dialog_url_entry);
      sKeys.put("layout/fragment_main_menu_0", R.layout.fragment_main_menu);
      sKeys.put("layout/fragment_trim_video_0", R.layout.fragment_trim_video);
      sKeys.put("layout/fragment_user_profile_0", R.layout.fragment_user_profile);
      sKeys.put("layout/item_assistant_bot_items_0", R.layout.item_assistant_bot_items);
      sKeys.put("layout/item_assistant_bot_items_vertical_0", R.layout.item_assistant_bot_items_vertical);
      sKeys.put("layout/item_assistant_bot_message_0", R.layout.item_assistant_bot_message);
      sKeys.put("layout/item_assistant_bot_progress_0", R.layout.item_assistant_bot_progress);
      sKeys.put("layout/item_assistant_carousel_channel_0", R.layout.item_assistant_carousel_channel);
      sKeys.put("layout/item_assistant_carousel_feed_0", R.layout.item_assistant_carousel_feed);
      sKeys.put("layout/item_assistant_carousel_link_0", R.layout.item_assistant_carousel_link);
      sKeys.put("layout/item_assistant_carousel_profile_0", R.layout.item_assistant_carousel_profile);
      sKeys.put("layout/item_assistant_carousel_summary_0", R.layout.item_assistant_carousel_summary);
      sKeys.put("layout/item_assistant_carousel_view_all_0", R.layout.item_assistant_carousel_view_all);
      sKeys.put("layout/item_assistant_data_table_0", R.layout.item_assistant_data_table);
      sKeys.put("layout/item_assistant_error_message_0", R.layout.item_assistant_error_message);
      sKeys.put("layout/item_assistant_first_0", R.layout.item_assistant_first);
      sKeys.put("layout/item_assistant_html_message_0", R.layout.item_assistant_html_message);
      sKeys.put("layout/item_assistant_landing_services_chip_0", R.layout.item_assistant_landing_services_chip);
      sKeys.put("layout/item_assistant_last_search_0", R.layout.item_assistant_last_search);
      sKeys.put("layout/item_assistant_summary_0", R.layout.item_assistant_summary);
      sKeys.put("layout/item_assistant_user_message_0", R.layout.item_assistant_user_message);
      sKeys.put("layout/loading_feeds_compose_0", R.layout.loading_feeds_compose);
      sKeys.put("layout/loading_spinner_card_0", R.layout.loading_spinner_card);
      sKeys.put("layout/login_input_collector_fragment_0", R.layout.login_input_collector_fragment);
      sKeys.put("layout/login_multi_state_view_0", R.layout.login_multi_state_view);
      sKeys.put("layout/login_multitenant_input_collector_view_0", R.layout.login_multitenant_input_collector_view);
      sKeys.put("layout/login_multitenant_view_0", R.layout.login_multitenant_view);
      sKeys.put("layout/login_notification_fragment_0", R.layout.login_notification_fragment);
      sKeys.put("layout/login_pill_layout_0", R.layout.login_pill_layout);
      sKeys.put("layout/login_sso_fragment_0", R.layout.login_sso_fragment);
      sKeys.put("layout/main_profile_group_container_0", R.layout.main_profile_group_container);
      sKeys.put("layout/main_profile_text_input_field_item_0", R.layout.main_profile_text_input_field_item);
      sKeys.put("layout/org_chart_profile_item_0", R.layout.org_chart_profile_item);
      sKeys.put("layout/permission_dialog_0", R.layout.permission_dialog);
      sKeys.put("layout/player_activity_0", R.layout.player_activity);
      sKeys.put("layout/program_list_activity_0", R.layout.program_list_activity);
      sKeys.put("layout/program_list_row_0", R.layout.program_list_row);
      sKeys.put("layout/promoted_channel_list_card_0", R.layout.promoted_channel_list_card);
      sKeys.put("layout/question_date_picker_0", R.layout.question_date_picker);
      sKeys.put("layout/question_dropdown_0", R.layout.question_dropdown);
      sKeys.put("layout/question_text_0", R.layout.question_text);
      sKeys.put("layout/sc_image_view_0", R.layout.sc_image_view);
      sKeys.put("layout/session_guard_activity_0", R.layout.session_guard_activity);
      sKeys.put("layout/session_guard_fragment_0", R.layout.session_guard_fragment);
      sKeys.put("layout/session_guard_password_fragment_0", R.layout.session_guard_password_fragment);
      sKeys.put("layout/share_row_0", R.layout.share_row);
      sKeys.put("layout/short_list_card_profile_0", R.layout.short_list_card_profile);
      sKeys.put("layout/short_list_row_0", R.layout.short_list_row);
      sKeys.put("layout/shortlist_loading_state_0", R.layout.shortlist_loading_state);
      sKeys.put("layout/slider_image_view_0", R.layout.slider_image_view);
      sKeys.put("layout/snackbar_0", R.layout.snackbar);
      sKeys.put("layout/submit_preferences_bottom_sheet_0", R.layout.submit_preferences_bottom_sheet);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      sKeys.put("layout/user_profile_carousel_card_0", R.layout.user_profile_carousel_card);
      sKeys.put("layout/user_profile_group_info_shortlist_card_0", R.layout.user_profile_group_info_shortlist_card);
      sKeys.put("layout/user_profile_loading_state_0", R.layout.user_profile_loading_state);
      sKeys.put("layout/user_profile_shortlist_card_0", R.layout.user_profile_shortlist_card);
      sKeys.put("layout/view_article_actions_0", R.layout.view_article_actions);
      sKeys.put("layout/view_assistant_avatar_0", R.layout.view_assistant_avatar);
      sKeys.put("layout/view_assistant_search_0", R.layout.view_assistant_search);
      sKeys.put("layout/view_submission_0", R.layout.view_submission);
      sKeys.put("layout/view_tlc_action_0", R.layout.view_tlc_action);
      // This is the 116th and last entry, matching LAYOUT_VIEWTLCITEM = 116 and the final put in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/view_tlc_item_0", R.layout.view_tlc_item);
    }

    /**
     * The private constructor blocks instantiation, so sKeys is reached only through the class.
     */
    private InnerLayoutIdLookup() {}
  }
}
