/*
 * Gson fills these fields from the program JSON, and the class only reads them back through
 * getters plus a few derived values. getIdentifier joins id and slug, getBrandName returns the org
 * slug, and the wallpaper getters go through the nested Theme and give null when it is missing.
 * The primitive boolean fields read false when their key is absent. The boxed Boolean and Long
 * fields, and every string and list field, read null in that case.
 */
package com.weldatra.advodroid.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A program (community) as the admin API returns it. Its identifier is the id followed by the
 * slug ("12" and "news" give "12news"), the key programs are stored and switched under.
 */
public class Program {

    /**
     * Forms the first part of getIdentifier.
     */
    @SerializedName("id")
    private String id;

    /**
     * Appended directly after id in getIdentifier, with no separator.
     */
    @SerializedName("slug")
    private String slug;

    @SerializedName("name")
    private String name;

    /**
     * Also what getBrandName returns.
     */
    @SerializedName("org_slug")
    private String orgSlug;

    /**
     * Separate from getBrandName, which returns orgSlug rather than this id.
     */
    @SerializedName("brand_id")
    private String brandId;

    /**
     * Null when the answer has no theme; the wallpaper getters then return null instead of
     * throwing.
     */
    @SerializedName("theme")
    private Theme theme;

    @SerializedName("qr_code_image_url")
    private String qrCodeImageUrl;

    @SerializedName("icon_image_url")
    private String iconImageUrl;

    /**
     * A primitive, so a missing key reads as false, not null.
     */
    @SerializedName("hide_program_name_on_login")
    private boolean hideProgramNameOnLogin;

    @SerializedName("server_base_url")
    private String serverBaseUrl;

    @SerializedName("biometric_login_enabled")
    private boolean biometricLoginEnabled;

    @SerializedName("default_content_channel_id")
    private String defaultContentChannelId;

    @SerializedName("root_url")
    private String rootUrl;

    @SerializedName("root_path")
    private String rootPath;

    /**
     * Colour strings kept as sent and not parsed here; null when the key is absent.
     */
    @SerializedName("note_card_colors")
    private List<String> noteCardColors;

    /**
     * Boxed, so a missing key leaves null rather than zero.
     */
    @SerializedName("max_video_upload_size_in_bytes")
    private Long maxVideoUploadSizeInBytes;

    /** Videos of this many bytes or more are transcoded before upload; null compresses every video. */
    @SerializedName("video_compression_threshold_in_bytes")
    private Long videoCompressionThreshold;

    @SerializedName("push_enabled")
    private boolean pushEnabled;

    @SerializedName("resources_enabled")
    private boolean resourcesEnabled;

    @SerializedName("profile_edit_name_enabled")
    private boolean profileEditNameEnabled;

    /** Whether members with a private profile confirm their identity before they post. */
    @SerializedName("private_profile_check_enabled")
    private boolean privateProfileCheckEnabled;

    @SerializedName("content_translation_enabled")
    private boolean contentTranslationEnabled;

    @SerializedName("content_sharing_enabled")
    private boolean contentSharingEnabled;

    @SerializedName("commenting_on_default")
    private boolean commentingOnDefault;

    @SerializedName("commenting_enabled")
    private boolean commentingEnabled;

    /**
     * Kept as sent; null when the key is absent, so callers check before iterating.
     */
    @SerializedName("hidden_profile_fields")
    private List<String> hiddenProfileFields;

    /**
     * Read back through getGDPRContacts; null when absent.
     */
    @SerializedName("gdpr_contacts")
    private List<String> gdprContacts;

    @SerializedName("gdpr_compliance_enabled")
    private boolean gdprComplianceEnabled;

    @SerializedName("experience_url")
    private String experienceUrl;

    @SerializedName("email_preference_url")
    private String emailPreferenceUrl;

    @SerializedName("enable_weldatra_support")
    private boolean enableWeldatraSupport;

    /**
     * Boxed, so it has three states: true, false, or null when the key is missing.
     */
    @SerializedName("content_viewed_enabled")
    private Boolean contentViewedEnabled;

    /**
     * Boxed like contentViewedEnabled: true, false, or null when absent.
     */
    @SerializedName("allow_mobile_content_submission")
    private Boolean allowMobileContentSubmission;

    /**
     * A primitive, so a program whose answer lacks this key reads false.
     */
    @SerializedName("allow_account_deletion")
    private boolean allowAccountDeletion;

    @SerializedName("image_effects_enabled")
    private boolean imageEffectsEnabled;

    @SerializedName("session_guard_actions_hidden")
    private boolean sessionGuardActionsHidden;

    @SerializedName("sign_out_disabled")
    private boolean signOutDisabled;

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getOrgSlug() {
        return orgSlug;
    }

