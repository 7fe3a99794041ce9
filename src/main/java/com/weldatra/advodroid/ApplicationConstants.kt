package com.weldatra.advodroid

/**
 * App-wide constants and the enum types that screens, workers and events pass between them.
 * Enums travel in Bundles with putSerializable; deep links carry ContentListType as its ordinal.
 */
object ApplicationConstants {

    /** Note card background colours used when the program defines none. */
    @JvmField
    val NOTE_CARD_DEFAULT_COLORS = arrayOf("#FF6F61", "#6B5B95", "#88B04B", "#F7CAC9", "#92A8D1", "#955251")

    enum class AssistantListType { COMMON, TLC, SERVICE, RESOURCES }

    enum class AssistantTabsEnum { ASSISTANT, EXPLORE }

    enum class ContentListType { RECENT, LIKE, BOOKMARK, SUBMISSION_SUMMARY, SEARCH_VIEW_ALL, INITIATIVES }

    enum class FeedType { COMMON, DEEP_LINK, CONTENT_LIST }

    enum class LocationCode { LOGIN, MY_FEED }

    enum class ShortListType {
        DEFAULT, RECENT, BOOKMARK, FOLLOWING, USER_DETAILS, PRIVATE_PROFILE,
        UPLOAD_IN_PROGRESS, DRAFT_IN_PROGRESS, DRAFT, PUBLISHED, PENDING, SCHEDULED, ARCHIVED
    }

    enum class SubmissionState { GETTING_LINK, UPLOADING_IMAGE, COMPRESSION_VIDEO, UPLOADING_VIDEO, SUBMITTING }

    enum class UpdateEventType {
        LIKE, BOOKMARK, SHARE, COMMENTS, EDIT, TRANSLATE, CONTENT_VIEWED, ACKNOWLEDGE, LIKES_LIST, NOT_CACHED
    }

    enum class CropType { CROP_ANY, CROP_SQUARE }

    enum class BottomSheetDialogType { OVERFLOW_MENU, SHARE_DRAWER, SHARE_CHANNEL, INVITE_FRIENDS }

    enum class ShareDialogEventType { CLOSE }

    enum class Status { SUCCESS, FAILURE }

    enum class DeviceSessionManagerStage { SESSION_GUARD_REMIND_LATER, SESSION_GUARD_NO_THANKS, BIOMETRICS_LOGIN_SETUP }

    /** Upper-cased `notification_type` of the app deprecation answer. */
    enum class AppUpdatedType { NOT_REQUIRED, OPTIONAL, MANDATORY }
}
