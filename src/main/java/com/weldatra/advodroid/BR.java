/*
 * Gives each binding variable and bindable property name of this module a fixed int id. Generated
 * bindings and observable models pass these ids to setVariable and notifyPropertyChanged to say
 * which value changed. The constants run densely from 0 to 152, one per name, with no gaps or
 * repeats. Each value is a compile-time constant that Java copies into every class that reads it,
 * so a changed id only takes effect in classes rebuilt after the change.
 */
package com.weldatra.advodroid;

/**
 * Binding variable ids of this module, the same numbers as DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  /**
   * The data binding library reserves id 0 to mean every property at once. A change reported under
   * BR._all makes a binding re-read all of its values, not just one.
   */
  public static final int _all = 0;

  /**
   * From here to viewAttachedToRecyclerView, the ids rise by one in alphabetical order of the
   * names. Inserting a new name in the middle of that run would shift every later id by one.
   */
  public static final int actionHandler = 1;

  public static final int actionListener = 2;

  public static final int answerText = 3;

  public static final int attribution = 4;

  public static final int attributionText = 5;

  public static final int authButtonEnable = 6;

  public static final int author = 7;

  public static final int authorType = 8;

  public static final int avatar = 9;

  public static final int avatarInfo = 10;

  public static final int avatarResource = 11;

  public static final int avatarUrl = 12;

  public static final int backgroundColor = 13;

  public static final int bannerUrl = 14;

  public static final int birthDay = 15;

  public static final int brandName = 16;

  public static final int button1Text = 17;

  public static final int button2Text = 18;

  public static final int button3Text = 19;

  public static final int buttonEnable = 20;

  public static final int buttonHandler = 21;

  public static final int buttonText = 22;

  public static final int callback = 23;

  public static final int cardClickHandler = 24;

  public static final int carouselPromotedChannelCards = 25;

  public static final int categories = 26;

  public static final int channelDescription = 27;

  public static final int channelName = 28;

  public static final int checked = 29;

  public static final int clickHandler = 30;

  public static final int commonMessageString = 31;

  public static final int coverImageUrl = 32;

  public static final int createdAt = 33;

  public static final int currentSelectedImageUrl = 34;

  public static final int currentSelectedText = 35;

  public static final int currentSelectionPosition = 36;

  public static final int currentlySelected = 37;

  public static final int data = 38;

  public static final int dataTable = 39;

  public static final int description = 40;

  public static final int displayButton = 41;

  public static final int displayDate = 42;

  public static final int displayHelpText = 43;

  public static final int displayProgressBar = 44;

  public static final int displaySigninButton = 45;

  public static final int displaySubmitButton = 46;

  public static final int displayTabs = 47;

  public static final int dividerInVisibile = 48;

  public static final int emptyImage = 49;

  public static final int emptyState = 50;

  public static final int enabled = 51;

  public static final int endpoint = 52;

  public static final int errorText = 53;

  public static final int failureText = 54;

  public static final int feedItem = 55;

  public static final int feedItemCount = 56;

  public static final int feedSource = 57;

  public static final int fetcher = 58;

  public static final int firstName = 59;

  /**
   * Odd or very short names are kept exactly as they stand. Each constant takes its spelling from
   * the layout variable or bindable property it stands for, so the two have to match.
   */
  public static final int fm = 60;

  public static final int focusChangeListener = 61;

  public static final int followStatus = 62;

  public static final int followerCount = 63;

  public static final int groups = 64;

  public static final int guestLoginText = 65;

  public static final int headerData = 66;

  public static final int helpText = 67;

  public static final int hiddenFields = 68;

  public static final int hideImage = 69;

  public static final int htmlData = 70;

  public static final int iconUrl = 71;

  /**
   * This is an ordinary binding variable named id. It is a separate number space from the view ids
   * in R.id, and both are plain ints, so using one where the other is meant compiles without
   * error.
   */
  public static final int id = 72;

  public static final int imageBackgroundColor = 73;

  public static final int imageUrl = 74;

  public static final int input2Text = 75;

  public static final int inputText = 76;

  public static final int integrationType = 77;

  public static final int isCurrentUser = 78;

  public static final int isDeeplink = 79;

  public static final int isKeyGuardAuthStage = 80;

  public static final int isRegisterStage = 81;

  public static final int isRequiredQuestion = 82;

  public static final int isSelected = 83;

  public static final int isViewed = 84;

  public static final int items = 85;

  public static final int landingPageTabs = 86;

  public static final int lastName = 87;

  public static final int loadingNewData = 88;

  public static final int loginButtonHandler = 89;

  public static final int loginType = 90;

  public static final int messageModelV3 = 91;

  public static final int name = 92;

  public static final int noteBorderColor = 93;

  public static final int noteColor = 94;

  public static final int noteColorType = 95;

  public static final int noteEditType = 96;

  public static final int noteTextColor = 97;

  public static final int options = 98;

  public static final int packageInfo = 99;

  public static final int parsedImageBgColor = 100;

  public static final int passwordRulesText = 101;

  public static final int passwordText = 102;

  public static final int position = 103;

  public static final int primaryText = 104;

  public static final int privateProfile = 105;

  public static final int profileClickHandler = 106;

  public static final int profileData = 107;

  public static final int profileId = 108;

  public static final int profileMainInfo = 109;

  /**
   * The misspelling is part of the name itself. Code that refers to BR.proflieOnClick must use
   * this exact spelling, or it will not compile.
   */
  public static final int proflieOnClick = 110;

  public static final int programImageUrl = 111;

  public static final int programName = 112;

  public static final int promoteText = 113;

  public static final int pronouns = 114;

  public static final int publishedAtText = 115;

  public static final int questionObject = 116;

  public static final int reactionCounts = 117;

  public static final int resolveInfo = 118;

  public static final int resourceId = 119;

  public static final int saveButtonDisabled = 120;

  public static final int searchDelegate = 121;

  public static final int secondaryText = 122;

  public static final int selectedOptionType = 123;

  public static final int shortLisType = 124;

  public static final int showEmptyState = 125;

  public static final int startDate = 126;

  public static final int statusMessage = 127;

  public static final int stopLoadingAnimation = 128;

  public static final int subject = 129;

  public static final int submissionError = 130;

  public static final int submissionInProcess = 131;

  public static final int submissionViewModel = 132;

  public static final int suggestion = 133;

  public static final int termsAndConditionsAccepted = 134;

  public static final int text = 135;

  public static final int textBlob = 136;

  public static final int textLeft = 137;

  public static final int textRight = 138;

  public static final int title = 139;

  public static final int titleSecondaryText = 140;

  public static final int titleText = 141;

  public static final int type = 142;

  public static final int unviewedCount = 143;

  public static final int updatedAt = 144;

  public static final int useCoverImage = 145;

  public static final int userAvatar = 146;

  public static final int userAvatarUri = 147;

  public static final int userNameText = 148;

  public static final int videoDurationText = 149;

  public static final int viewAllEndpoint = 150;

  public static final int viewAttachedToRecyclerView = 151;

  /**
   * This is the last constant, and it stands outside the alphabetical run above. It takes the next
   * free value, 152, so every earlier id stays unchanged.
   */
  public static final int onProfileClickListener = 152;
}