    /** The brand is the organisation: its name is the slug its links and lookups use ("/<org slug>/<program slug>"). */
    public String getBrandName() {
        return orgSlug;
    }

    public String getBrandId() {
        return brandId;
    }

    public Theme getTheme() {
        return theme;
    }

    public String getQrCodeImageUrl() {
        return qrCodeImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public boolean getHideProgramNameOnLogin() {
        return hideProgramNameOnLogin;
    }

    public String getServerBaseUrl() {
        return serverBaseUrl;
    }

    public boolean getBiometricLoginEnabled() {
        return biometricLoginEnabled;
    }

    public String getDefaultContentChannelId() {
        return defaultContentChannelId;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public String getRootPath() {
        return rootPath;
    }

    public List<String> getNoteCardColors() {
        return noteCardColors;
    }

    public Long getMaxVideoUploadSizeInBytes() {
        return maxVideoUploadSizeInBytes;
    }

    public Long getVideoCompressionThreshold() {
        return videoCompressionThreshold;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public boolean isResourcesEnabled() {
        return resourcesEnabled;
    }

    public boolean isProfileEditNameEnabled() {
        return profileEditNameEnabled;
    }

    public boolean isPrivateProfileCheckEnabled() {
        return privateProfileCheckEnabled;
    }

    public boolean isContentTranslationEnabled() {
        return contentTranslationEnabled;
    }

    public boolean isContentSharingEnabled() {
        return contentSharingEnabled;
    }

    public boolean isCommentingOnDefault() {
        return commentingOnDefault;
    }

    public boolean isCommentingEnabled() {
        return commentingEnabled;
    }

    public List<String> getHiddenProfileFields() {
        return hiddenProfileFields;
    }

    public List<String> getGDPRContacts() {
        return gdprContacts;
    }

    public boolean getGdprComplianceEnabled() {
        return gdprComplianceEnabled;
    }

    public String getExperienceUrl() {
        return experienceUrl;
    }

    public String getEmailPreferenceUrl() {
        return emailPreferenceUrl;
    }

    public boolean getEnableWeldatraSupport() {
        return enableWeldatraSupport;
    }

    public Boolean getContentViewedEnabled() {
        return contentViewedEnabled;
    }

    public Boolean getAllowMobileContentSubmission() {
        return allowMobileContentSubmission;
    }

    /** Whether members may delete their own account from the settings. */
    public boolean isAllowAccountDeletion() {
        return allowAccountDeletion;
    }

    public boolean getImageEffectsEnabled() {
        return imageEffectsEnabled;
    }

    public boolean getSessionGuardActionsHidden() {
        return sessionGuardActionsHidden;
    }

    public boolean getSignOutDisabled() {
        return signOutDisabled;
    }

    public String getIdentifier() {
        // Java string concatenation writes a null part as the text null, so id 12 with no slug
        // gives 12null.
        return id + slug;
    }

    public String getWallpaperImageUrl() {
        // Returns null when there is no theme, so callers never touch a missing Theme.
        return theme != null ? theme.getWallpaperImageUrl() : null;
    }

    public String getBlurredWallPaperImageUrl() {
        // Follows the same null rule as getWallpaperImageUrl.
        return theme != null ? theme.getBlurredWallPaperImageUrl() : null;
    }

    /**
     * True when the program has a wallpaper to draw behind the login and launch screens.
     */
    public boolean hasValidBackgroundAssets() {
        // Only the plain wallpaper counts; the blurred one is not checked.
        String url = getWallpaperImageUrl();
        // trim makes a url of only spaces count as absent, so null, empty and blank urls all give
        // false.
        return url != null && !url.trim().isEmpty();
    }

    /**
     * Colours and images of the program.
     */
    public static class Theme {
        /**
         * All theme values are kept as the strings the API sends, and colours are not parsed here.
         */
        @SerializedName("wallpaper_image_url")
        private String wallpaperImageUrl;

        @SerializedName("blurred_wallpaper_image_url")
        private String blurredWallPaperImageUrl;

        @SerializedName("program_header_image_url")
        private String programHeaderImageUrl;

        @SerializedName("theme_color")
        private String themeColor;

        @SerializedName("primary_color")
        private String primaryColor;

        @SerializedName("secondary_color")
        private String secondaryColor;

        /**
         * Null when the theme JSON has no wallpaper key.
         */
        public String getWallpaperImageUrl() {
            return wallpaperImageUrl;
        }

        public String getBlurredWallPaperImageUrl() {
            return blurredWallPaperImageUrl;
        }

        public String getProgramHeaderImageUrl() {
            return programHeaderImageUrl;
        }

        public String getThemeColor() {
            return themeColor;
        }

        public String getPrimaryColor() {
            return primaryColor;
        }

        public String getSecondaryColor() {
            return secondaryColor;
        }
    }
}
