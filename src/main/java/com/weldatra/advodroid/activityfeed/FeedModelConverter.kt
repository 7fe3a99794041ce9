/*
 * Turns server feed items into the card models the feed list draws, one item at a time. convert
 * checks the item's type in a fixed order (welcome video, the flag-gated tlc type, onboarding,
 * question, promoted channel), then sends any item that carries nested cards to a carousel, then
 * matches search groups by suffix or prefix, and otherwise builds a post card from the content
 * type. Both cache managers must be set before any conversion: the no-argument constructor takes
 * them from the application's injection component, and the other constructor receives them
 * directly. The program name from the program cache fills in an empty source name on carousel and
 * promoted-channel cards.
 */
package com.weldatra.advodroid.activityfeed

import androidx.fragment.app.FragmentManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activityfeed.cards.datamodelInitializers.TlcCardModelInitializer
import com.weldatra.advodroid.activityfeed.cards.datamodels.ArticleCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.AttachmentsSearchCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.CarouselArticleCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.CarouselCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.CtaPromotedChannelCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.DocumentsSearchCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.NoteCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingQuestionsCardDataModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingVideoCardDataModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.PeopleCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.QuestionDropDownCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.QuestionTextAnswerCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.ShortcutsSearchCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.TopicsSearchCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.VideoCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.FeatureFlagCacheManager
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.carouselcards.cards.datamodelInitializers.CarouselCardInitializer
import com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard
import com.weldatra.advodroid.submitcontent.SubmitContentType
import javax.inject.Inject

/**
 * Turns the feed items of a list into the card models the feed draws. The feed item's type picks
 * the card (welcome video, question, onboarding questions, shortcut list, channel carousel,
 * promoted channel, search result groups); posts get a card by their content type (note, video,
 * image carousel, article).
 */
class FeedModelConverter {

    /**
     * Supplies the program name that stands in for a missing source name. It must be set by a
     * constructor before convert runs.
     */
    @Inject
    lateinit var programDataCacheManager: ProgramDataCacheManager

    /**
     * Gates the tlc type: while its experiment flag is off, tlc items produce no card.
     */
    @Inject
    lateinit var featureFlagCacheManager: FeatureFlagCacheManager

    /** Built with the app's component; tests hand the managers over themselves. */
    constructor() {
        // Fills both lateinit fields from the application's injection component, so that component
        // must already exist when this constructor runs.
        WeldaTraApplication.getInjectionComponent().injectFeedModelConverter(this)
    }

    /**
     * Sets the managers directly, without going through the application component.
     */
    constructor(programDataCacheManager: ProgramDataCacheManager, featureFlagCacheManager: FeatureFlagCacheManager) {
        this.programDataCacheManager = programDataCacheManager
        this.featureFlagCacheManager = featureFlagCacheManager
    }

    /** The cards of the given items, in order; items no card is made for are left out. */
    fun convert(
        feeds: List<Feed>,
        location: String?,
        profileId: String?,
        fragmentManager: FragmentManager?
    ): List<BaseCardModel> = feeds.mapIndexedNotNull { position, feed ->
        convert(feed, position, location, profileId, fragmentManager)
    }

    /**
     * Converts one item at the given list position, or returns null to drop it. The order of the
     * branches matters. A promoted_channel item is caught before the nested-cards check, but an
     * item of any later type that carries cards becomes a carousel instead of its search card.
     * Example: type "recent_people" with no cards ends in "people" and becomes a PeopleCardModel;
     * the same item with cards becomes a CarouselCardModel.
     */
    fun convert(
        feed: Feed,
        position: Int,
        location: String?,
        profileId: String?,
        fragmentManager: FragmentManager?
    ): BaseCardModel? {
        // An item without attributes gives no card, so the list leaves it out. Every later branch
        // relies on attributes being present.
        val attributes = feed.attributes ?: return null
        // A missing type becomes empty, which matches none of the type checks below. Such an item
        // therefore ends in postCard, or in a carousel if it has cards.
        val type = feed.type ?: ""
        return when {
            // Only this match ignores case; the other exact type matches are case-sensitive.
            type.equals(TYPE_WELCOME_VIDEO, ignoreCase = true) -> OnboardingVideoCardDataModel().apply {
                setFeedItem(feed)
                setVideoTitle(attributes.title)
                setVideoUrl(attributes.video?.url)
            }
            // With the flag on, the tlc initializer builds the card, using an empty location when
            // none is given. With the flag off, the item is dropped.
            type == TYPE_TLC ->
                if (featureFlagCacheManager.isTlcExperimentEnabled()) {
                    TlcCardModelInitializer.createCardModel(feed, position, location ?: "", null, feed.id)
                } else {
                    null
                }
            // The onboarding card needs a fragment manager, so without one the item is dropped.
            // Missing questions become an empty list.
            type == TYPE_ONBOARDING -> fragmentManager?.let {
                OnboardingQuestionsCardDataModel(attributes.questions ?: listOf<Any>(), it).apply { this.feed = feed }
            }
            type == TYPE_QUESTION -> questionCard(feed)
            type == TYPE_PROMOTED_CHANNEL -> promotedChannelCard(feed, position, location, profileId)
            // Any remaining item with nested cards becomes a carousel, whatever its type. The
            // initializer's result is cast unchecked, so its elements must be promoted-channel
            // cards.
            !attributes.cards.isNullOrEmpty() -> CarouselCardModel().apply {
                setFeedItem(feed)
                description = attributes.title
                @Suppress("UNCHECKED_CAST")
                items = CarouselCardInitializer.createCards(feed, sourceName(feed)) as List<CarouselPromotedChannelCard>
            }
            // Search groups match by suffix, so the plural names and any type ending in them land
            // here. The singular and content_ names must match exactly.
            type.endsWith(TYPE_PEOPLE) -> PeopleCardModel(feed)
            type.endsWith(TYPE_TOPICS) || type == TYPE_CONTENT_CHANNEL -> TopicsSearchCardModel(feed)
            type.endsWith(TYPE_SHORTCUTS) || type == TYPE_SHORTCUT -> ShortcutsSearchCardModel(feed)
            type.endsWith(TYPE_ATTACHMENTS) || type == TYPE_ATTACHMENT || type == TYPE_CONTENT_ATTACHMENT -> AttachmentsSearchCardModel(feed)
            // Document repository results match by prefix instead.
            type.startsWith(TYPE_DOCUMENT_REPO) -> DocumentsSearchCardModel(feed)
            else -> postCard(feed)
        }
    }

    /** A post's card by its content type; an image post with more than one image is a carousel. */
    private fun postCard(feed: Feed): BaseCardModel {
        // Only reached from convert after its attributes check, so attributes is non-null here.
        val attributes = feed.attributes
        // Every branch yields an ArticleCardModel or a subtype, so the shared setters below apply
        // to all of them.
        val card: ArticleCardModel = when (attributes.contentType) {
            SubmitContentType.NOTE -> NoteCardModel()
            SubmitContentType.VIDEO -> VideoCardModel().apply {
                setVideoSourceUrl(attributes.video?.url)
            }
            // Example: two preview images give a carousel article card. One image, zero images, or
            // a missing list (counted as 0) give a plain article card.
            SubmitContentType.IMAGE ->
                if ((attributes.feedPreviewImageUrls?.size ?: 0) > 1) CarouselArticleCardModel() else ArticleCardModel()
            else -> ArticleCardModel()
        }
        card.setFeedItem(feed)
        // The video address and title are set on every post card, not only on video posts; a post
        // without a video gets a null address.
        card.setVideoUrl(attributes.video?.url)
        card.setVideoTitle(attributes.title)
        // Pinned and viewed come from the item; the second and fourth flags are always false here.
        card.setFlags(attributes.isPinned, false, attributes.isViewed, false)
        return card
    }

    /** A dropdown question gets its choices after a blank first option, which counts as no answer. */
    private fun questionCard(feed: Feed): BaseCardModel {
        val attributes = feed.attributes
        // Only the dropdown question type gets choices. Any other question type, or none, gets a
        // free-text answer card.
        val card = if (attributes.questionType == QUESTION_DROPDOWN) {
            QuestionDropDownCardModel().apply {
                // Example: help text "Pick one" with choices [A, B] gives options ["Pick one",
                // "A", "B"]. Without help text the first option is blank, and missing choices
                // leave only that first option.
                setOptions((listOf(attributes.helpText ?: "") + attributes.choices.orEmpty()).toTypedArray())
            }
        } else {
            QuestionTextAnswerCardModel()
        }
        card.setFeedItem(feed)
        card.setTitle(attributes.questionText)
        card.setHint(attributes.helpText)
        // A null required flag counts as not required.
        card.setRequired(attributes.required == true)
        return card
    }

    /**
     * The list position is stored as text. The location becomes the card's short list type, which
     * the card reports as its list name.
     */
    private fun promotedChannelCard(feed: Feed, position: Int, location: String?, profileId: String?): BaseCardModel =
        CtaPromotedChannelCardModel().apply {
            setFeedItem(feed)
            setTitle(feed.attributes.title)
            description = feed.attributes.description
            setSourceName(sourceName(feed))
            setPosition(position.toString())
            setSubjectId(feed.attributes.subjectId)
            setShortListType(location)
            setProfileId(profileId)
            setFollowerCount(feed.attributes.followerCount)
        }

    /**
     * Uses the item's own source name unless it is null or empty, in which case the cached program
     * name is used.
     */
    private fun sourceName(feed: Feed): String =
        feed.attributes.sourceName?.takeIf { it.isNotEmpty() } ?: programDataCacheManager.programName

    /**
     * Type names compared with Feed.type in convert. The plural ones match by suffix,
     * document_repo_search by prefix, and the rest exactly.
     */
    companion object {
        const val TYPE_WELCOME_VIDEO = "welcome_video"
        const val TYPE_TLC = "tlc"
        const val TYPE_ONBOARDING = "onboarding"
        const val TYPE_QUESTION = "question"
        const val TYPE_PROMOTED_CHANNEL = "promoted_channel"
        const val TYPE_PEOPLE = "people"
        const val TYPE_TOPICS = "topics"
        const val TYPE_CONTENT_CHANNEL = "content_channel"
        const val TYPE_SHORTCUT = "shortcut"
        const val TYPE_SHORTCUTS = "shortcuts"
        const val TYPE_ATTACHMENT = "attachment"
        const val TYPE_ATTACHMENTS = "attachments"
        const val TYPE_CONTENT_ATTACHMENT = "content_attachment"
        const val TYPE_DOCUMENT_REPO = "document_repo_search"
        const val QUESTION_DROPDOWN = "dropdown"
    }
}
